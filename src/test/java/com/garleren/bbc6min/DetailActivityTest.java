/*
 * Drives DetailActivity, the lesson screen, end to end through the list screen from AppTest. It
 * covers browsing lessons with next and previous, the shrinking thumbnail, going back, playing
 * with loading and a countdown, and downloading with the storage permission granted, denied or
 * cancelled. It also covers recording and saving a recording under a typed name. Screens are
 * started by tapping list rows, dialogs are answered through their OK button, and permission
 * replies are fed back the way the system delivers them.
 */
package com.garleren.bbc6min;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garleren.bbc6min.activity.BaseActivity;
import com.garleren.bbc6min.activity.DetailActivity;
import com.garleren.bbc6min.activity.MainActivity;
import com.garleren.bbc6min.utils.StringUtil;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

public class DetailActivityTest extends AppTest {

	/**
	 * The list screen from openMain; tap needs it to read rows and to find the activity they
	 * start.
	 */
	private MainActivity main;

	private DetailActivity open(int index) throws Exception {
		main = openMain();
		// The row's thumbnail loads in the background, and waiting for it lets the lesson screen
		// show that bitmap.
		idleUntil(() -> BaseActivity.arrLesson.get(index).bmThumb != null);
		return tap(index);
	}

	// taps the list row at index and builds the lesson screen that it starts
	private DetailActivity tap(int index) {
		ListView list = main.findViewById(R.id.listview);
		// Clicks a freshly built row view from the adapter; its handler sets isDetail and starts
		// the lesson screen.
		list.getAdapter().getView(index, null, list).performClick();
		assertTrue(BaseActivity.isDetail);
		// Robolectric records the started intent but does not launch it, so the test builds the
		// screen from that intent.
		return Robolectric.buildActivity(DetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	private static void click(View root, int id) {
		assertTrue(root.findViewById(id).performClick());
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Reads a private DetailActivity field; pass null as the target for a static one.
	 */
	private static Object field(String name, Object target) throws Exception {
		java.lang.reflect.Field f = DetailActivity.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(target);
	}

	// clicks the latest dialog's OK button and returns that dialog
	private static Dialog ok() {
		Dialog d = ShadowDialog.getLatestDialog();
		click(d.getWindow().getDecorView(), R.id.dialog_msg_btnOK);
		return d;
	}

	/**
	 * Checks that the screen asked with the expected request code, then grants the permission only
	 * for a GRANTED answer so later permission checks agree.
	 */
	private void answer(DetailActivity d, int code, String permission, int result) {
		assertEquals(code, shadowOf(d).getLastRequestedPermission().requestCode);
		if (result == PackageManager.PERMISSION_GRANTED) {
			shadowOf(app).grantPermissions(permission);
		}
		// delivered as the system does, which also ends the pending request
		Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[] {permission})
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {result});
		shadowOf(d).internalCallDispatchActivityResult("@android:requestPermissions:", code, Activity.RESULT_OK, data);
	}

	private static File mp3File(String episode) {
		return new File(Environment.getExternalStorageDirectory(), "BBCEnglish/" + episode + ".mp3");
	}

	@Test
	public void lessonScreenShowsLessonWalksListResizesThumbAndGoesBack() throws Exception {
		DetailActivity d = open(0);
		View root = d.getWindow().getDecorView();
		// The lesson screen shows the thumbnail the list already loaded.
		assertEquals(BaseActivity.arrLesson.get(0).bmThumb, ((BitmapDrawable) ((ImageView) d.findViewById(R.id.thumb)).getDrawable()).getBitmap());
		// Lesson 0 lasts 368 seconds, shown as minutes and seconds.
		assertEquals("06:08", text(root, R.id.detail_duration));
		WebView web = d.findViewById(R.id.detail_webview);
		ShadowWebView.LoadDataWithBaseURL html = shadowOf(web).getLastLoadDataWithBaseURL();
		assertEquals("file:///android_asset/", html.baseUrl);
		// Lesson 0's page links style.css from the asset base and carries its title, date and
		// text.
		for (String part : new String[] {"href=\"style.css\"", "<h3>Is a short nap good for you?</h3>", "26 Jan 2017", "Twenty minutes can help you"}) {
			assertTrue(part, html.data.contains(part));
		}
		// At the first lesson the previous button is hidden.
		assertEquals(View.INVISIBLE, d.findViewById(R.id.btnPre).getVisibility());
		// Next walks to lessons 1, 2 and 3, reloading the page with each title; at the last one
		// Next is hidden.
		for (int i = 1; i < 4; i++) {
			assertEquals(View.VISIBLE, d.findViewById(R.id.btnNext).getVisibility());
			click(root, R.id.btnNext);
			assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(BaseActivity.arrLesson.get(i).title));
		}
		assertEquals(View.INVISIBLE, d.findViewById(R.id.btnNext).getVisibility());
		// Previous from lesson 3 goes back to lesson 2 and shows Next again.
		click(root, R.id.btnPre);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(BaseActivity.arrLesson.get(2).title));
		assertEquals(View.VISIBLE, d.findViewById(R.id.btnNext).getVisibility());

