/*
 * Supplies a ViewPager with one FragmentPlayerRecommendItem per channel name, all built up front.
 * getItem hands back the prebuilt fragment, records it in cachedFragments and attaches the
 * callback. After the shared channelNames list changes, refresh rebuilds the fragments and arms
 * pendingResets so that the next getItemPosition calls return POSITION_NONE, which makes the pager
 * discard its stale pages.
 */
package com.unicom.wotv.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.unicom.common.base.callback.OnFragmentCallback;
import com.unicom.common.utils.CrashHandler;
import com.unicom.wotv.controller.main.recommend.AbstractRecommendList;
import com.unicom.wotv.controller.main.sopcast.hot.FragmentPlayerRecommendItem;

import java.util.ArrayList;
import java.util.List;

public class RecommendPagerAdapter extends FragmentStatePagerAdapter {
    private final String tag = RecommendPagerAdapter.class.getSimpleName();

    /**
     * Shared with the caller; after changing it, call refresh so fragments matches getCount again.
     */
    protected List<String> channelNames;
    protected List<AbstractRecommendList> fragments = new ArrayList<>();
    private OnFragmentCallback callback;
    /**
     * Positions seen by getItem, mapped to their fragments.
     */
    private SparseArrayCompat<OnFragmentCallback> cachedFragments;
    /**
     * Count of pending getItemPosition calls that answer POSITION_NONE.
     */
    private int pendingResets = 0;
    private ViewPager pager;

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }
    
    public RecommendPagerAdapter(FragmentManager fm, ViewPager pager, List<String> channelName) {
        super(fm);
        this.channelNames = channelName;
        this.cachedFragments = new SparseArrayCompat<>();
        this.pager = pager;

        buildFragments();
    }


    public int getChannelCount() {
        return channelNames.size();
    }

    /**
     * Removing the pager's views, rebuilding, then notifying makes each existing page report
     * POSITION_NONE once. For 4 channels the first 4 calls do so and later calls use the
     * superclass answer.
     */
    public void refresh() {
        pager.removeAllViews();
        pendingResets = channelNames.size();
        buildFragments();
        notifyDataSetChanged();
    }

    private void buildFragments() {
    	if(fragments.size() > 0){
    		fragments.clear();
    	}
        for (int i = 0; i < channelNames.size(); i++) {
        	FragmentPlayerRecommendItem f = new FragmentPlayerRecommendItem();
            Bundle bundle = new Bundle();
            bundle.putInt("fragmentId", i);
            // Each fragment receives its index and its channel name in its arguments.
            bundle.putString("channelName", channelNames.get(i));
            f.setArguments(bundle);
            fragments.add(f);
        }
    }

    public void setCallback(OnFragmentCallback callback) {
        this.callback = callback;
    }

    public AbstractRecommendList getFragment(int position) {
        AbstractRecommendList fragment = fragments.get(position);
        cachedFragments.put(position, fragment);

        // Only fragments fetched after setCallback get the listener.
        if (null != callback) {
            fragment.setListener(callback);
        }

        return fragment;
    }

    public SparseArrayCompat<OnFragmentCallback> getCache() {
        return cachedFragments;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object object;
        try {
            object = (Fragment) super.instantiateItem(container, position);
        } catch (Exception e) {
            CrashHandler.getInstance().logException(tag, e);
            object = fragments.get(position);
        }

        return object;
    }

    @Override
    public int getCount() {
        return channelNames.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channelNames.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        int result;
        if (pendingResets > 0) {
            result = POSITION_NONE;
            pendingResets--;
        } else {
            result = super.getItemPosition(object);
        }

        return result;
    }
}
