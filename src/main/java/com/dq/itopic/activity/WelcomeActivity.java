/*
 * Splash screen that reads the "FIRST" preference and waits 500 ms before posting launchTask. That
 * task initializes the application, then schedules a Timer to open MainActivity 1300 ms later, so
 * about 1.8 s pass in total. The "relink" extra is passed on to MainActivity.
 */
package com.dq.itopic.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.dq.itopic.manager.ITopicApplication;
import com.zalrira.snail.R;
import com.zalrira.snail.business.home.MainActivity;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends Activity {
	private boolean firstLaunch;
	private SharedPreferences.Editor editor;
	private Handler handler=new Handler();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		SharedPreferences shared = getSharedPreferences("FIRST", MODE_PRIVATE);
		editor = shared.edit();
		firstLaunch = shared.getBoolean("FIRST", true);
		handler.postDelayed(launchTask, 500);
	}

	private Runnable launchTask = new Runnable() {
		@Override
		public void run() {
				// Runs on the main thread because the handler was created there.
				getITopicApplication().init();
				// The Timer task runs on the Timer's own thread, and cancelling it after the
				// single run ends that thread.
				final Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						goToMain();
						timer.cancel();
					}
				}, 1300);
		}
	};

	private void goToMain() {
		Intent intent = new Intent();
		// Forwards -1 when the launching intent has no relink extra.
		intent.putExtra("relink", getIntent().getIntExtra("relink", -1));
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
		// Finishing removes the splash screen, so Back from MainActivity does not return here.
		finish();
	}
	public ITopicApplication getITopicApplication() {
		return ((ITopicApplication) getApplication());
	}
}
