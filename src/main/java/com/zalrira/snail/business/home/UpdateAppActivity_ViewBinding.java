/*
 * Butter Knife binding for UpdateAppActivity: the constructor finds the required progress bar
 * under the source view and sets it on the target, and unbind clears both the field and the target
 * reference.
 */
package com.zalrira.snail.business.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrira.snail.R;

public class UpdateAppActivity_ViewBinding<T extends UpdateAppActivity> implements Unbinder {

  protected T target;

  @UiThread
  public UpdateAppActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.progressBar =              Utils.findRequiredViewAsType(source, R.id.pb_progressbar, "field 'progressBar'",             ProgressBar.class);
  }

  @Override
  public void unbind() {
    target.progressBar = null;
    target = null;
  }
}
