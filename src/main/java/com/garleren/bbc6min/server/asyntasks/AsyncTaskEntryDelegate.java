/*
 * Callbacks AsyncTaskEntry makes: onStart, then the body or the error message.
 */
package com.garleren.bbc6min.server.asyntasks;

public abstract class AsyncTaskEntryDelegate {
	public abstract void onStart(int idRequest);

	public abstract void onSuccess(int idRequest, String result);

	public abstract void onFailure(int idRequest, String contentErr);
}
