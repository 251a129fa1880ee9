/*
 * Shows the splash layout, then passes a RemindDelegate to a ReminderWaiting started with
 * maxcount. When the delegate's task runs, it opens MainActivity with a left-slide transition and
 * finishes the splash screen.
 */
package com.garleren.bbc6min.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.garleren.bbc6min.R;
import com.garleren.bbc6min.utils.reminder.RemindDelegate;
import com.garleren.bbc6min.utils.reminder.ReminderWaiting;

// This class Main Activity when user start application
public class SplashActivity extends AppCompatActivity {
	private int maxcount = 5;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		// delegate to handle when ready finished 
		RemindDelegate delegate = new RemindDelegate() {
			@Override
			public void runTask() {
			
				Intent intent = new Intent(SplashActivity.this, MainActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_show_left,R.anim.slide_hide_left);
				// Finishing removes the splash screen from the back stack, so pressing Back in
				// MainActivity does not return to it.
				finish();
				super.runTask();
			}
		};
		
		// delegate result to reminderWaiting
		ReminderWaiting waiting = new ReminderWaiting(delegate);
		waiting.start(maxcount);
		
	}
}
