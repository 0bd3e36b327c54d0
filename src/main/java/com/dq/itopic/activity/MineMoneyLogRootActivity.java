/*
 * Shows three money-log lists as swipeable pages under a fixed tab strip, with a withdraw button
 * in the title bar. onCreate sets the layout, then initViewPager fills tabTitles and pages in
 * matching order and attaches the pager and tabs. TabButtonFactory reads the tabTitles field, so
 * the titles must exist before the tab view asks for buttons. The withdraw button opens the
 * withdrawal screen only when checkLogin passes.
 */
package com.dq.itopic.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dq.itopic.views.TabViewFactory;
import com.dq.itopic.views.ViewPagerTabButton;
import com.dq.itopic.views.ViewPagerTabsView;
import com.zalrira.snail.R;

import java.util.ArrayList;
import java.util.List;

public class MineMoneyLogRootActivity extends BaseActivity implements ViewPagerTabsView.OnPageSelectedListener{
	/**
	 * Serves a fixed list of views that were built up front. Each page view is also its own key
	 * object, so pages are reused rather than recreated.
	 */
	public class ExamplePagerAdapter extends PagerAdapter {
		protected transient Activity activity;
		private List<BaseLinearLayout> pages;

		public ExamplePagerAdapter(Activity activity, List<BaseLinearLayout> pages) {
			this.activity = activity;
			this.pages = pages;
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		/**
		 * The view leaves the pager but stays in the list, so a later instantiateItem can add the
		 * same instance back.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pages.get(position));
		}

		/**
		 * Adds the page for the given position to the container and returns it
		 * as the key object.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pages.get(position));
			return pages.get(position);
		}

		/**
		 * Determines whether a page View is associated with a specific key
		 * object as returned by {@link #instantiateItem(View, int)}.
		 * 
		 * @param view
		 *            Page View to check for association with <code>object</code>
		 * @param object
		 *            Object to check for association with <code>view</code>
		 * @return true if <code>view</code> is associated with the key object
		 *         <code>object</code>
		 */
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// An identity check is enough because instantiateItem returns the page view itself as
			// the key.
			return view == object;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View view) {
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}
	}
	/**
	 * Inflates one tab button per index from the viewpager_tab_button layout and labels it from
	 * the outer activity's tabTitles.
	 */
	public class TabButtonFactory implements TabViewFactory {
		private Activity activity;

		public TabButtonFactory(Activity activity) {
			this.activity = activity;
		}

		@Override
		public View createTabView(int index) {
			ViewPagerTabButton tabButton = (ViewPagerTabButton) activity
					.getLayoutInflater().inflate(R.layout.viewpager_tab_button,
							null);
			// An index past the title list gets an unlabeled button. For example, index 3 with
			// three titles skips setText.
			if (index < tabTitles.size()) {
				tabButton.setText(tabTitles.get(index));
			}
			return tabButton;
		}
	}

	private List<String> tabTitles;
	private List<BaseLinearLayout> pages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_money_log_root);
		this.initViewPager();
		setupWithdrawButton();
	}
	@SuppressLint("WrongViewCast")
	private void setupWithdrawButton(){
		// The cast assumes title_right is a TextView, which is why the lint check is suppressed on
		// this method.
		setTitleRight(true, null);
		((TextView)findViewById(R.id.title_right)).setText("提现");
		findViewById(R.id.title_right).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// When checkLogin returns false, no activity is started.
				if (checkLogin()) {
					Intent intent = new Intent(MineMoneyLogRootActivity.this, com.dq.itopic.activity.Wallet.WithdrawActivity.class);
					startActivity(intent);
				}
			}
		});
	}
	private void initViewPager() {
		tabTitles = new ArrayList<String>();
		setTitleText("金币记录");
		tabTitles.add("完成任务");
		tabTitles.add("发出红包");
		tabTitles.add("收到红包");

		// Pages are added in the same order as tabTitles, so tab i controls page i (0 to 2). Each
		// page gets its own request path.
		MissionlogLinearLayout missionLogLayout = new MissionlogLinearLayout(this, "mission/missionlog");
		MoneylogLinearLayout spendingLogLayout = new MoneylogLinearLayout(this, "order/spendinglog");
		MoneylogLinearLayout redPacketLogLayout = new MoneylogLinearLayout(this, "order/redpacketlog");
		
		
		pages = new ArrayList<BaseLinearLayout>();
		
		pages.add(missionLogLayout);
		pages.add(spendingLogLayout);
		pages.add(redPacketLogLayout);
		
		
		ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
		// With three pages, a limit of 3 keeps every page attached, so switching tabs never
		// destroys a list and its loaded data.
		pager.setOffscreenPageLimit(tabTitles.size());
		pager.setAdapter(new ExamplePagerAdapter(this, pages));
		pager.setCurrentItem(0);
		pager.setPageMargin(1);

		ViewPagerTabsView fixedTabs = (ViewPagerTabsView) findViewById(R.id.fixed_tabs);
		fixedTabs.setOnPageSelectedListener(this);
		fixedTabs.setAdapter(new TabButtonFactory(this));
		fixedTabs.setViewPager(pager);


	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	/**
	 * The tab view reports page changes here, but this screen takes no extra action.
	 */
	@Override
	public void onPageSelected(int position) {

	}
	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
