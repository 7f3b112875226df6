/*
 * Supplies a ViewPager with one FragmentPlayerProgramItem per NameValueItem, all built up front in
 * fragments. getItem returns the prebuilt fragment, records it in cachedFragments and attaches the
 * current callback. refresh rebuilds the list and sets pendingResets so that the next
 * getItemPosition calls report POSITION_NONE and the pager drops its old pages. applyTimeFilter
 * forwards an id to every built fragment.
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
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.wotv.controller.main.recommend.AbstractRecommendList;
import com.unicom.wotv.controller.main.sopcast.programlist.FragmentPlayerProgramItem;
import com.unicom.wotv.model.NameValueItem;

import java.util.ArrayList;
import java.util.List;

public class ProgramPagerAdapter extends FragmentStatePagerAdapter {
    private final String tag = ProgramPagerAdapter.class.getSimpleName();

    /**
     * Held by reference, so a caller that changes this list must call refresh; otherwise getCount
     * and fragments can disagree, and fragments.get goes out of range.
     */
    protected List<NameValueItem> programs;
    protected List<AbstractRecommendList> fragments = new ArrayList<>();
    private OnFragmentCallback callback;
    /**
     * Filled only as getItem runs, keyed by position.
     */
    private SparseArrayCompat<OnFragmentCallback> cachedFragments;
    /**
     * Number of upcoming getItemPosition calls that must answer POSITION_NONE.
     */
    private int pendingResets = 0;
    private ViewPager pager;

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }
    
    public ProgramPagerAdapter(FragmentManager fm, ViewPager pager, List<NameValueItem> programs) {
        super(fm);
        this.programs = programs;
        this.cachedFragments = new SparseArrayCompat<>();
        this.pager = pager;
        
        buildFragments();
    }


    public int getProgramCount() {
        return programs.size();
    }

    /**
     * With 5 programs, the next 5 getItemPosition calls made by notifyDataSetChanged return
     * POSITION_NONE, so all old pages are replaced by the rebuilt fragments.
     */
    public void refresh() {
        pager.removeAllViews();
        pendingResets = programs.size();
        buildFragments();
        notifyDataSetChanged();
    }

    private void buildFragments() {
    	if(fragments.size() > 0){
    		fragments.clear();
    	}
        for (int i = 0; i < programs.size(); i++) {
        	FragmentPlayerProgramItem f = new FragmentPlayerProgramItem();
            Bundle bundle = new Bundle();
            // Each fragment gets its index, the item's name under "time" and its value under
            // "offest".
            bundle.putInt("fragmentId", i);
            bundle.putString("time",programs.get(i).getName());
            bundle.putInt("offest", programs.get(i).getValue());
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

        // The callback reaches only fragments fetched after setCallback, since it is applied here.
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
        return programs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return programs.get(position).getName();
    }

    @Override
    public int getItemPosition(Object object) {
        int result;
        if (pendingResets > 0) {
            result = POSITION_NONE;
            pendingResets--;
        } else {
            // Once the resets are used up, the superclass answer keeps existing pages.
            result = super.getItemPosition(object);
        }

        return result;
    }
    
    /**
     * The cast holds because buildFragments creates only FragmentPlayerProgramItem; a subclass
     * that puts other types into fragments would break it.
     */
    public void applyTimeFilter(String timeId) {
    	if (DeviceNetworkUtils.isListNotEmpty(fragments)) {
            for (int i = 0; i < fragments.size(); i++) {
                ((FragmentPlayerProgramItem) fragments.get(i)).setChannelId(timeId);
            }
        }
	}
}
