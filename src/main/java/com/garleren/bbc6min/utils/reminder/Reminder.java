/*
 * Counts down on the thread that built it. Each tick calls runTask with the remaining count,
 * reschedules itself as a new TimerTask, and calls stopTask at zero. Example: maxS=3 gives
 * runTask(2), (1), (0), then stopTask.
 */
package com.garleren.bbc6min.utils.reminder;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class Reminder {
	
	Timer mTimer;
	TimerTask mTimerTask;
	RemindDelegate mDelegate;
	final Handler  mHandler;
	
	/**
	 * Both values are overwritten by the constructor's resetTime.
	 */
	int maxSecond = 60*60*24;//24h
	int time      = 60*60*24;
	

	public Reminder(RemindDelegate ctr,int maxS){
		mDelegate = ctr;
		mTimer    = new Timer();
	    mHandler  = new Handler();
	    resetTime(maxS);
	    
	}
	
	public void resetTime(int timeNew){
		  maxSecond  = timeNew;
		  time = timeNew;
	}
	/** stop countdown */
	public void close(){
		// Needs start to have run first. After the timer is cancelled, start can no longer
		// schedule on it.
		mTimerTask.cancel();
		mTimer.cancel();
	}
	
	public void start(final int seconds){
		mTimerTask = new TimerTask() {
			
			public void run() {
				 mHandler.post(new Runnable() {
		                public void run() {
		                	if(time > 0){
		                		time--;
		                		mDelegate.runTask(time);
		                		mTimerTask.cancel();
		                		start(seconds);
		                	}else{
		                		mTimerTask.cancel();
		                		mTimer.cancel();
		                		mDelegate.stopTask();
		                	}
		                }
		            });
			}
		};
		// The delay is in milliseconds, so start(1000) ticks about once a second.
		mTimer.schedule(mTimerTask, seconds);
	}
}
