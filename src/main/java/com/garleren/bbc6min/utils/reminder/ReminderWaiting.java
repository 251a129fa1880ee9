/*
 * Fires one delayed runTask() on the constructing thread's Handler. It then cancels its Timer, so
 * each instance fires only once.
 */
package com.garleren.bbc6min.utils.reminder;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class ReminderWaiting {
	Timer          mTimer;
	TimerTask      mTimerTask;
	RemindDelegate mDelegate;
	final Handler  mHandler;

	public ReminderWaiting(RemindDelegate ctr) {
		mDelegate = ctr;
		mTimer = new Timer();
		mHandler = new Handler();
	}

	public void start(int seconds) {
		mTimerTask = new TimerTask() {

			@Override
			public void run() {
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						mDelegate.runTask();
						mTimerTask.cancel();
						mTimer.cancel();
					}

				});
			}
		};
		// Seconds are converted to the milliseconds that Timer expects.
		mTimer.schedule(mTimerTask, seconds * 1000);
	}
}
