/*
 * Callbacks AsyncTaskBitmap makes on the main thread: onStart first, then onSuccess or onFailure.
 */
package com.garleren.bbc6min.server.asyntasks;

import android.graphics.Bitmap;

public abstract class AsyncTaskBitmapDelegate {
	public abstract void onStart(int idRequest, int indexBitmap);

	public abstract void onSuccess(int ID, int indexBitmap, Bitmap bm, String name);

	public abstract void onFailure(int idRequest, int indexBitmap, String contentErr);
}
