package com.garleren.bbc6min.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/* Keeps downloaded images in the app's files folder. */
public class ProcessBitmap {

	// the saved file, or null when there is none
	public File checkImageOnLocal(Context context, String fileName) {
		File f = new File(context.getFilesDir(), fileName);
		return f.exists() ? f : null;
	}

	public void saveImage(Context context, String fileName, Bitmap bm) throws IOException {
		FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), fileName));
		bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
