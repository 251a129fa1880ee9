/*
 * Builds the request URLs for the app list and the lesson data, and holds the connection and
 * session timeout values.
 */
package com.garleren.bbc6min.server;

public class ServerConfigs {

	public static final int CONNECT_TIMEOUT = 60000;

	public static final int SESSION_TIMEOUT = 60000;

	public String loadapp(String key){
		StringBuffer buffer = new StringBuffer("http://appcatalog.example/Music4U/");
		buffer.append("extention.php?action=get_banner");
		// key is appended without encoding, so it must already be URL-safe.
		buffer.append("&type_os=").append(key);
		return buffer.toString();
	}
	
	public String getData(){
		StringBuffer buffer = new StringBuffer("http://lessons.example/");
		buffer.append("BBC_English/MyBBC.php?action=get_6mins");
		return buffer.toString();
	}
	

}
