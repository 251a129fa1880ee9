/*
 * Sends one request to the server off the main thread and gives the answer's body to the
 * delegate on the main thread; an answer whose status is not OK is given as "-1".
 */
package com.garleren.bbc6min.server.asyntasks;

import android.os.AsyncTask;

import com.garleren.bbc6min.server.ServerConfigs;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class AsyncTaskEntry extends AsyncTask<String, Void, String> {
	AsyncTaskEntryDelegate delegate;
	int idRequest;
	String error;

	public AsyncTaskEntry(AsyncTaskEntryDelegate delegate) {
		this.delegate = delegate;
	}

	// params go in the form body
	public void executePost(int idRequest, String url, String params) {
		this.idRequest = idRequest;
		execute(url, params);
	}

	// params are appended to the url
	public void executeGet(int idRequest, String url, String params) {
		this.idRequest = idRequest;
		execute(url + params);
	}

	@Override
	protected void onPreExecute() {
		delegate.onStart(idRequest);
	}

	@Override
	protected String doInBackground(String... args) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(args[0]).openConnection();
			con.setConnectTimeout(ServerConfigs.CONNECT_TIMEOUT);
			con.setReadTimeout(ServerConfigs.SESSION_TIMEOUT);
			if (args.length > 1) {
				con.setRequestMethod("POST");
				con.setDoOutput(true);
				con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = con.getOutputStream();
				out.write(args[1].getBytes("UTF-8"));
				out.close();
			}
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "-1";
			}
			Scanner s = new Scanner(con.getInputStream(), "UTF-8").useDelimiter("\\A");
			String body = s.hasNext() ? s.next() : "";
			s.close();
			return body;
		} catch (IOException e) {
			error = e.getMessage();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (result == null) {
			delegate.onFailure(idRequest, error);
		} else {
			delegate.onSuccess(idRequest, result);
		}
	}
}
