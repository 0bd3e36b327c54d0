package com.dq.itopic.views;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import java.util.ArrayList;

/**
 * Fans every ViewPager event out to all added listeners, in the order they were added.
 */
public class ViewPagerObserver implements OnPageChangeListener{

	
	private ArrayList<OnPageChangeListener> listeners;
	
	public ViewPagerObserver() {
		listeners=new ArrayList<ViewPager.OnPageChangeListener>();
	}
	
	
	
	public void addListener(OnPageChangeListener l){
		// There is no removal, and duplicates are called once per add. Adding a listener from
		// inside a callback throws ConcurrentModificationException.
		listeners.add(l);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		for (OnPageChangeListener l : listeners) {
			l.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		for (OnPageChangeListener l : listeners) {
			l.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		for (OnPageChangeListener l : listeners) {
			l.onPageSelected(position);
		}
	}

}
