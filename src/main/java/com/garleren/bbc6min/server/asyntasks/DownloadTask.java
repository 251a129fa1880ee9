/*
 * Downloads a lesson's audio to BBCEnglish/<name><ext> (external storage when it exists, else the
 * app's files folder: where AudioService.playUrlAudio looks) and reports the percent done.
 */
package com.garleren.bbc6min.server.asyntasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.garleren.bbc6min.server.ServerConfigs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask extends AsyncTask<String, Integer, File> {
	/**
	 * Passed as the request id to every delegate call from this task.
	 */
	static final int ID_REQUEST = 1;
	Context context;
	int songId;
	File file;
	DownloadTaskDelegate delegate;
	String error;

	/**
	 * The target file is fixed here at construction, so the name and extension given decide where
	 * the bytes go.
	 */
	public DownloadTask(Context context, int songId, String name, String ext, DownloadTaskDelegate delegate) {
		this.context = context;
		this.songId = songId;
		this.file = fileOf(name, ext);
		this.delegate = delegate;
	}

	File fileOf(String name, String ext) {
		File root = Environment.getExternalStorageDirectory();
		if (!root.exists()) {
			root = context.getApplicationContext().getFilesDir();
		}
		return new File(root, "BBCEnglish/" + name + ext);
	}

	// stops the download and deletes the partly written file
	public void cancelDownload(String name, String ext) {
		// cancel(true) interrupts the worker, and the loop also checks isCancelled after each
		// buffer; the file named by name and ext is deleted right away.
		cancel(true);
		fileOf(name, ext).delete();
	}

	@Override
	protected void onPreExecute() {
		delegate.onStart(ID_REQUEST, songId);
	}

	@Override
	protected File doInBackground(String... links) {
		OutputStream out = null;
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(links[0]).openConnection();
			con.setConnectTimeout(ServerConfigs.CONNECT_TIMEOUT);
			con.setReadTimeout(ServerConfigs.SESSION_TIMEOUT);
			InputStream in = con.getInputStream();
			// getContentLength is -1 when the server sends no length, and then no progress is
			// published.
			int length = con.getContentLength();
			file.getParentFile().mkdirs();
			out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			long total = 0;
			int n, percent = -1;
			while (!isCancelled() && (n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				total += n;
				// Publishes only when the whole percent changes. For 200000 bytes, the first
				// 8192-byte read gives 4, and repeats of a value are skipped.
				if (length > 0 && total * 100 / length != percent) {
					percent = (int) (total * 100 / length);
					publishProgress(percent);
				}
			}
			out.close();
			in.close();
			// A cancelled run deletes its file here. AsyncTask then calls onCancelled instead of
			// onPostExecute, so the delegate gets neither success nor failure.
			if (isCancelled()) {
				file.delete();
			}
			return file;
		} catch (IOException e) {
			// out is set only once the file has been created, so a failure before that leaves
			// nothing to remove.
			if (out != null) {
				file.delete(); // no broken copy for a later play
			}
			error = e.getMessage();
			return null;
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		delegate.onUpdate(ID_REQUEST, songId, values[0]);
	}

	@Override
	protected void onPostExecute(File result) {
		if (result == null) {
			delegate.onFailure(ID_REQUEST, songId, error);
		} else {
			delegate.onSuccess(ID_REQUEST, songId, result);
		}
	}
}
