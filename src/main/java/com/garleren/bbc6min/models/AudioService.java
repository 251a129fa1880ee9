/*
 * Bound service that owns one MediaPlayer and plays a lesson's MP3, using a downloaded copy when
 * one exists and the given URL otherwise. Clients get the service through MusicBinder, set
 * listener, then drive playback with playUrlAudio, go, pausePlayer and cancelPlayer. Preparation
 * is asynchronous: onPrepared starts playback, onCompletion resets the player, and each step
 * reports to listener for the loading and progress display.
 */
package com.garleren.bbc6min.models;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.os.PowerManager;

import java.io.File;

public class AudioService extends Service implements
		MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnCompletionListener {
	public MediaPlayer 	player;
	private final IBinder musicBind = new MusicBinder();
	public int audioPosn;

	@Override
	public void onCreate() {
		super.onCreate();
		audioPosn = 0;
		player = new MediaPlayer();

		initMusicPlayer();
	}

	public class MusicBinder extends Binder {
		public AudioService getService() {
			return AudioService.this;
		}
	}

	public void initMusicPlayer() {
		player.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);

		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return musicBind;
	}

	/**
	 * Stops and releases the player when clients unbind; returning false means onRebind is not
	 * called on a later bind.
	 */
	@Override
	public boolean onUnbind(Intent intent) {
		player.stop();
		player.release();
		return false;
	}


	public void playUrlAudio(String url, String name) {
		player.reset();
		// reset runs first, so an empty url stops whatever was playing and leaves the player idle;
		// cancelPlayer relies on this.
		if (url.length() == 0) return;

		// Prefer a previously downloaded copy of the episode over streaming
		File f = Environment.getExternalStorageDirectory();
		String link;
		if (f.exists()) {
			File f1 = new File(Environment.getExternalStorageDirectory() + "/BBCEnglish/" + name + ".mp3");
			if (f1.exists()) {
				link = f1.getPath();
			} else {
				link = url;
			}
		} else {
			File f1 = new File(this.getApplicationContext().getFilesDir().getAbsolutePath() + "/BBCEnglish/" + name + ".mp3");
			if (f1.exists()) {
				link = f1.getPath();
			} else {
				link = url;
			}
		}

		listener.showloading();
		try {
			player.setDataSource(link);
			player.prepareAsync();
		} catch (Exception e) {
			listener.hideloading();
			listener.playFinish();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		player.reset();
		listener.playFinish();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		listener.hideloading();
		mp.start();
		listener.updateInfo();
	}

	public void go() {
		player.start();
		listener.updateInfo();
	}

	public void cancelPlayer(){
		playUrlAudio("", "");
		listener.playFinish();
	}

	public int getPosn() {
		return player.getCurrentPosition();
	}

	public int getDur() {
		return player.getDuration();
	}

	public boolean isPlaying() {
		return player.isPlaying();
	}

	public void pausePlayer() {
		player.pause();
		listener.updateInfo();
	}

	@Override
	public void onDestroy() {
		stopForeground(true);
	}

	public abstract static class AudioServiceListener {
		public abstract void showloading();
		public abstract void hideloading();
		public abstract void playFinish();
		public abstract void updateInfo();
	}

	/**
	 * Must be set before any playback call, because every playback path and MediaPlayer callback
	 * uses it without a null check.
	 */
	public AudioServiceListener listener;
}
