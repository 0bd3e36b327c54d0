package com.dq.itopic.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.zalrira.snail.R;

public class UnderlineIndicatorView extends LinearLayout {

	private int selectedIndex;

	public UnderlineIndicatorView(Context context) {
		this(context, null);
	}
	public UnderlineIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		// Four equal-weight slots. Positions passed below must be 0 to 3, since getChildAt returns
		// null outside that range.
		for (int i = 0; i < 4; i++) {
			View v = new View(context);
			LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
			params.weight = 1;
			v.setLayoutParams(params);
			v.setBackgroundResource(R.color.transparent);
			addView(v);
		}
	}
	public void setCurrentItemWithoutAnim(int position) {
		View oldSelected = getChildAt(selectedIndex);
		View newSelected = getChildAt(position);
		oldSelected.setBackgroundResource(R.color.transparent);
		newSelected.setBackgroundResource(R.color.orange_color);
		selectedIndex = position;
		invalidate();
	}
	public void setCurrentItem(int position) {
		final View oldSelected = getChildAt(selectedIndex);
		final View newSelected = getChildAt(position);
		int oldIndex = selectedIndex;
		int newIndex = position;
		// RELATIVE_TO_SELF counts in the slot's own width, and all slots are equal. Moving from 1
		// to 3 slides two slot widths.
		float toXDelta = newIndex - oldIndex;
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF,toXDelta,
				TranslateAnimation.RELATIVE_TO_SELF, 0, 
				TranslateAnimation.RELATIVE_TO_SELF, 0);
		animation.setDuration(200);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				// The colors swap only when the slide ends. The old slot, which has no fill-after,
				// then goes back to its place, now transparent.
				oldSelected.setBackgroundResource(R.color.transparent);
				newSelected.setBackgroundResource(R.color.orange_color);
			}
		});
		oldSelected.setAnimation(animation);
		// Updated at once, so a second call before the animation ends starts from the new index.
		selectedIndex = position;
		invalidate();
	}

}
