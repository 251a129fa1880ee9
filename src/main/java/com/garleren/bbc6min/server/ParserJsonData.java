/*
 * Turns server JSON responses into lists of MoreAppObj or LessonObj. Each parser expects an object
 * with a "type" string and a "datas" array. Only a type of "1" leads to per-element conversion,
 * and any JSONException yields null instead of a list. Lesson parsing also prepares each lesson
 * and hands the whole batch to LessonObj.AddAllLesson.
 */
package com.garleren.bbc6min.server;

import android.content.Context;
import android.net.Uri;

import com.garleren.bbc6min.models.LessonObj;
import com.garleren.bbc6min.models.MoreAppObj;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserJsonData {

	/**
	 * Characters that Uri.encode leaves unescaped besides letters and digits; because '%' is
	 * included, already escaped sequences pass through unchanged.
	 */
	public final static String ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%";

	public List<MoreAppObj> parserApp(Context context, String result) throws UnsupportedEncodingException {
		List<MoreAppObj> items = null;

		try {
			items = new ArrayList<MoreAppObj>();

			JSONObject jsMain = new JSONObject(result);
			JSONArray jsArray = null;
			// Result: null on malformed JSON or a missing "type" or "datas", an empty list when
			// type is not "1", otherwise the converted array.
			String type = jsMain.getString("type");
			if ("1".compareToIgnoreCase(type) == 0) {
				jsArray = jsMain.getJSONArray("datas");
				items = getApp(context, jsArray);
			}
		} catch (JSONException e) {
			items = null;
		}

		return items;
	}

	public ArrayList<MoreAppObj> getApp(Context context, JSONArray jsArray) throws UnsupportedEncodingException,
			JSONException {

		ArrayList<MoreAppObj> lstItems = new ArrayList<MoreAppObj>();

		for (int i = 0; i < jsArray.length(); i++) {
			final JSONObject jsObj = jsArray.getJSONObject(i);

			int ID = -1;
			String Name = "";
			String Link = "";
			String LinkPhoto = "";
			
			if (jsObj.has("id")) {
				// Missing keys keep the defaults above; id arrives as a string, and a non-numeric
				// value throws NumberFormatException, which the caller's JSONException catch does
				// not handle.
				ID = Integer.parseInt(jsObj.getString("id"));
			}
			if (jsObj.has("app_name")) {
				Name = jsObj.getString("app_name");
			}

			if (jsObj.has("app_link")) {
				// A space becomes %20 while '/', ':' and '?' stay, so "a b/c" turns into
				// "a%20b/c".
				Link = Uri.encode(jsObj.getString("app_link"), ALLOWED_URI_CHARS);
			}
			if (jsObj.has("app_icon")) {
				LinkPhoto = Uri.encode(jsObj.getString("app_icon"), ALLOWED_URI_CHARS);
			}			

			MoreAppObj obj = new MoreAppObj(ID, Name, Link, LinkPhoto);
			lstItems.add(obj);
		}

		return lstItems;
	}

	public List<LessonObj> parserLesson(Context context, String result) throws UnsupportedEncodingException {
		List<LessonObj> items = null;

		try {
			items = new ArrayList<LessonObj>();

			JSONObject jsMain = new JSONObject(result);

			JSONArray jsArray = null;
			String type = jsMain.getString("type");
			// Same result rules as parserApp: null on a JSONException, empty list when type is not
			// "1".
			if ("1".compareToIgnoreCase(type) == 0) {
				jsArray = jsMain.getJSONArray("datas");
				items = getLesson(context, jsArray);
			}
		} catch (JSONException e) {
			items = null;
		}

		return items;
	}

	public ArrayList<LessonObj> getLesson(Context context, JSONArray jsArray) throws UnsupportedEncodingException,
			JSONException {

		ArrayList<LessonObj> lstItems = new ArrayList<LessonObj>();

		for (int i = 0; i < jsArray.length(); i++) {
			final JSONObject jsObj = jsArray.getJSONObject(i);
			
			int ID = -1;
			String episode = "";
			String rdate = "";
			String title = "";
			String data = "";
			String mp3 = "";
			String image = "";
			int duration = 0;
			
			if (jsObj.has("id")) {
				ID = Integer.parseInt(jsObj.getString("id"));
			}
			if (jsObj.has("episode")) {
				episode = jsObj.getString("episode");
			}

			if (jsObj.has("rdate")) {
				rdate = jsObj.getString("rdate");
			}
			if (jsObj.has("title")) {
				title = jsObj.getString("title");
			}
			if (jsObj.has("data")) {
				data = jsObj.getString("data");
			}
			if (jsObj.has("mp3")) {
				mp3 = jsObj.getString("mp3");
			}
			if (jsObj.has("image")) {
				image = jsObj.getString("image");
			}
			if (jsObj.has("duration")) {
				// duration defaults to 0 when absent and, like id, is parsed from a string.
				duration = Integer.parseInt(jsObj.getString("duration"));
			}			
			LessonObj obj = new LessonObj(ID, episode, rdate, title, data, mp3, image, duration);
			obj.loadThumb(context);
			obj.encodeContent();
			lstItems.add(obj);
		}
		// AddAllLesson is not called for an empty batch, so an empty "datas" array leaves it
		// unchanged.
		if (lstItems.size() > 0) LessonObj.AddAllLesson(lstItems);
		return lstItems;
	}	
}
