/*
 * Sets a frame layout as the content and places one CmsRootFragment in its container.
 */
package com.zalrira.snail.business.home.fragment;

import android.os.Bundle;

import com.zalrira.snail.R;
import com.zalrira.snail.base.BaseActivity;

/**
 * Hosts the news feed (CmsRootFragment) in R.id.container.
 */
public class CmsRootActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must provide R.id.container for the transaction below.
    setContentView(R.layout.activity_framelayout);
    // On re-creation the restored fragment stays in the container.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction().add(R.id.container, new CmsRootFragment()).commit();
    }
  }
}
