/*
 * Base class for the app's Robolectric tests. Before each test it starts LessonServer on the data
 * folder and routes requests through it as a proxy. It also makes bindService to AudioService
 * connect to a real service instance, registers the four episode MP3 URLs with the media player
 * shadow and clears the app's static state. The server stops after each test. Subclasses drive the
 * main looper with the idle helpers and get a ready list screen from openMain.
 */
package com.garleren.bbc6min;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.widget.ListView;

import com.garleren.bbc6min.activity.BaseActivity;
import com.garleren.bbc6min.activity.MainActivity;
import com.garleren.bbc6min.models.AudioService;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import lessonserver.LessonServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

// The app as its host joins it: the replacement server behind the proxy, the audio service bound, shared state reset.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected LessonServer server;
	protected Application app;
	protected ActivityController<MainActivity> mainController;

	@Before
	public void startApp() throws Exception {
		server = LessonServer.start(new File("stubs/lessonserver/data"));
		server.useAsProxy();
		app = RuntimeEnvironment.getApplication();
		AudioService service = Robolectric.setupService(AudioService.class);
		// Hands the service's own binder to any bindService call for AudioService, so the cast in
		// BaseActivity reaches a real AudioService.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class), service.onBind(null));
		for (String episode : new String[] {"170105", "170112", "170119", "170126"}) {
			// Each episode URL plays as a 10-second file with no preparation delay.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3(episode)), new ShadowMediaPlayer.MediaInfo(10000, 0));
		}
		// the app's static state outlives one test in this JVM
		BaseActivity.arrLesson = null;
		BaseActivity.auService = null;
		BaseActivity.isDetail = false;
		BaseActivity.numOpenDetail = 0;
		// lastID is a private static field of MainActivity, so reflection is needed to reset it.
		java.lang.reflect.Field lastID = MainActivity.class.getDeclaredField("lastID");
		lastID.setAccessible(true);
		lastID.setInt(null, 0);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected static String mp3(String episode) {
		return "http://lessons.example/media/6min_" + episode + ".mp3";
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void idleFor(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	// runs the main looper until done holds, while background tasks work
	protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// At most 200 rounds of a 25 ms sleep plus a looper drain, so roughly five seconds pass
		// before the assertion fails.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			idle();
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	// MainActivity with the server's four lessons listed
	protected MainActivity openMain() throws InterruptedException {
		mainController = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = mainController.get();
		ListView list = main.findViewById(R.id.listview);
		// Waits for both the four rows and the service binding, because each arrives
		// asynchronously.
		idleUntil(() -> list.getCount() == 4 && BaseActivity.auService != null);
		return main;
	}
}
