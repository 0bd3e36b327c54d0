/*
 * Shows a category's subcategories as swipeable pages under a sliding tab strip, with one article
 * list fragment per subcategory. onCreate reads the category from the intent extra category and
 * titles the screen with its name. setupViewPager then fills the parallel fragments and pageTitles
 * lists and hands both to the pager adapter, which reads them by the same index.
 */
package com.zalrira.snail.business.cms;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zalrira.snail.R;
import com.zalrira.snail.base.BaseActivity;
import com.zalrira.snail.business.cms.fragment.CmsArticleListFragment;
import com.zalrira.snail.business.cms.presenter.CategoryPresenter;
import com.zalrira.snail.databinding.CmsCategoryBinding;
import com.zalrira.snail.model.cms.Category;

import java.util.ArrayList;

/**
 * Cms 二级栏目
 * use ViewPager & TabLayout & Fragment show content
 */
public class CmsCategoryActivity extends BaseActivity implements OnTabSelectListener {
	private CategoryPresenter presenter = new CategoryPresenter(this);
	private CmsCategoryBinding binding = null;
	private CategoryPagerAdapter pagerAdapter;
	private Category category = null; // 栏目
	/**
	 * fragments and pageTitles are filled together, so index i in each refers to the same
	 * subcategory; the adapter relies on this for every page and title.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<>();
	private ArrayList<String> pageTitles = new ArrayList<>();      // tab
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_cms_category);
		binding.setPresenter(presenter);
		binding.setActivity(this);
		category = (Category) getIntent().getSerializableExtra("category");

		binding.titleText.setText(category.getName()); // 设置栏目显示名称
		setupViewPager();
	}

	/**
	 * 初始化TabLayout
	 */
	private void setupViewPager() {
		ArrayList<Category> subCategoryList = category.getSubCategoryList();
		// With no subcategory list, both lists stay empty and the pager shows no pages.
		if (subCategoryList != null) {
			// The loop variable shadows the category field, so each fragment receives its own
			// subcategory rather than the parent category.
			for (Category category : subCategoryList) {
				pageTitles.add(category.getName());
				CmsArticleListFragment fragment = new CmsArticleListFragment();
				fragment.setCategory(category);
				fragments.add(fragment);
			}
		}
		// ViewPager
		ViewPager pager = (ViewPager) findViewById(R.id.vp);
		pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);
		// TabLayout
		SlidingTabLayout slidingTabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout_id);
		// setViewPager expects the pager to already have the adapter set just above, which
		// supplies the tab titles through getPageTitle.
		slidingTabLayout.setViewPager(pager);
		slidingTabLayout.setOnTabSelectListener(this);
	}

	/**
	 * Tab clicks already switch pages through the strip, so selection needs no extra work here.
	 */
	@Override
	public void onTabSelect(int position) {
		//do nothing
	}

	@Override
	public void onTabReselect(int position) {
		//do nothing
	}

	@Override
	public void onFinishMe(View view) {
		finish();
	}

	private class CategoryPagerAdapter extends FragmentPagerAdapter {

		public CategoryPagerAdapter(FragmentManager supportFragmentManager) {
			super(supportFragmentManager);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return pageTitles.get(position);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}
	}
}
