/*
 * Gives every screen that extends it a shared setup. Each onCreate records the screen width and
 * density, builds the three fonts and the helper objects, and starts loading a fresh interstitial
 * ad. The static fields hold state the screens share, chiefly the lesson list and the bound
 * AudioService. A screen binds and starts that service only while auService is still null, and the
 * player's four events then reach that screen through the call hooks, which do nothing unless
 * overridden. It also offers a network check, link opening, asset bitmaps and the naming of
 * recording files.
 */
package com.garleren.bbc6min.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.garleren.bbc6min.models.AudioService;
import com.garleren.bbc6min.models.LessonObj;
import com.garleren.bbc6min.server.ServerConfigs;
import com.garleren.bbc6min.utils.AppConstants;
import com.garleren.bbc6min.utils.MessageUtil;
import com.garleren.bbc6min.utils.animation.AnimationManager;
import com.startapp.android.publish.StartAppAd;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

// Base of every screen but the splash: fonts, helpers, ads and the shared audio service
public class BaseActivity extends AppCompatActivity {

	/**
	 * Rewritten by each onCreate from the current display metrics: width in pixels, density as
	 * pixels per dp.
	 */
	public static int SCREEN_WIDTH;
	public static float DENSITY;
	/**
	 * Static so DialogMessage can read them; they stay null until some BaseActivity's onCreate has
	 * run.
	 */
	public static Typeface font, fontBold, fontThin;

	// shared by the list and the lesson screen
	public static ArrayList<LessonObj> arrLesson;
	public static boolean isDetail = false;
	public static int numOpenApp = 0;
	public static int numOpenDetail = 0;
	/**
	 * Set when the binding completes, not at bindService, so it is still null just after the first
	 * onCreate.
	 */
	public static AudioService auService;
	/**
	 * Assigned only by the screen that performs the bind.
	 */
	Intent playIntent;

	protected MessageUtil msgUtil;
	protected ServerConfigs urlUtil;
	protected AnimationManager animationManager;
	protected InterstitialAd mInterstitialAd;
	protected StartAppAd startAppAds;
	protected Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		SCREEN_WIDTH = metrics.widthPixels;
		DENSITY = metrics.density;
		font = Typeface.create("sans-serif", Typeface.NORMAL);
		fontBold = Typeface.create("sans-serif", Typeface.BOLD);
		fontThin = Typeface.create("sans-serif-light", Typeface.NORMAL);

		msgUtil = new MessageUtil();
		urlUtil = new ServerConfigs();
		animationManager = new AnimationManager();

		// Each screen builds its own interstitial with the app's ad unit id and starts loading it
		// at once.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(AppConstants.AD_UNIT_ID);
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
		startAppAds = new StartAppAd(this);

		// the first screen binds the player; later screens share it
		if (auService == null) {
			playIntent = new Intent(this, AudioService.class);
			bindService(playIntent, new ServiceConnection() {

				@Override
				public void onServiceConnected(ComponentName name, IBinder service) {
					// The binder is cast to AudioService's own binder type to reach the running
					// service object.
					auService = ((AudioService.MusicBinder) service).getService();
					// The listener is an inner object of the binding screen, so the four events
					// call that screen's hook overrides.
					auService.listener = new AudioService.AudioServiceListener() {

						@Override
						public void showloading() {
							callShowLoading();
						}

						@Override
						public void hideloading() {
							callHideLoading();
						}

						@Override
						public void playFinish() {
							callFinishAudio();
						}

						@Override
						public void updateInfo() {
							callUpdateInfo();
						}
					};
				}

				@Override
				public void onServiceDisconnected(ComponentName name) {
				}
			}, Context.BIND_AUTO_CREATE);
			// Starting the service as well as binding it keeps it running on its own, not only
			// while it is bound.
			startService(playIntent);
		}
	}

	/**
	 * Empty hooks for the player events; subclasses override the ones they react to.
	 */
	protected void callShowLoading() {
	}

	protected void callHideLoading() {
	}

	protected void callFinishAudio() {
	}

	protected void callUpdateInfo() {
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo gives null when there is no default network, which counts as
		// offline here.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public void openApp(String link) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
	}

	/**
	 * Returns null both when the asset cannot be opened and when its bytes do not decode as an
	 * image.
	 */
	public static Bitmap getBitmapFromAssets(AssetManager asm, String path) {
		try {
			InputStream in = asm.open(path);
			Bitmap bm = BitmapFactory.decodeStream(in);
			in.close();
			return bm;
		} catch (IOException e) {
			return null;
		}
	}

	// a new recording file in the BBCEnglish folder, where the downloads are kept too
	public String getRecordFile(Context context) {
		// Uses external storage when it exists, else the app's private files folder, the same
		// choice DownloadTask makes.
		File root = Environment.getExternalStorageDirectory();
		if (!root.exists()) {
			root = context.getFilesDir();
		}
		File dir = new File(root, "BBCEnglish");
		// Creates the folder on first use; a folder that already exists is left as it is.
		dir.mkdirs();
		// The millisecond clock gives each recording a new name, as in record_<millis>.m4a.
		return new File(dir, "record_" + System.currentTimeMillis() + ".m4a").getPath();
	}

	// renames a recording to the name typed, keeping its folder and extension
	public void replaceFileName(Context context, File file, String name) {
		String fileName = file.getName();
		// Takes the last dot, so only the final extension is kept: "a.b.m4a" renamed to "talk"
		// becomes "talk.m4a", and a name without a dot gets no extension.
		int dot = fileName.lastIndexOf('.');
		String ext = dot >= 0 ? fileName.substring(dot) : "";
		file.renameTo(new File(file.getParentFile(), name + ext));
	}
}
