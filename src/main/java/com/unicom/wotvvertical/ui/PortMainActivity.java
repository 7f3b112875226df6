/*
 * Hosts four tab fragments in home_content_layout and switches between them with hide and show, so
 * a fragment stays alive when it is hidden. tabViews and fragments share the same index per tab.
 * Fragments are tagged "tab" plus that index so they can be found again after recreation. A click
 * lazily creates the chosen fragment, hides the one at previousIndex, adds the new one if needed
 * and shows it. A static reference exposes the live activity, and the back key only finishes it on
 * a second press within one second.
 */
package com.unicom.wotvvertical.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.statusbar.utils.StatusBarUtils;
import com.unicom.common.base.BaseActivity;
import com.unicom.wotv.R;
import com.unicom.wotvvertical.ui.vip.VipFragment;
import com.unicom.wotvvertical.ui.discover.DiscoverFragment;
import com.unicom.wotvvertical.ui.index.IndexFragment;
import com.unicom.wotvvertical.ui.person.PersonFragment;

/**
 * 竖屏版主页面
 */
public class PortMainActivity extends BaseActivity {
    private final String TAG = PortMainActivity.class.getSimpleName();

    @BindView(R.id.home_tab_menu_layout_item1)
    View homeTabMenuIndex;
    @BindView(R.id.home_tab_menu_layout_item2)
    View homeTabMenuDiscover;
    @BindView(R.id.home_tab_menu_layout_item3)
    View homeTabMenuVIP;
    @BindView(R.id.home_tab_menu_layout_item4)
    View homeTabMenuCenter;

    private View[] tabViews;              //底部导航栏子tabView数组
    public Fragment[] fragments;         //各个导航Fragment，储存在一个数组中
    /**
     * Must equal the number of bound tab views and click cases, because both arrays are indexed 0
     * to 3.
     */
    private static final int TAB_COUNT = 4;
    private static final String FRAGMENT_TAG = "tab";
    /**
     * currentIndex is the tab picked by the latest click and previousIndex the tab shown before
     * it; they are equal outside onViewClicked.
     */
    private int currentIndex = 0, previousIndex = 0;
    /**
     * Set in onCreate and cleared in onDestroy; getInstance returns the current activity, or null
     * when none is alive.
     */
    private static PortMainActivity instance;
    /**
     * Starts at 0, so the first back press always shows the toast because far more than 1000 ms
     * have passed.
     */
    private long lastBackPressTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_port_main);
        //设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setLightStatusBarColor(this, getResources().getColor(R.color.common_white), true);
        } else {
            StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.common_black));
        }
        //初始化ButterKnife
        ButterKnife.bind(this);
        instance = this;
        //初始化底部导航栏
        initTabs();
    }

    /**
     * 初始化底部导航栏
     */
    private void initTabs() {
        //将底部导航栏四个子控件保存在一个数组tabViews[]中
        tabViews = new View[TAB_COUNT];
        tabViews[0] = homeTabMenuIndex;
        tabViews[1] = homeTabMenuDiscover;
        tabViews[2] = homeTabMenuVIP;
        tabViews[3] = homeTabMenuCenter;
        //每个子控件关联一个Fragment
        fragments = new Fragment[TAB_COUNT];
        // Fragments restored from saved state are reused; the other slots stay null until their
        // tab is first clicked.
        for (int i = 0; i < TAB_COUNT; i++) {
            // Tags run from "tab0" to "tab3"; a slot is non-null only if the FragmentManager
            // restored that fragment.
            fragments[i] = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG + i);
            // The restored fragment that is not hidden becomes the current tab; if none is visible
            // both indices stay 0.
            if (fragments[i] != null && !fragments[i].isHidden()) {
                currentIndex = previousIndex = i;
            }
        }
        // Tab 0 is added here if not restored, so the initial previousIndex always points to an
        // added fragment.
        if (fragments[0] == null) {
            fragments[0] = new IndexFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.home_content_layout, fragments[0], FRAGMENT_TAG + 0).show(fragments[0]).commit();
        }
        //默认选中当前显示的Tab
        tabViews[currentIndex].setSelected(true);
    }

    /**
     * Returns null when no activity is alive, so callers must check for it.
     */
    public static PortMainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onDestroy() {
        // Only clears the reference if it still points here, so an already created newer instance
        // keeps its reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.home_tab_menu_layout_item1, R.id.home_tab_menu_layout_item2,
            R.id.home_tab_menu_layout_item3, R.id.home_tab_menu_layout_item4})
    public void onViewClicked(View view) {
        // Each case records the index and creates its fragment on first use; the fragment is added
        // to the manager only by the transaction below.
        switch (view.getId()) {
            case R.id.home_tab_menu_layout_item1:
                currentIndex = 0;
                if (fragments[0] == null) {
                    fragments[0] = new IndexFragment();
                }
                break;
            case R.id.home_tab_menu_layout_item2:
                currentIndex = 1;
                if (fragments[1] == null) {
                    fragments[1] = new DiscoverFragment();
                }
                break;
            case R.id.home_tab_menu_layout_item3:
                currentIndex = 2;
                if (fragments[2] == null) {
                    fragments[2] = new VipFragment();
                }
                break;
            case R.id.home_tab_menu_layout_item4:
                currentIndex = 3;
                if (fragments[3] == null) {
                    fragments[3] = new PersonFragment();
                }
                break;
            default:
                break;
        }
        //如果前后点击的Fragment不是当前的Fragment，那么就需要执行Fragment的替换和显示隐藏操作，否则不需要执行。
        if (previousIndex != currentIndex) {
            //开启一个FragmentTransaction
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            //隐藏当前的Fragment（previousIndex表示当前点击前显示的Fragment）
            transaction.hide(fragments[previousIndex]);
            //如果当前currentIndex对应的Fragment未被添加，则在FrameLayout中添加显示
            if (!fragments[currentIndex].isAdded()) {
                // The isAdded check keeps a fragment from being added a second time when its tab
                // is revisited.
                transaction.add(R.id.home_content_layout, fragments[currentIndex], FRAGMENT_TAG + currentIndex);
            }
            //显示当前Fragment，并进行提交
            transaction.show(fragments[currentIndex]).commit();
        }
        //显示或隐藏Fragment的同时需要取消(或显示)底部Tab子控件的selected属性，已达到显示和隐藏文字和背景颜色的效果
        tabViews[previousIndex].setSelected(false);
        // Also runs for a click on the tab that is already current; clearing and then setting the
        // same view leaves it selected.
        tabViews[currentIndex].setSelected(true);
        //必须记录当前Fragment的索引位置，作为下次点击时隐藏该Fragment的依据
        previousIndex = currentIndex;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            // True when more than 1000 ms have passed since the recorded press. For example, with
            // the last press at 5000, a press at 7000 gives 2000, so the toast shows and 7000 is
            // recorded; a press at 7600 gives 600, so the activity finishes.
            boolean isTooFast = currentTime - lastBackPressTime > 1000;
            if (isTooFast) {
                Toast.makeText(this, getString(R.string.two_times_back_finish), Toast.LENGTH_SHORT).show();
                lastBackPressTime = currentTime;
                return true;
            } else {
                // After finish the method falls through and returns false, just as it does for
                // every key other than back.
                finish();
            }
        }
        return false;
    }
}
