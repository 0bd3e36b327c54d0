package com.dq.itopic.views;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.RelativeLayout;

public class RevealColorView extends RelativeLayout {

    private ShapeDrawable ovalDrawable;
    private View revealView;
    private int revealColor;
    private ViewPropertyAnimator animator;

    public RevealColorView(Context context) {
        this(context, null);
    }

    public RevealColorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RevealColorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor no reveal view is created, so the other methods must not run there.
        if (isInEditMode())
            return;
        revealView = new View(context);
        addView(revealView);
        ovalDrawable = new ShapeDrawable(new OvalShape());
        revealView.setBackgroundDrawable(ovalDrawable);
        revealView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only revealView is positioned here, at this view's own origin; its place on screen comes
        // from the translation set in positionRevealView.
        if (isInEditMode())
            return;
        revealView.layout(0, 0,
                revealView.getMeasuredWidth(),
                revealView.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (isInEditMode())
            return;
        // The circle is measured at a quarter of the diagonal and scaled up later. For 800x600,
        // the diagonal is 1000 and the diameter is 250.
        int diameter = (int)((float)Math.sqrt(width * width + height * height) * 2 / 8.0f);
        int diameterMeasureSpec = MeasureSpec.makeMeasureSpec(diameter, MeasureSpec.EXACTLY);
        revealView.measure(diameterMeasureSpec, diameterMeasureSpec);
    }

    public void reveal(int x, int y, int color, final Animator.AnimatorListener listener) {
    	revealWithDuration(x,y,color,0,1200,listener);
    	
    }
    public void revealWithDuration(int x, int y, int color, int startDiameter,long duration, final Animator.AnimatorListener listener) {    
    	// Re-revealing the current color does nothing, and the listener is never called. Because
    	// revealColor starts at 0, a first reveal with color 0 is also skipped.
    	if (color == revealColor) return;
        revealColor = color;
        // Stops any reveal still running before this one is set up.
        if (animator != null) animator.cancel();
        ovalDrawable.getPaint().setColor(color);
        revealView.setVisibility(View.VISIBLE);
        // Needs the view already laid out. startDiameter 0 gives scale 0; 50 with height 250 gives
        // 0.4.
        float startScale = (float) startDiameter * 2/ (float) revealView.getHeight();
        // Ranges from 4 (touch at the center) to 8 (touch at a corner). With the 250px circle
        // above, these give 1000px and 2000px diameters, enough to cover the view from either
        // point.
        final float endScale = 8f * computeRevealRadius(x, y);
        positionRevealView(revealView,x,y,startScale);
        animator = revealView.animate()
        		.scaleX(endScale)
        		.scaleY(endScale)
        		.setDuration(duration)
        		.setListener(new Animator.AnimatorListener(){
					@Override
					public void onAnimationStart(Animator animation) {
						if(null != listener){
							listener.onAnimationStart(animation);
						}
					}
					@Override
					public void onAnimationEnd(Animator animation) {
						// The background takes the new color before the circle is hidden, so
						// nothing flashes in between.
						setBackgroundColor(color);
						revealView.setVisibility(View.INVISIBLE);
						if(null != listener){
							listener.onAnimationEnd(animation);
						}
					}
					@Override
					public void onAnimationCancel(Animator animation) {
						if(null != listener){
							listener.onAnimationCancel(animation);
						}
					}
					@Override
					public void onAnimationRepeat(Animator animation) {
						if(null != listener){
							listener.onAnimationRepeat(animation);
						}
					}
        });
        configureAnimator(animator,0);
        animator.start();

    }
   @SuppressLint("NewApi")
	public ViewPropertyAnimator configureAnimator(ViewPropertyAnimator animator,
			int startDelay) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// withLayer exists from API 16, hence the version check.
			animator.withLayer();
		}
		animator.setInterpolator(InterpolatorFactory.create());
		return animator;
	}
    private void positionRevealView(View revealView, int x, int y, float startScale) {
    	int viewWidth = revealView.getWidth();
    	int viewHeight = revealView.getHeight();
    	int halfWidth = viewWidth / 2;
    	int halfHeight = viewHeight / 2;
    	// These translations center the circle on (x, y). The pivot at its middle makes the
    	// scaling grow around that point.
    	revealView.setTranslationX(x - halfWidth);
    	revealView.setTranslationY(y - halfHeight);
    	revealView.setPivotX(halfWidth);
    	revealView.setPivotY(halfHeight);
    	revealView.setScaleX(startScale);
    	revealView.setScaleY(startScale);
    	}
    private float computeRevealRadius(int x, int y) {
        int width = getWidth();
        int height = getHeight();
        float halfWidth = width / 2.0f;
        float halfHeight = height / 2.0f;
        float radius = (float) Math.sqrt(halfWidth * halfWidth + halfHeight * halfHeight);
        float distX = halfWidth - x;
        float distY = halfHeight - y;
        float distance = (float) Math.sqrt(distX * distX + distY * distY);
        // This is the touch distance from the center over the half-diagonal: 0 at the center, 1 at
        // a corner. It is mapped to the range 0.5 to 1.
        return (distance / radius) * 0.5f + 0.5f;
    }
}
