/*
 * Small working replacement for ActiveAndroid's Application: not the library's code; written from
 * this app's calls. It opens the store when the application starts.
 */
package com.activeandroid.app;

import com.activeandroid.ActiveAndroid;

public class Application extends android.app.Application {

	@Override
	public void onCreate() {
		super.onCreate();
		ActiveAndroid.initialize(this);
	}
}
