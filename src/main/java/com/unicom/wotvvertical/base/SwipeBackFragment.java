/*
 * Wraps a subclass's content view in a transparent full-screen SwipeBackLayout and gives that
 * content a background if it has none. onCreate builds the layout, so wrapContent only works after
 * it, typically from onCreateView. onActivityCreated then looks through the wrapper to its first
 * child to apply the background. The hidden flag is saved in onSaveInstanceState and re-applied in
 * onCreate, so a recreated fragment keeps its visibility.
 */
package com.unicom.wotvvertical.base;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.unicom.common.base.BaseFragment;
import com.unicom.wotv.R;

public class SwipeBackFragment extends BaseFragment {

    private SwipeBackLayout swipeBackLayout;
    /**
     * Set in onAttach and read by applyBackground to find out whether the host is a
     * SwipeBackActivity.
     */
    protected Activity activity;

    /**
     * When true, onCreateAnimation returns the no_anim animation for every transition instead of
     * the default one.
     */
    boolean animationEnabled = false;
    private Animation noAnimation;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-null bundle means the fragment is being recreated, so the hide or show transaction
        // restores the visibility recorded by onSaveInstanceState.
        if (savedInstanceState != null) {
            boolean isSupportHidden = savedInstanceState.getBoolean(SAVE_IS_HIDDEN_KEY);

            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }

        noAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.no_anim);
        // The layout exists only from here on, so wrapContent and setGestureEnabled need onCreate
        // to have run first.
        initSwipeBackLayout();
    }

    private final static String SAVE_IS_HIDDEN_KEY = "SWIPEBACKFRAGMENT_STATE_SAVE_IS_HIDDEN";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(SAVE_IS_HIDDEN_KEY, isHidden());
    }

    private void initSwipeBackLayout() {
        swipeBackLayout = new SwipeBackLayout(getActivity());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        swipeBackLayout.setLayoutParams(params);
        swipeBackLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Subclasses return this result from onCreateView, which makes the SwipeBackLayout the
     * fragment's root view.
     */
    protected View wrapContent(View view) {
        swipeBackLayout.attachTo(this, view);
        return swipeBackLayout;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Resets the swipe state only when the fragment is being hidden. The null check covers the
        // case where the layout has not been built yet.
        if (hidden && swipeBackLayout != null) {
            swipeBackLayout.resetState();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View view = getView();
        resolveBackground(view);

        // Make the root view clickable so touches do not fall through to views underneath
        if (view != null) {
            view.setClickable(true);
        }
    }

    private void resolveBackground(View view) {
        // When the root came from wrapContent, the background goes on its first child, the real
        // content, because the wrapper itself is transparent.
        if (view instanceof SwipeBackLayout) {
            applyBackground(((SwipeBackLayout) view).getChildAt(0));
        } else {
            applyBackground(view);
        }
    }

    private void applyBackground(View view) {
        // A background that is already set is kept. Otherwise the host SwipeBackActivity's
        // resource id is used, and 0 falls back to the theme's window background.
        if (view != null && view.getBackground() == null) {
            int defaultBg = 0;
            if (activity instanceof SwipeBackActivity) {
                defaultBg = ((SwipeBackActivity) activity).getBackgroundResId();
            }

            if (defaultBg == 0) {
                view.setBackgroundResource(getDefaultBackgroundResource());
            } else {
                view.setBackgroundResource(defaultBg);
            }
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return animationEnabled ? noAnimation : super.onCreateAnimation(transit, enter, nextAnim);
    }

    protected int getDefaultBackgroundResource() {
        // Reads windowBackground from the activity theme; getResourceId returns 0 when the
        // attribute is not a resource reference, and the TypedArray is recycled after use.
        TypedArray a = getActivity().getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.windowBackground});
        int result = a.getResourceId(0, 0);
        a.recycle();
        return result;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    public void setGestureEnabled(boolean enabled) {
        // Needs swipeBackLayout, which is only created in onCreate.
        swipeBackLayout.setEnableGesture(enabled);
    }

}
