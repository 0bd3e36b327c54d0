package com.dq.itopic.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zalrira.snail.AppApplication;
import com.zalrira.snail.di.service.ApiService;

/**
 * Base of the itopic screens: gets the ApiService injected.
 */
public class BaseActivity extends AppCompatActivity {

	ApiService apiService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppApplication.getInstance().getComponent().injectActivity(this);
	}
}
