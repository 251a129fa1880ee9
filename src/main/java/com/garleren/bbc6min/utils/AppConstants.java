/*
 * Constants shared across the app: a service base address, key and tag strings, an ad unit
 * identifier, this app's store page, store pages for related apps, and one integer setting. Every
 * member is a public static final literal, so callers read them directly and nothing here changes
 * at runtime.
 */
package com.garleren.bbc6min.utils;

public class AppConstants {

	public static final String KEY = "ANDROID";
	public static final String URL = "http://api.example/";
	/**
	 * Key strings, kept beside the base address for code that calls that service.
	 */
	public static final String KEY_API = "YOUR_API_KEY";
	public static final String KEY_DECODE = "YOUR_DECODE_KEY";
	public static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	public static final String APP_INFO = "BBC_6Mins";
	public static final String APP_LINK = "https://play.google.com/store/apps/details?id=com.garleren.bbc6min";
	
	/**
	 * Each store link from here down points at another app's listing, not this one. The field
	 * names are short labels for those apps.
	 */
	public static final String COURSE1 = "https://play.google.com/store/apps/details?id=com.garleren.ec_lower";
	public static final String COURSE2 = "https://play.google.com/store/apps/details?id=com.garleren.bbcinter"; 
	public static final String COURSE3 = "https://play.google.com/store/apps/details?id=com.garleren.bbcupper";
	public static final String DRAMA = "https://play.google.com/store/apps/details?id=com.garleren.drama_english";
	public static final String EAU = "https://play.google.com/store/apps/details?id=com.garleren.bbcuniversity";
	public static final String EAW = "https://play.google.com/store/apps/details?id=com.garleren.eawork";
	public static final String EVERYDAY = "https://play.google.com/store/apps/details?id=com.garleren.everydayenglish";
	public static final String PRONUN = "https://play.google.com/store/apps/details?id=com.garleren.bbcpronunciation";
	public static final String SIXMINS = "https://play.google.com/store/apps/details?id=com.garleren.english6mins";
	public static final String SPEAKENG = "https://play.google.com/store/apps/details?id=com.garleren.speakenglish";
	public static final String WESPEAK = "https://play.google.com/store/apps/details?id=com.garleren.wespeak";
	public static final String RADIO = "https://play.google.com/store/apps/details?id=com.garleren.radio_uk";
	public static final String iMusic = "https://play.google.com/store/apps/details?id=com.garleren.i_music";
	
	
	/**
	 * The only integer constant here. Everything else in the class is a String.
	 */
	public static final int NUM_OPEN = 9;

}
