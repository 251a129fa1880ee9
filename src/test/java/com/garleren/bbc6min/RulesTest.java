/*
 * Checks rules best seen outside the screen flows: what ParserJsonData keeps and fills in, that
 * AES256Cipher round-trips text, and how StringUtil formats times. It also checks which message
 * MainActivity gives when its first load fails in three ways, and how MoreAppAdapter filters by
 * name.
 */
package com.garleren.bbc6min;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.garleren.bbc6min.activity.MainActivity;
import com.garleren.bbc6min.models.LessonObj;
import com.garleren.bbc6min.models.MoreAppAdapter;
import com.garleren.bbc6min.models.MoreAppObj;
import com.garleren.bbc6min.server.ParserJsonData;
import com.garleren.bbc6min.utils.AES256Cipher;
import com.garleren.bbc6min.utils.StringUtil;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RulesTest extends AppTest {

	@Test
	public void parserKeepsTypeOneOnlyAndFillsMissingKeys() throws Exception {
		ParserJsonData parser = new ParserJsonData();
		// Only type "1" is parsed. Type "0" yields an empty list, text that is not JSON yields
		// null, and a reply with no type yields null from parserApp.
		assertEquals(0, parser.parserLesson(app, "{\"type\":\"0\",\"datas\":[{\"id\":\"1\"}]}").size());
		assertNull(parser.parserLesson(app, "not json"));
		assertNull(parser.parserApp(app, "{\"datas\":[]}"));
		List<LessonObj> lessons = parser.parserLesson(app, "{\"type\":\"1\",\"datas\":[{\"episode\":\"170201\"}]}");
		LessonObj lesson = lessons.get(0);
		lesson.decodeContent();
		// Missing keys default to Id -1, duration 0 and an empty title, and the parsed lesson is
		// also saved, so the store now holds one row.
		assertEquals(-1, lesson.Id);
		assertEquals(0, lesson.duration);
		assertEquals("", lesson.title);
		assertEquals(1, LessonObj.getAll().size());
		MoreAppObj app1 = parser.parserApp(app, "{\"type\":\"1\",\"datas\":[{\"app_name\":\"A\",\"app_link\":\"https://s.example/a b?x=1\"}]}").get(0);
		assertEquals(-1, app1.appID.intValue());
		// The app link is percent-encoded: the space becomes %20 while the query stays as given.
		assertEquals("https://s.example/a%20b?x=1", app1.appLink);
	}

	@Test
	public void cipherRoundTripsEveryText() {
		// Covers the empty string, plain ASCII, and non-ASCII text that includes a surrogate pair.
		// Even empty input must encode to something different, and decoding with the same key must
		// return the exact text.
		for (String s : new String[] {"", "Short English lessons", "Caf\u00e9 \u2013 \u65e5\u672c\u8a9e \ud83c\udfa7"}) {
			String enc = AES256Cipher.AES_Encode(s, "YOUR_AES_256_KEY");
			assertNotEquals(s, enc);
			assertEquals(s, AES256Cipher.AES_Decode(enc, "YOUR_AES_256_KEY"));
		}
	}

	@Test
	public void timeShowsMinutesSecondsAndHoursWithABlinkingSeparator() {
		// Negative seconds clamp to 00:00, and 368 is 6 min 8 s. For 61, a space stands where the
		// colon goes, and 3720 adds an hours field: 1 h 2 min 0 s.
		assertEquals("00:00", StringUtil.getStringforTime(-5));
		assertEquals("06:08", StringUtil.getStringforTime(368));
		assertEquals("01 01", StringUtil.getStringforTime(61));
		assertEquals("01:02:00", StringUtil.getStringforTime(3720));
	}

	@Test
	public void firstLoadFailuresShowOfflineServerErrorAndIoMessages() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals("You're offline", dialogTitle(ShadowDialog.getLatestDialog()));
		shadowOf(cm).setActiveNetworkInfo(online);

		// a server that answers with an error status
		HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		failing.createContext("/", ex -> {
			ex.sendResponseHeaders(500, -1);
			ex.close();
		});
		failing.start();
		// Java's HTTP proxy port property now names this server, so requests through the proxy
		// reach it. After the server stops, that port refuses connections.
		System.setProperty("http.proxyPort", String.valueOf(failing.getAddress().getPort()));
		Robolectric.buildActivity(MainActivity.class).setup();
		idleUntil(() -> "OOOppp!".equals(dialogTitle(ShadowDialog.getLatestDialog())));
		failing.stop(0);

		// no server at all
		Robolectric.buildActivity(MainActivity.class).setup();
		idleUntil(() -> ShadowToast.getLatestToast() != null);
		// A refused connection shows a toast carrying the I/O error's message, and the last dialog
		// shown has been dismissed.
		assertTrue(((TextView) ShadowToast.getLatestToast().getView()).getText().toString().contains("refused"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void appFilterMatchesNamesIgnoringCaseAndEmptyRestoresAll() throws Exception {
		MoreAppAdapter adapter = new MoreAppAdapter(app, R.layout.item_app, new ArrayList<>(Arrays.asList(
				new MoreAppObj(1, "Learn English", "", ""), new MoreAppObj(2, "Radio", "", ""), new MoreAppObj(3, "English Quiz", "", ""))));
		adapter.getFilter().filter("english");
		// Filtering completes asynchronously, hence the waits. "english" keeps both English names
		// in their order, and an empty query brings back all three.
		idleUntil(() -> adapter.getCount() == 2);
		assertEquals("English Quiz", adapter.getItem(1).appName);
		adapter.getFilter().filter("");
		idleUntil(() -> adapter.getCount() == 3);
	}

	private static String dialogTitle(Dialog dialog) {
		// Returns null when there is no dialog or it has no title view, so idleUntil can poll
		// before any dialog exists.
		TextView title = dialog == null ? null : dialog.findViewById(R.id.dialog_msg_title);
		return title == null ? null : title.getText().toString();
	}
}
