/*
 * Hands out a new easing curve for view animations that starts slowly, speeds up and slows down
 * again at the end.
 */
package com.dq.itopic.views;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * The easing of view animations: slow start, slow end.
 */
public class InterpolatorFactory {

    public static TimeInterpolator create() {
        return new AccelerateDecelerateInterpolator();
    }
}
