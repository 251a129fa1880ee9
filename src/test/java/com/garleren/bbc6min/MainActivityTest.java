/*
 * Drives the splash screen and the lesson list under Robolectric, checking what the list shows,
 * what the LessonObj store holds, and how pull-down refresh, the play button and the app-open
 * counter behave. Posted and background results take effect only when a test calls the idle
 * helpers of AppTest. The row and text helpers read rows that the adapter builds on demand, and
 * drag feeds the ListView a pull gesture.
 */
package com.garleren.bbc6min;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garleren.bbc6min.activity.BaseActivity;
import com.garleren.bbc6min.activity.MainActivity;
import com.garleren.bbc6min.activity.SplashActivity;
import com.garleren.bbc6min.models.LessonObj;
import com.garleren.bbc6min.server.ParserJsonData;
import com.garleren.bbc6min.utils.StringUtil;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTest {

	@Test
	public void splashOpensTheLessonListAfterFiveSeconds() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Four real seconds plus an idle must not yet reach the splash's start of MainActivity.
		// idleUntil then waits for the splash to finish itself.
		Thread.sleep(4000);
		idle();
		assertNull(shadowOf(splash).getNextStartedActivity());
		idleUntil(splash::isFinishing);
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void firstLoadListsServerLessonsAndStoresThemEncrypted() throws Exception {
		MainActivity main = openMain();
		View row = row(main, 0);
		// Row 0 is the newest lesson, and its 368-second duration shows as 06:08.
		assertEquals("Is a short nap good for you?", text(row, R.id.lesson_title));
		assertEquals("26 Jan 2017", text(row, R.id.lesson_desc));
		assertEquals("06:08", text(row, R.id.lesson_duration));
		List<LessonObj> stored = LessonObj.getAll();
		assertEquals(4, stored.size());
		assertEquals("170126", stored.get(0).episode);
		// The stored title differs from the shown one until decodeContent is called, so the store
		// keeps it encoded.
		assertNotEquals("Is a short nap good for you?", stored.get(0).title);
		stored.get(0).decodeContent();
		assertEquals("Is a short nap good for you?", stored.get(0).title);
		// Thumbnails arrive after the list, so the test ends only once the fourth lesson's bitmap
		// in the shared arrLesson is set.
		idleUntil(() -> BaseActivity.arrLesson.get(3).bmThumb != null);
	}

	@Test
	public void reopenReadsTheStoreAndPullingDownAddsNewerLessonsOnTop() throws Exception {
		// an earlier run stored the three older lessons
		JSONArray all = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/lessonserver/data/lessons.json")), StandardCharsets.UTF_8));
		// Dropping the newest entry and passing the other three through parserLesson with type "1"
		// stores them, as a previous launch would have.
		all.remove(0);
		new ParserJsonData().parserLesson(app, new JSONObject().put("type", "1").put("datas", all).toString());

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = main.findViewById(R.id.listview);
		assertEquals(3, list.getCount());
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals("Why we love coffee", text(row(main, 1), R.id.lesson_title));

		// a pull while offline loads nothing and leaves the next pull free to load
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		// A drag from y 100 to 300 is a pull down, and with no active network it fetches nothing.
		drag(list, 100, 300);
		assertEquals(3, list.getCount());
		shadowOf(cm).setActiveNetworkInfo(online);
		drag(list, 100, 300);
		// Back online, the pull fetches the full list and adds only the one new lesson, on top.
		// The wait also requires that no header view is left once loading is over.
		idleUntil(() -> list.getCount() == 4 && list.getHeaderViewsCount() == 0);
		assertEquals("Is a short nap good for you?", text(row(main, 0), R.id.lesson_title));
		assertEquals(4, LessonObj.getAll().size());
	}

	@Test
	public void playButtonStreamsPausesResumesSwitchesAndResets() throws Exception {
		MainActivity main = openMain();
		List<LessonObj> lessons = BaseActivity.arrLesson;
		row(main, 0).findViewById(R.id.icon_play).performClick();
		// statusPlay reads 1 right after the tap and 2 once the looper runs. It reads 3 when
		// paused and 0 when stopped.
		assertEquals(1, lessons.get(0).statusPlay);
		idle();
		assertEquals(2, lessons.get(0).statusPlay);
		idleFor(3);
		assertTrue(lessons.get(0).timePlay >= 3);
		// The duration text counts down: it matches getStringforTime of 368 minus the seconds
		// played, e.g. 365 after 3 seconds.
		assertEquals(StringUtil.getStringforTime(368 - lessons.get(0).timePlay), text(row(main, 0), R.id.lesson_duration));

		row(main, 0).findViewById(R.id.icon_play).performClick();
		assertEquals(3, lessons.get(0).statusPlay);
		assertFalse(BaseActivity.auService.isPlaying());
		row(main, 0).findViewById(R.id.icon_play).performClick();
		assertEquals(2, lessons.get(0).statusPlay);
		assertTrue(BaseActivity.auService.isPlaying());

		row(main, 1).findViewById(R.id.icon_play).performClick();
		idle();
		assertEquals(0, lessons.get(0).statusPlay);
		assertEquals(2, lessons.get(1).statusPlay);
		// After eleven more seconds lesson 1 has ended, and its status and time are both back to
		// 0.
		idleFor(11);
		assertEquals(0, lessons.get(1).statusPlay);
		assertEquals(0, lessons.get(1).timePlay);

		// closing the list while a lesson plays drops its queued progress update
		row(main, 0).findViewById(R.id.icon_play).performClick();
		idle();
		mainController.destroy();
		// Nothing is asserted after the destroy, so the test passes only if the two idled seconds
		// run without an exception.
		idleFor(2);
	}

	@Test
	public void nativeAdShowsFromTheTenthOpening() throws Exception {
		SharedPreferences settings = app.getSharedPreferences("BBC_6Mins", 0);
		// commit writes at once, so the first opening reads 8 and counts itself as the ninth. The
		// ad stays hidden then and shows only after the tenth opening has idled.
		settings.edit().putInt("numOpenApp", 8).commit();
		MainActivity ninth = openMain();
		assertEquals(View.GONE, ninth.findViewById(R.id.main_adView1).getVisibility());
		MainActivity tenth = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		assertEquals(10, settings.getInt("numOpenApp", 0));
		assertEquals(View.VISIBLE, tenth.findViewById(R.id.main_adView1).getVisibility());
	}

	private static View row(MainActivity main, int index) {
		ListView list = main.findViewById(R.id.listview);
		// Builds a new row with no view to recycle, from the adapter's current data, whether or
		// not that row is on screen.
		return list.getAdapter().getView(index, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	// a finger dragging the list down from y0 to y1
	private static void drag(ListView list, float y0, float y1) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y0, 0));
		// Sends a move every 20 pixels up to y1 inclusive, so 100 to 300 gives ten moves, at 120
		// through 300, all stamped with the same time t.
		for (float y = y0 + 20; y <= y1; y += 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, y1, 0));
	}
}
