/*
 * Opens each secondary screen and checks where its taps and links lead: the lesson list's side
 * menu and help button, the help and rules pages, the vocabulary index and list pages, the
 * more-apps list with its icon cache, and the native-ad list. Started activities are not launched.
 * next takes the intent an activity asked to start from its Robolectric shadow, and WebView events
 * come from calling the WebViewClient the activity installed.
 */
package com.garleren.bbc6min;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.garleren.bbc6min.activity.HelpActivity;
import com.garleren.bbc6min.activity.MainActivity;
import com.garleren.bbc6min.activity.MoreAppActivity;
import com.garleren.bbc6min.activity.RulesActivity;
import com.garleren.bbc6min.activity.StartAppActivity;
import com.garleren.bbc6min.activity.VocabularyActivity;
import com.garleren.bbc6min.activity.VocabularyDetailActivity;
import com.garleren.bbc6min.models.MoreAppObj;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lessonserver.LessonServer;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScreensTest extends AppTest {

	/**
	 * Takes the next intent the activity started, or null if there is none.
	 */
	private static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	private static void assertStarts(Intent in, Class<?> cls) {
		assertEquals(cls.getName(), in.getComponent().getClassName());
	}

	@Test
	public void sideMenuRowsOpenTheirTargetsAndCloseTheMenu() throws Exception {
		MainActivity main = openMain();
		String[] names = {"BBC Course 1 - Lower", "Top 1000 Verbs", "5 Speaking Rules", "Help"};
		// These are the menu positions of the four rows under test, since position 0 is a header.
		int[] rows = {1, 13, 19, 20};
		for (int i = 0; i < rows.length; i++) {
			// The menu is reopened each round because a row tap closes it.
			main.findViewById(R.id.btnMenu).performClick();
			ListView list = main.getWindow().getDecorView().findViewById(R.id.menu_list);
			assertTrue(list.isShown());
			View row = list.getAdapter().getView(rows[i], null, list);
			assertEquals(names[i], ((TextView) row.findViewById(R.id.item_menu_name)).getText().toString());
			row.performClick();
			assertFalse(list.isShown());
			Intent started = next(main);
			// The course row opens a store page with ACTION_VIEW rather than an activity, and the
			// verbs row passes vkey 1.
			if (i == 0) {
				assertEquals(Intent.ACTION_VIEW, started.getAction());
				assertEquals("https://play.google.com/store/apps/details?id=com.garleren.ec_lower", started.getDataString());
			} else {
				Class<?> cls = i == 1 ? VocabularyDetailActivity.class : i == 2 ? RulesActivity.class : HelpActivity.class;
				assertStarts(started, cls);
				if (i == 1) assertEquals(1, started.getIntExtra("vkey", -1));
			}
		}
		// a header drawn into a recycled item row opens nothing
		ListView list = main.getWindow().getDecorView().findViewById(R.id.menu_list);
		// Drawing position 0 into a convertView from row 1 must give a header whose click does
		// nothing, so performClick finds no listener.
		assertFalse(list.getAdapter().getView(0, list.getAdapter().getView(1, null, list), list).performClick());
	}

	@Test
	public void helpButtonShowsHelpPage() throws Exception {
		MainActivity main = openMain();
		main.findViewById(R.id.btnHelp).performClick();
		Intent started = next(main);
		assertStarts(started, HelpActivity.class);
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, started).setup().get();
		assertEquals("file:///android_asset/help.html", shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl());
		// Opening the asset fails if help.html is not packaged, which the loaded URL alone would
		// not show.
		app.getAssets().open("help.html").close();
	}

	@Test
	public void rulesShowsSpinnerUntilPageLoaded() throws Exception {
		RulesActivity rules = Robolectric.buildActivity(RulesActivity.class).setup().get();
		WebView wv = rules.findViewById(R.id.rules_webview);
		View loading = rules.findViewById(R.id.loading);
		String url = "file:///android_asset/5 Speaking Rules you need to know.html";
		assertEquals(url, shadowOf(wv).getLastLoadedUrl());
		app.getAssets().open("5 Speaking Rules you need to know.html").close();
		assertEquals(View.VISIBLE, loading.getVisibility());
		// The spinner stays up until the client reports the page finished, and calling
		// onPageFinished directly triggers that report.
		shadowOf(wv).getWebViewClient().onPageFinished(wv, url);
		assertEquals(View.GONE, loading.getVisibility());
	}

	@Test
	public void vocabularyListLinkOpensSecondViewAndBackClosesItFirst() throws Exception {
		// vkey 3 selects the adverbs page, and the second WebView starts hidden.
		Intent in = new Intent(app, VocabularyDetailActivity.class).putExtra("vkey", 3);
		VocabularyDetailActivity voc = Robolectric.buildActivity(VocabularyDetailActivity.class, in).setup().get();
		WebView wv = voc.findViewById(R.id.vob_detail_webview), wv1 = voc.findViewById(R.id.vob_detail1_webview);
		assertEquals("file:///android_asset/Top_250_Adverbs.html", shadowOf(wv).getLastLoadedUrl());
		assertEquals(View.GONE, wv1.getVisibility());
		String link = "file:///android_asset/words/often.html";
		// A link in the list is handled in place: it returns true and loads in the second WebView.
		// The first back press hides that view, and a second one finishes the activity.
		assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, link));
		assertEquals(View.VISIBLE, wv1.getVisibility());
		assertEquals(link, shadowOf(wv1).getLastLoadedUrl());
		View back = voc.findViewById(R.id.vob_detail_btn_back);
		back.performClick();
		assertEquals(View.GONE, wv1.getVisibility());
		assertFalse(voc.isFinishing());
		back.performClick();
		assertTrue(voc.isFinishing());
	}

	@Test
	public void vocabularyIndexLinksOpenListsByKey() throws Exception {
		VocabularyActivity voc = Robolectric.buildActivity(VocabularyActivity.class).setup().get();
		WebView wv = voc.findViewById(R.id.vob_webview);
		assertEquals("file:///android_asset/English_Vocabulary.html", shadowOf(wv).getLastLoadedUrl());
		String html = new Scanner(app.getAssets().open("English_Vocabulary.html"), "UTF-8").useDelimiter("\\A").next();
		// Each href in the index, in document order, must start VocabularyDetailActivity with vkey
		// equal to its position, 0 to 5. The index must hold exactly six links.
		Matcher m = Pattern.compile("href=\"([^\"]*)\"").matcher(html);
		int key = 0;
		while (m.find()) {
			assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, m.group(1)));
			Intent started = next(voc);
			assertStarts(started, VocabularyDetailActivity.class);
			assertEquals(m.group(1), key++, started.getIntExtra("vkey", -1));
		}
		assertEquals(6, key);
	}

	@Test
	public void moreAppsListsAndroidAppsCachesIconsAndOpensLink() throws Exception {
		MoreAppActivity more = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
		ListView list = more.findViewById(R.id.more_listView);
		// The list loads in the background, so the adapter is set only later.
		idleUntil(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		String[] names = {"Word Builder", "Grammar Quiz"};
		for (int i = 0; i < 2; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(names[i], ((TextView) row.findViewById(R.id.item_app_name)).getText().toString());
		}
		File f1 = new File(app.getFilesDir(), "appthumb1_1.png"), f2 = new File(app.getFilesDir(), "appthumb2_2.png");
		// Each app's icon is written to the files folder, and both files must be non-empty before
		// the test continues.
		idleUntil(() -> f1.length() > 0 && f2.length() > 0);
		// Position 1 with id 2 is Grammar Quiz, and tapping it opens its store link with
		// ACTION_VIEW.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 2);
		Intent started = next(more);
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("https://store.example/app/grammarquiz", started.getDataString());
		// a server with the list but no icons: the icons must come from the cache
		Path dir = Files.createTempDirectory("noicons");
		Files.copy(new File("stubs/lessonserver/data/apps.json").toPath(), dir.resolve("apps.json"));
		// The new server serves only apps.json, so icon downloads fail and both appIcon values
		// must come from the cached files.
		server.stop();
		server = LessonServer.start(dir.toFile());
		server.useAsProxy();
		MoreAppActivity again = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
		ListView list2 = again.findViewById(R.id.more_listView);
		idleUntil(() -> list2.getAdapter() != null);
		for (int i = 0; i < 2; i++) assertNotNull(((MoreAppObj) list2.getAdapter().getItem(i)).appIcon);
	}

	@Test
	public void startAppListShowsNativeAdsAndRowTapWorks() throws Exception {
		StartAppActivity sa = Robolectric.buildActivity(StartAppActivity.class).setup().get();
		ListView list = sa.findViewById(R.id.app_listView);
		idle();
		// After one idle the list holds 20 native-ad rows and the spinner is gone. performClick
		// returning true shows that a row has a click listener.
		assertEquals(20, list.getAdapter().getCount());
		assertEquals(View.GONE, sa.findViewById(R.id.loading).getVisibility());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Ad 1", ((TextView) row.findViewById(R.id.app_name)).getText().toString());
		assertTrue(row.performClick());
	}
}
