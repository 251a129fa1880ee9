/*
 * Callbacks DownloadTask makes on the main thread, each with request id 1 and the song id: start,
 * percent updates, then the saved file or an error.
 */
package com.garleren.bbc6min.server.asyntasks;

import java.io.File;

public abstract class DownloadTaskDelegate {
	public abstract void onStart(int idRequest, int song_id);

	public abstract void onUpdate(int idRequest, int song_id, int percent);

	public abstract void onSuccess(int idRequest, int song_id, File content);

	public abstract void onFailure(int idRequest, int song_id, String contentErr);
}
