/*
 * Supplies one award fragment per MyAwardType page to a ViewPager. The constructor builds all
 * fragments up front. It reuses a fragment of the same class if the FragmentManager already holds
 * one and creates a new one otherwise. getItem returns these fixed instances, records each in
 * fragmentCache and passes on the scroll listener if one is set.
 */
package com.unicom.wotv.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;

import com.unicom.common.base.listener.ScrollCallback;
import com.unicom.wotv.controller.main.personal.myaward.BaseAwardFragment;
import com.unicom.wotv.controller.main.personal.myaward.MyAwardType;

import java.util.List;

/**
 * 领奖活动页面Fragment适配器
 */
public class MyAwardPagerAdapter extends FragmentPagerAdapter {

	protected final Context context;
	private SparseArrayCompat<ScrollCallback> fragmentCache;
	private ScrollCallback listener;

	/**
	 * Slots are indexed by each type's index, so every index must be below the number of types.
	 */
	protected final BaseAwardFragment[] fragments = new BaseAwardFragment[MyAwardType.values().length];

	public MyAwardPagerAdapter(FragmentManager fm, Context context, ViewPager pager) {
		super(fm);
		this.context = context;
		fragmentCache = new SparseArrayCompat<>();
		initFragments(fm);
	}

	@Override
	public Fragment getItem(int pos) {
		return getFragment(pos);
	}

	public int getTypeCount() {
		return MyAwardType.values().length;
	}

	// 优先复用FragmentManager中已有的同类Fragment，否则新建
	private void initFragments(FragmentManager fm) {

		for (MyAwardType type : MyAwardType.values()) {
			try {
				BaseAwardFragment fragment = null;
				List<Fragment> list = fm.getFragments();
				if (list != null) {
					for (Fragment f : list) {
						// The class comparison is exact, so a subclass of the type's fragment
						// class does not count as a match.
						if (f.getClass() == type.fragmentClass) {
							fragment = (BaseAwardFragment) f;
							break;
						}
					}
				}
				if (fragment == null) fragment = (BaseAwardFragment) type.fragmentClass.newInstance();

				fragments[type.index] = fragment;
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	public void setListener(ScrollCallback listener) {
		this.listener = listener;
	}

	public BaseAwardFragment getFragment(int position) {
		BaseAwardFragment fragment = fragments[position];
		// Because the fragment is stored in a map of ScrollCallback, BaseAwardFragment must itself
		// be a ScrollCallback. The listener is applied on every call, so a listener set later
		// reaches fragments fetched after that.
		fragmentCache.put(position, fragment);

		if (listener != null) fragment.setListener(listener);

		return fragment;
	}

	public SparseArrayCompat<ScrollCallback> getFragmentCache() {
		return fragmentCache;
	}

	@Override
	public int getCount() {
		return MyAwardType.values().length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		MyAwardType type = MyAwardType.fromIndex(position);
		int resId = ((type != null) ? type.titleResId : 0);
		// An unknown position, or a type without a title resource, gives an empty title.
		return ((resId != 0) ? context.getText(resId) : "");
	}
}
