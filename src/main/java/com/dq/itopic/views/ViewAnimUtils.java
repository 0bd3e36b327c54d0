/*
 * Runs a short sideways shake on a view, with no lasting change to its position.
 */
package com.dq.itopic.views;

import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Small view animations.
 */
public class ViewAnimUtils {

    /** Shakes the view sideways, to point at a field that needs filling. */
    public static void shake(View view) {
        // CycleInterpolator(4) swings the 10 px offset between right and left four times within
        // the 500 ms.
        TranslateAnimation animation = new TranslateAnimation(0, 10, 0, 0);
        animation.setDuration(500);
        animation.setInterpolator(new CycleInterpolator(4));
        view.startAnimation(animation);
    }
}
