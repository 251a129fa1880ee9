/*
 * The start command (README): launches the app from its launcher, SplashActivity, under Robolectric, its host here,
 * with the replacement lesson server serving, waits out the splash and prints the lesson list that MainActivity shows.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garleren.bbc6min.R;
import com.garleren.bbc6min.activity.MainActivity;
import com.garleren.bbc6min.activity.SplashActivity;
import com.garleren.bbc6min.models.AudioService;

import java.io.File;

import lessonserver.LessonServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Start {

	/**
	 * Lets the command run this one test without a test task. Failures' stack traces are printed,
	 * and the exit status is 0 only when it passed.
	 */
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Start.class);
		result.getFailures().forEach(f -> System.out.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		LessonServer server = LessonServer.start(new File("stubs/lessonserver/data"));
		server.useAsProxy();
		Application app = RuntimeEnvironment.getApplication();
		AudioService service = Robolectric.setupService(AudioService.class);
		// Registers this running service's binder for AudioService's component, so a bindService
		// for that component connects to this instance.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class), service.onBind(null));

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		System.out.println("Splash shown, waiting 5 s");
		Intent next = null;
		// Polls every 100 ms, at most 80 times (about 8 s), idling the main looper so the splash's
		// delayed start can run. The loop stops as soon as an intent appears.
		for (int i = 0; i < 80 && next == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(splash).getNextStartedActivity();
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		ListView list = main.findViewById(R.id.listview);
		// Polls up to 100 times at 100 ms for the list to fill from the server; if it never fills,
		// zero lessons are printed.
		for (int i = 0; i < 100 && list.getCount() == 0; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		ListAdapter adapter = list.getAdapter();
		System.out.println("Lessons (" + adapter.getCount() + "):");
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built fresh from the adapter, and its title and duration text are
			// printed.
			View row = adapter.getView(i, null, list);
			System.out.println("  " + ((TextView) row.findViewById(R.id.lesson_title)).getText()
					+ "  " + ((TextView) row.findViewById(R.id.lesson_duration)).getText());
		}
		server.stop();
	}
}
