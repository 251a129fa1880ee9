/*
 * Small working replacement for ActiveAndroid's setup and transactions: not the library's code;
 * written from this app's calls. The store is one SQLite file in the app's databases folder.
 */
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class ActiveAndroid {

	private static Context context = null;
	static SQLiteDatabase db = null;

	// Opens the store for this context, closing one opened for an earlier context; a second call
	// with the same context changes nothing.
	public static void initialize(Context c) {
		if (c == context)
			return;
		if (db != null)
			db.close();
		context = c;
		db = c.openOrCreateDatabase("ActiveAndroid.db", Context.MODE_PRIVATE, null);
	}

	public static void beginTransaction() {
		db.beginTransaction();
	}

	public static void setTransactionSuccessful() {
		db.setTransactionSuccessful();
	}

	public static void endTransaction() {
		db.endTransaction();
	}
}
