/*
 * A small working replacement for the app's lesson and app-catalog servers (not their code), for
 * tests and the start command. Reached through http.proxyHost/http.proxyPort, it answers by path and
 * query whatever the host: action=get_6mins and action=get_banner from lessons.json and apps.json,
 * any other action "-1", and /media/<file> from the data folder's media files.
 */
package lessonserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LessonServer {

	private final HttpServer server;
	private final File dir;

	private LessonServer(File dir) throws IOException {
		this.dir = dir;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", ex -> {
			try {
				handle(ex);
			} catch (Exception e) {
				throw new IOException(e);
			}
		});
		server.start();
	}

	/** Serves dataDir on 127.0.0.1 at a free port. */
	public static LessonServer start(File dataDir) throws IOException {
		return new LessonServer(dataDir);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Sends the JVM's plain HTTP to this server. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
	}

	private void handle(HttpExchange ex) throws Exception {
		String path = ex.getRequestURI().getPath();
		if (path.startsWith("/media/")) {
			File f = new File(dir, path);
			if (!f.isFile()) {
				send(ex, 404, "text/plain", "Not found".getBytes());
				return;
			}
			send(ex, 200, path.endsWith(".mp3") ? "audio/mpeg" : "image/png", Files.readAllBytes(f.toPath()));
			return;
		}
		// The query and the form body (with its leading "&") as one set of parameters.
		Map<String, String> q = new HashMap<String, String>();
		form(q, ex.getRequestURI().getRawQuery());
		form(q, new String(ex.getRequestBody().readAllBytes(), "UTF-8"));
		String action = q.get("action"), out = "-1";
		if ("get_6mins".equals(action)) {
			out = pick("lessons.json", "episode", null, Long.parseLong(q.get("last_index")));
		} else if ("get_banner".equals(action)) {
			out = pick("apps.json", "type_os", q.get("type_os"), 0);
		}
		send(ex, 200, "application/json; charset=utf-8", out.getBytes("UTF-8"));
	}

	/** The items of file whose key equals want, or (want null) whose key is a number above min. */
	private String pick(String file, String key, String want, long min) throws Exception {
		JSONArray all = new JSONArray(new String(Files.readAllBytes(new File(dir, file).toPath()), "UTF-8"));
		JSONArray datas = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject o = all.getJSONObject(i);
			if (want != null ? want.equals(o.getString(key)) : Long.parseLong(o.getString(key)) > min) datas.put(o);
		}
		return new JSONObject().put("type", "1").put("datas", datas).toString();
	}

	private static void form(Map<String, String> m, String s) throws Exception {
		if (s == null) return;
		for (String p : s.split("&")) {
			int e = p.indexOf('=');
			if (e > 0) m.put(URLDecoder.decode(p.substring(0, e), "UTF-8"), URLDecoder.decode(p.substring(e + 1), "UTF-8"));
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}
}