		View thumb = d.findViewById(R.id.detail_thumb);
		// The thumb starts at 16:9 of the screen width; for example, 1080 pixels gives 607 after
		// integer division.
		assertEquals(BaseActivity.SCREEN_WIDTH * 9 / 16, thumb.getLayoutParams().height);
		// Scrolling the page down shrinks the thumb to 60 dp within two seconds, and scrolling
		// back to the top restores it.
		web.scrollTo(0, 200);
		idleFor(2);
		assertEquals((int) (60 * BaseActivity.DENSITY), thumb.getLayoutParams().height);
		web.scrollTo(0, 0);
		idleFor(2);
		assertEquals(BaseActivity.SCREEN_WIDTH * 9 / 16, thumb.getLayoutParams().height);

		// The screen's back button finishes it and clears the shared isDetail flag.
		click(root, R.id.btnBack);
		assertTrue(d.isFinishing());
		assertFalse(BaseActivity.isDetail);

		// the phone's Back key leaves it the same way: a list row then plays with its Pause button
		tap(1).onBackPressed();
		ListView list = main.findViewById(R.id.listview);
		// Plays lesson 0 from its list row: statusPlay becomes 2, and a new row view shows the
		// play icon selected and visible.
		list.getAdapter().getView(0, null, list).findViewById(R.id.icon_play).performClick();
		idle();
		assertEquals(2, BaseActivity.arrLesson.get(0).statusPlay);
		View pause = list.getAdapter().getView(0, null, list).findViewById(R.id.icon_play);
		assertTrue(pause.isSelected() && pause.getVisibility() == View.VISIBLE);

