/*
 * Downloads and decodes one image off the main thread; the delegate gets it on the main thread.
 */
package com.garleren.bbc6min.server.asyntasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.garleren.bbc6min.server.ServerConfigs;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AsyncTaskBitmap extends AsyncTask<String, Void, Bitmap> {
	AsyncTaskBitmapDelegate delegate;
	int ID, indexBitmap;
	String name, error;

	public AsyncTaskBitmap(AsyncTaskBitmapDelegate delegate) {
		this.delegate = delegate;
	}

	/**
	 * Stores ID, index and name before execute, because onPreExecute and onPostExecute report
	 * them. The url is url plus param, and like any AsyncTask this object can run only once.
	 */
	public void excuteBitmap(int ID, int indexBitmap, String url, String param, String name) {
		this.ID = ID;
		this.indexBitmap = indexBitmap;
		this.name = name;
		execute(url + param);
	}

	@Override
	protected void onPreExecute() {
		delegate.onStart(ID, indexBitmap);
	}

	@Override
	protected Bitmap doInBackground(String... args) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(args[0]).openConnection();
			con.setConnectTimeout(ServerConfigs.CONNECT_TIMEOUT);
			con.setReadTimeout(ServerConfigs.SESSION_TIMEOUT);
			InputStream in = con.getInputStream();
			Bitmap bm = BitmapFactory.decodeStream(in);
			in.close();
			// decodeStream gives null for bytes that are not an image; setting error here gives
			// onFailure a message instead of null.
			if (bm == null) {
				error = "Can not decode image";
			}
			return bm;
		} catch (IOException e) {
			error = e.getMessage();
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bm) {
		// A null bitmap means either a network error or an undecodable image, and both go to
		// onFailure.
		if (bm == null) {
			delegate.onFailure(ID, indexBitmap, error);
		} else {
			delegate.onSuccess(ID, indexBitmap, bm, name);
		}
	}
}
