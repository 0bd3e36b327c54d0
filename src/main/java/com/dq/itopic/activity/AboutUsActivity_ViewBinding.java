/*
 * Finds the required snail icon view in the source and routes its clicks, debounced, to
 * AboutUsActivity.onSnailIconClicked. unbind detaches the listener and clears both references.
 */
package com.dq.itopic.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrira.snail.R;

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {
  protected T target;

  private View snailIconView;

  @UiThread
  public AboutUsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the view is absent; the description string names the bound method for that error
    // message.
    view = Utils.findRequiredView(source, R.id.snail_iv_id, "method 'onSnailIconClicked'");
    snailIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSnailIconClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails fast rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    snailIconView.setOnClickListener(null);
    snailIconView = null;
  }
}