		// a launching index past the list's end leaves the screen unbound instead of crashing
		Robolectric.buildActivity(DetailActivity.class, new Intent(app, DetailActivity.class).putExtra("index", 4)).setup();
	}

	@Test
	public void playOnLessonScreenShowsSpinnerThenProgressAndPauses() throws Exception {
		DetailActivity d = open(0);
		View root = d.getWindow().getDecorView();
		View play = d.findViewById(R.id.detail_icon_play);
		// Right after tapping play the spinner shows; three seconds later it is gone and the
		// player is running.
		play.performClick();
		assertEquals(View.VISIBLE, d.findViewById(R.id.detail_progress).getVisibility());
		idleFor(3);
		assertEquals(View.GONE, d.findViewById(R.id.detail_progress).getVisibility());
		assertTrue(play.isSelected());
		assertTrue(BaseActivity.auService.isPlaying());
		assertEquals(View.VISIBLE, d.findViewById(R.id.detail_seekbar).getVisibility());
		// Three seconds into the 368-second lesson, the duration shows the time left, 365 seconds.
		String left = StringUtil.getStringforTime(368 - 3);
		assertEquals(left, text(root, R.id.detail_duration));
		// Pausing deselects the button and freezes the countdown, which is checked again two
		// seconds later.
		play.performClick();
		assertFalse(play.isSelected());
		assertFalse(BaseActivity.auService.isPlaying());
		idleFor(2);
		assertEquals(left, text(root, R.id.detail_duration));
	}

	@Test
	public void downloadSavesAudioThatLaterPlaysFromFile() throws Exception {
		// Lesson 1 is episode 170119, whose MP3 the download saves.
		DetailActivity d = open(1);
		View root = d.getWindow().getDecorView();
		click(root, R.id.detail_btndownload);
		// Tapping download asks first, and OK on that dialog leads to the storage request with
		// code 99.
		assertEquals("Download Audio!", text(ok().getWindow().getDecorView(), R.id.dialog_msg_title));
		answer(d, 99, Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
		// The progress panel shows at once and hides when the download ends.
		assertEquals(View.VISIBLE, d.findViewById(R.id.layout_download).getVisibility());
		File saved = mp3File("170119");
		idleUntil(() -> d.findViewById(R.id.layout_download).getVisibility() == View.GONE);
		// The saved file must match the server's file byte for byte.
		assertArrayEquals(Files.readAllBytes(new File("stubs/lessonserver/data/media/6min_170119.mp3").toPath()), Files.readAllBytes(saved.toPath()));
		// The local path needs its own media entry before the shadow player can prepare it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(saved.getPath()), new ShadowMediaPlayer.MediaInfo(10000, 0));
		click(root, R.id.detail_icon_play);
		idle();
		// Playing after a download uses the saved file's path, not the web URL.
		assertEquals(DataSource.toDataSource(saved.getPath()), shadowOf(BaseActivity.auService.player).getDataSource());
		assertTrue(BaseActivity.auService.isPlaying());
	}

	@Test
	public void downloadDeniedShowsDialogAndCancelLeavesNoFile() throws Exception {
		DetailActivity d = open(1);
		View root = d.getWindow().getDecorView();
		click(root, R.id.detail_btndownload);
		ok();
		// A denied storage request shows the Permission Denied dialog and never opens the progress
		// panel.
		answer(d, 99, Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_DENIED);
		assertEquals("Permission Denied", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_msg_title));
		assertEquals(View.GONE, d.findViewById(R.id.layout_download).getVisibility());

		// With the permission already held, OK starts the download without asking again.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		click(root, R.id.detail_btndownload);
		ok();
		assertEquals(View.VISIBLE, d.findViewById(R.id.layout_download).getVisibility());
		// Cancel hides the panel at once; once the task has finished, no file for the episode
		// remains.
		click(root, R.id.download_cancel);
		assertEquals(View.GONE, d.findViewById(R.id.layout_download).getVisibility());
		AsyncTask<?, ?, ?> task = (AsyncTask<?, ?, ?>) field("downloadTask", d);
		idleUntil(() -> task.getStatus() == AsyncTask.Status.FINISHED);
		assertFalse(mp3File("170119").exists());
	}

	@Test
	public void recordStopAndSaveUnderTypedName() throws Exception {
		DetailActivity d = open(0);
		View root = d.getWindow().getDecorView();
		click(root, R.id.detail_btnrecord);
		assertEquals(View.VISIBLE, d.findViewById(R.id.layout_record).getVisibility());
		// Recording asks for the microphone with code 100, and after a denial a second press asks
		// again.
		click(root, R.id.model_btnRecord);
		// a denied microphone leaves the button ready to ask again
		answer(d, 100, Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_DENIED);
		click(root, R.id.model_btnRecord);
		answer(d, 100, Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
		// While recording, the button is selected and Replay and Done are disabled.
		assertTrue(d.findViewById(R.id.model_btnRecord).isSelected());
		assertFalse(d.findViewById(R.id.model_btnReplay).isEnabled());
		assertFalse(d.findViewById(R.id.model_btnDone).isEnabled());
		// About 2.25 seconds of recording pass on the main looper's clock before it is stopped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2250));
		click(root, R.id.model_btnRecord);
		idleFor(1);
		assertEquals("00:04", text(root, R.id.txtTime_record));
		assertTrue(d.findViewById(R.id.model_btnDone).isEnabled());
		// mFileName is static, so the field is read with a null target; three bytes are written so
		// a file exists at that path.
		File rec = new File((String) field("mFileName", null));
		Files.write(rec.toPath(), new byte[] {1, 2, 3});

		// Done opens the Save Record dialog; OK with an empty name only shows a toast and keeps
		// both the file and the dialog.
		click(root, R.id.model_btnDone);
		Dialog save = ok();
		assertEquals("Save Record?", text(save.getWindow().getDecorView(), R.id.dialog_msg_title));
		assertEquals("Please enter your voice name", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
		assertTrue(rec.exists() && save.isShowing());
		((EditText) save.findViewById(R.id.dialog_edt_content)).setText("my voice");
		ok();
		assertFalse(rec.exists() || save.isShowing());
		String name = rec.getName();
		assertTrue(new File(rec.getParentFile(), "my voice" + name.substring(name.lastIndexOf('.'))).exists());
	}
}
