/*
 * Runs the app's main screen: a swipeable pager of menu pages under a tab strip, a top bar with
 * search, profile and menu-edit buttons, a slide-in panel for editing a menu, and a rotating
 * message banner. onCreate binds the views, builds the shared HTTP requester, JSON cache and video
 * launcher, and reads the launch InitMessageData from the intent. startInit then seeds and loads
 * the menus from assets, the local cache and the server, sets up push, and schedules background
 * work on handler at staggered delays. Notice keys carried by the init message are compared with
 * keys kept by the app's data manager to decide whether to refetch menus, products, live columns
 * and privileges, and whether to show the update, notice and new-movie dialogs. Menu JSON flows
 * through filterLovedMenus and buildFragments into the index-aligned fragments and menuNames lists
 * that MainPagerAdapter reads.
 */
package com.unicom.wotv.controller.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.iflytek.wo.wotv.activity.WoTvSearchActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.common.UmengMessageDeviceConfig;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;
import com.unicom.common.WOTVApplication;
import com.unicom.common.base.BaseActivity;
import com.unicom.common.database.CacheKeys;
import com.unicom.common.database.JsonCacheStore;
import com.unicom.common.database.LiveProgramStore;
import com.unicom.common.database.LiveVideoCache;
import com.unicom.common.database.UserLoginActionManager;
import com.unicom.common.database.UserOrderManager;
import com.unicom.common.model.db.JsonCache;
import com.unicom.common.model.db.Product;
import com.unicom.common.model.db.UserActionRecord;
import com.unicom.common.model.db.UserOrderRecord;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.playback.OrderRecordManager;
import com.unicom.common.playback.VideoLauncher;
import com.unicom.common.utils.Constants;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.CryptoUtils;
import com.unicom.common.utils.DateUtils;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.DisplayUtils;
import com.unicom.common.utils.ImageLoader;
import com.unicom.common.utils.LogUtils;
import com.unicom.common.utils.ScreenUtils;
import com.unicom.common.utils.StorageManageUtils;
import com.unicom.common.view.BottomMenuPopup;
import com.unicom.common.view.CircleImageView;
import com.unicom.common.view.IndexMenuEditPopup;
import com.unicom.common.view.NavCategoryTabStrip;
import com.unicom.common.view.NoScrollViewPager;
import com.unicom.common.view.ViewSlideAnimation;
import com.unicom.wotv.R;
import com.unicom.wotv.controller.dialog.AppVersionDialog;
import com.unicom.wotv.controller.dialog.AppVersionDialog2;
import com.unicom.wotv.controller.dialog.EnjoyFreePackageDialog;
import com.unicom.wotv.controller.dialog.MovieUpdateDialog;
import com.unicom.wotv.controller.dialog.NoticeDialog;
import com.unicom.wotv.controller.dialog.PersonalOptionsDialog;
import com.unicom.wotv.controller.account.LoginActivityV2;
import com.unicom.wotv.controller.main.personal.PersonInfoActivityV2;
import com.unicom.wotv.controller.main.recommend.V3.FragmentRecommendV3;
import com.unicom.wotv.controller.main.template.FragmentHasColumnMenu;
import com.unicom.wotv.model.network.AllMenusData;
import com.unicom.wotv.model.network.Column;
import com.unicom.wotv.model.network.EnjoyTypeItem;
import com.unicom.wotv.model.network.InitMessageAppVersionInfo;
import com.unicom.wotv.model.network.InitMessageData;
import com.unicom.wotv.model.network.LiveColumnInfo;
import com.unicom.wotv.model.network.Menu;
import com.unicom.wotv.model.network.RRSInfo;
import com.unicom.wotv.model.network.UserInfoDatas;
import com.unicom.wotv.network.callback.AllMenusCallback;
import com.unicom.wotv.network.callback.EnjoyTypeCallback;
import com.unicom.wotv.network.callback.LiveColumnCallback;
import com.unicom.wotv.network.callback.ProductListCallback;
import com.unicom.wotv.network.callback.UserInfoDatasCallback;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class TVMainActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Used both as the log tag and as the tag handed to the HttpRequester.
	 */
	private final String tag = TVMainActivity.class.getSimpleName();

    /**
     * Only LOGIN_TYPE_INVITE is read here, through its ordinal (6, as the seventh constant), which
     * loadUserInfo compares with the account manager's stored login type; reordering the constants
     * would change that value.
     */
    private enum LoginType {
        LOGIN_TYPE_BROWSE, LOGIN_TYPE_AUTH, LOGIN_TYPE_QQ, LOGIN_TYPE_WEIXIN,
        LOGIN_TYPE_SINA, LOGIN_TYPE_ACCOUNT, LOGIN_TYPE_INVITE
    }

	/**
	 * Set in onCreate and cleared in onDestroy, so getInstance returns null outside that window;
	 * OrderRecordManager, Glide and ImageLoader receive this reference from the delayed tasks.
	 */
	private static TVMainActivity instance;
    /**
     * Opens detail and playback screens for the movie-update dialog and the scroll banner; built
     * in onCreate with the shared httpClient.
     */
    public VideoLauncher navigator;

    private HttpRequester httpClient;
    /**
     * Carries every delayed startup task and the banner timers; onDestroy removes all of its
     * callbacks before setting it to null.
     */
    public Handler handler = new Handler();

    /**
     * Kept index-aligned with menuNames by buildFragments, because MainPagerAdapter takes titles
     * from one list and fragments from the other by the same position.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> menuNames = new ArrayList<>();
    /**
     * Holds only the menus flagged as loved, as returned by filterLovedMenus; buildFragments and
     * the tab-click tracker both read it.
     */
    private AllMenusData menuData;
    private JsonCacheStore cacheStore;

    private InitMessageAppVersionInfo versionInfo;

    private AppVersionDialog updateDialog;

    /**
     * Reacts to ACTION_EDIT_LEFT_MENU broadcasts by sliding the edit panel in (isFinished false)
     * or out (isFinished true, also the default when the extra is missing).
     */
    private BroadcastReceiver editMenuReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Constants.ACTION_EDIT_LEFT_MENU.equals(intent.getAction())) {
                // Stored in a field rather than captured, because the slide-in listener is created
                // once and must load whichever menu the latest broadcast named.
                selectedMenuName = intent.getStringExtra("menuName");
                boolean isFinished = intent.getBooleanExtra("isFinished", true);
                // The edit fragment is added to the container only on the first broadcast and
                // reused afterwards.
                if (editColumnFragment == null) {
                    editColumnFragment = new FragmentEditColumnInfo();
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.add(R.id.edit_menu_container, editColumnFragment);
                    // commitAllowingStateLoss lets the transaction go through even if the
                    // broadcast arrives after the activity's state has been saved.
                    ft.commitAllowingStateLoss();
                }
                if (isFinished) {
                    // Each animation is loaded once and cached with its listener, so repeated
                    // broadcasts reuse it instead of stacking new listeners.
                    if (null == showAnimation) {
                        showAnimation = AnimationUtils.loadAnimation(TVMainActivity.this, R.anim.from_right_out);
                        showAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                // Swiping between pages is turned back on as soon as the panel
                                // starts leaving.
                                mViewPager.setNoScroll(false);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // A view animation moves only the drawn image, not the view's
                                // bounds, so the final position is set with layout() once the
                                // slide ends.
                                int actWhInBt = editLeftMenuView.getWidth();
                                int actHtInBt = editLeftMenuView.getHeight();
                                int left = ScreenUtils.getScreenWidth(TVMainActivity.this);
                                int top = 0;
                                int right = left + actWhInBt;
                                int bottom = top + actHtInBt;
                                // Parks the panel just past the right screen edge; with a 1080 px
                                // screen and a 1020 px wide panel this is layout(1080, 0, 2100,
                                // height).
                                editLeftMenuView.layout(left, top, right, bottom);
                                editLeftMenuView.setVisibility(View.GONE);
                                mLogoIv.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }
                    // Starting the slide-out on a panel that is already hidden still runs the
                    // listener, which re-lays it out and hides it again.
                    editLeftMenuView.startAnimation(showAnimation);
                } else {
                    if (null == hideAnimation) {
                        hideAnimation = AnimationUtils.loadAnimation(TVMainActivity.this, R.anim.from_right_in);
                        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                // Made visible at the start so the slide-in is drawn.
                                editLeftMenuView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // The panel comes to rest 60 dp from the left edge, which at a
                                // density of 3 is 180 px, so part of the pager stays visible
                                // beside it.
                                int left = DisplayUtils.dpToPx(TVMainActivity.this, 60);
                                int actWhInBt = editLeftMenuView.getWidth();
                                int actHtInBt = editLeftMenuView.getHeight();
                                int top = 0;
                                int right = left + actWhInBt;
                                int bottom = top + actHtInBt;
                                editLeftMenuView.layout(left, top, right, bottom);
                                // The menu is loaded only after the slide-in ends, using the most
                                // recent selectedMenuName.
                                editColumnFragment.loadMenu(selectedMenuName);
                                // Pager swiping stays locked while the panel is open so horizontal
                                // drags go to the panel.
                                mViewPager.setNoScroll(true);
                                mLogoIv.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                    }
                    editLeftMenuView.startAnimation(hideAnimation);
                }
            }
        }
    };
    /**
     * Container for FragmentEditColumnInfo; it is laid out by hand in the animation listeners.
     */
    @BindView(R.id.edit_menu_container)
    RelativeLayout editLeftMenuView;

    private NoticeDialog imageNoticeDialog;
    private AppVersionDialog2 noticeDialog;
    private EnjoyFreePackageDialog productDialog;
    private IndexMenuEditPopup menuManagePopup;
    private MovieUpdateDialog updateMovieDialog;
    private UserLoginActionManager statsReporter;
    private PersonalOptionsDialog personalOptionsDialog;
    private LiveVideoCache liveColumnCache;
    private LiveProgramStore logUploader;
    private InitMessageData initMessage;

    private FragmentEditColumnInfo editColumnFragment;
    private MainLocationListener locationListener;
    private PushAgent pushAgent;

    /**
     * Created lazily by editMenuReceiver and kept for the activity's lifetime.
     */
    private Animation showAnimation, hideAnimation;
    private String selectedMenuName;
    /**
     * Set by onResume when the user is not logged in; onDestroy then records action 101 and passes
     * the flag on to reportSessionEnd.
     */
    private boolean needLogin = false;
    
    private MainPagerAdapter pagerAdapter;
    /**
     * Countdown read by MainPagerAdapter.getItemPosition: setTitles fills it with the title count
     * so the next notifyDataSetChanged treats that many existing pages as removed and rebuilds
     * them.
     */
    private int pendingTitleChanges = 0;

    @BindView(R.id.wotv_main_viewpager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.index_menu_category_strip)
    NavCategoryTabStrip mTabs;
    @BindView(R.id.index_menu_category_strip_manage_iv)
    ImageView mMenuManageView;
    @BindView(R.id.index_main_menu_search_et)
    EditText mSearchContentEt;
    @BindView(R.id.index_top_search_btn)
    ImageView mTopSearchBtn;
    @BindView(R.id.main_menu_user_info_iv)
    ImageView mUserInfoBtn;
    @BindView(R.id.menu_strip_layout)
    LinearLayout mMenuLinearLayout;
    @BindView(R.id.index_message_layout)
    View mScrollMessageView;
    @BindView(R.id.index_message_logo_iv)
    CircleImageView mScrollMessageLogoIv;
    @BindView(R.id.index_message_content_tv)
    TextView mScrollMessageContentTv;
    @BindView(R.id.index_menu_logo_iv)
    ImageView mLogoIv;

    /**
     * Time of the last back press that showed the exit toast; 0 means the first press always lands
     * outside the two-second window.
     */
    private long lastBackPressTime = 0;

    /**
     * ButterKnife.bind must run before startInit, because every startup step touches the bound
     * views.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tv_main3);
        ButterKnife.bind(this);

		// Published before any delayed task is posted, since several of them read instance.
		instance = this;

		httpClient = new HttpRequester<>(tag);
        statsReporter = new UserLoginActionManager();
        cacheStore = new JsonCacheStore();
        navigator = new VideoLauncher(this, httpClient);

        // May be null when the activity was started without this extra; every use of initMessage
        // checks for null first.
        initMessage = (InitMessageData) getIntent().getSerializableExtra("initMessage");

        showNetworkTipDialog();

        startInit();
	}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Runs the synchronous setup in a fixed order and then posts background tasks to handler at
     * delays from 500 ms to 4 s, so network and database work is spread out after the first frame.
     */
    private void startInit() {
        applySkinTheme();
        bindListeners();
        loadRrsInfo();
        reportAppLaunch();
        reportAppOpen();
        // Seeding the menu cache from assets has to come before loadMenuFromNotice, so that on a
        // first launch loadMenusFromCache already finds data and the pager can be built before the
        // server replies.
        loadMenusFromAssets();
        loadMenuFromNotice();
        initPush();
        // The receiver registered here is unregistered in onDestroy.
        registerEditReceiver();
        collectUserActions();

        // resources
        if (!WOTVApplication.getInstance().getAuthManager().isAuthenticated()
                && !WOTVApplication.getInstance().getAuthManager().isAuthenticated()) {
            WOTVApplication.getInstance().getAuthManager().authenticate();
        }

        // permission
        PackageManager pkgManager = getPackageManager();
        String writePermission = "android.permission.WRITE_EXTERNAL_STORAGE";
        // Storage and settings permissions share request code 1; fine location uses request code
        // 2.
        if (pkgManager.checkPermission(writePermission, WOTVApplication.getInstance().getPackageName())
                != PackageManager.PERMISSION_GRANTED) {
            pub.devrel.easypermissions.EasyPermissions.requestPermissions(this, getString(R.string.write_settings_storage), 1, new String[]{writePermission});
        }
        String writeSettingPermission = "android.permission.WRITE_SETTINGS";
        if (pkgManager.checkPermission(writeSettingPermission, WOTVApplication.getInstance().getPackageName())
                != PackageManager.PERMISSION_GRANTED) {
            pub.devrel.easypermissions.EasyPermissions.requestPermissions(this, getString(R.string.write_settings), 1, new String[]{writeSettingPermission});
        }
        String fineLocationPermission = "android.permission.ACCESS_FINE_LOCATION";
        // Unlike the two checks above, the location check goes through
        // EasyPermissions.hasPermissions rather than PackageManager.
        if (!pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, fineLocationPermission)) {
            pub.devrel.easypermissions.EasyPermissions.requestPermissions(this, getString(R.string.access_fine_location),
                    2, new String[]{fineLocationPermission});
        }

        // user info
        handler.postDelayed(new Runnable() {
            // Runs 500 ms after startup.
            @Override
            public void run() {
                // User info is requested only when no auth token is stored but a session id is.
                if (TextUtils.isEmpty(WOTVApplication.getInstance().getAccountManager().getToken()) &&
                        !TextUtils.isEmpty(WOTVApplication.getInstance().getAccountManager().getLoginUserKey())) {
                    loadUserInfo();
                }
                WOTVApplication.getInstance().fetchStartTime();
            }
        }, 500);

        // Recommended products are fetched when the stored product notice is empty, or when the
        // init message carries a non-empty product notice that differs from the stored one.
        if ("".equals(WOTVApplication.getInstance().getDataManager().getProductNotice()) ||
                (initMessage != null && initMessage.getNoticeEvent() != null &&
                        !TextUtils.isEmpty(initMessage.getNoticeEvent().getProductNotice()) &&
                        !WOTVApplication.getInstance().getDataManager().getProductNotice().equals(
                                initMessage.getNoticeEvent().getProductNotice()))) {
            showRecommendProducts();
        }

        // The tips popup is marked as shown before it appears, so it is offered at most once per
        // install even if the activity is destroyed during the one-second delay.
        if (!WOTVApplication.getInstance().getDataManager().isShowRecommendTips()) {
            WOTVApplication.getInstance().getDataManager().setShowRecommendTips(true);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new BottomMenuPopup(TVMainActivity.this).show(mTabs.getCurrentTitleView());
                }
            }, 1000);
        }

        // check app update
        handler.postDelayed(new Runnable() {
            // The update check, alert notice, new-movie notice and scroll banner wait 1.5 s, which
            // gives the tab strip and pager time to lay out.
            @Override
            public void run() {
                checkAppUpdate();
                handleAlertNotice();
                // A stored movie-update key of "-1" suppresses the new-movie dialog altogether.
                if (!WOTVApplication.getInstance().getDataManager().getMovieUpdateKey().equals("-1")) {
                    showUpdateMovieNotice();
                }
                // The banner's first message then appears another 8 s later, as showScrollMessage
                // delays each message.
                startScrollMessages();
            }
        }, 1500);

        // refresh order
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The order cache is refreshed after 800 ms using the shared JSON cache store.
                OrderRecordManager manager = new OrderRecordManager(httpClient, TVMainActivity.instance);
                manager.setCacheStore(cacheStore);
                manager.refreshOrderCache();
            }
        }, 800);

        // statistics
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any failure of the action upload is logged through CrashHandler and does not
                    // stop startup.
                    WOTVApplication.getInstance().getSessionManager().uploadActions(false, null);
                } catch (Exception e) {
                    CrashHandler.getInstance().logException(tag, e);
                }
            }
        }, 2000);

        // location
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The listener is kept in a field so onDestroy can unregister it.
                locationListener = new MainLocationListener();
                WOTVApplication.getInstance().getLocationClient().registerLocationListener(locationListener);
                WOTVApplication.getInstance().getLocationClient().start();
            }
        }, 2500);

        // live column
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The cache is created lazily here and reused later by loadLiveColumns' response
                // handler.
                if (liveColumnCache == null) {
                    liveColumnCache = new LiveVideoCache();
                }
                // Live columns are refetched when nothing is cached for the current login id, or
                // when the init message carries a non-empty live notice that differs from the
                // stored live update key.
                if (!DeviceNetworkUtils.isListNotEmpty(liveColumnCache.queryVideosByColumn(null, WOTVApplication.getInstance().getAccountManager().getLoginId()))
                        || (initMessage != null && initMessage.getNoticeEvent() != null &&
                        !TextUtils.isEmpty(initMessage.getNoticeEvent().getLiveNotice()) &&
                        !WOTVApplication.getInstance().getDataManager().getLiveUpdateKey().equals(initMessage.getNoticeEvent().getLiveNotice()))) {
                    // The request is started from the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadLiveColumns();
                        }
                    });
                }
            }
        }, 1000);

        // for cache refresh
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The cached entry's update time marks the last run of startCacheRefresh.
                    JsonCache cache = cacheStore.getCache(CacheKeys.keyDeleteHistoryLiveProgram);
                    if (cache != null) {
                        // The absolute value is taken so that a server clock earlier than the
                        // saved time still counts as elapsed time.
                        long timeDiff = DateUtils.currentServerTime() - cache.getUpdateTime();
                        // One day is 86,400 s; for example a gap of 90,000,000 ms gives 90,000 s,
                        // which triggers a refresh, while 80,000,000 ms gives 80,000 s and does
                        // not.
                        if (Math.abs(timeDiff) / 1000 >= 24 * 3600) {
                            startCacheRefresh();
                        }
                    } else {
                        startCacheRefresh();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 4000);

        // query privilege
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The privilege list is downloaded when nothing is cached yet, or when the
                    // init message's privilege notice differs from the stored privilege key.
                    String str = cacheStore.getCacheValue(CacheKeys.keyPrivilegeList);
                    if (TextUtils.isEmpty(str) ||
                            (initMessage != null && initMessage.getNoticeEvent() != null &&
                                    !TextUtils.isEmpty(initMessage.getNoticeEvent().getPrivilegeNotice()) &&
                                    !WOTVApplication.getInstance().getDataManager().getUserPrivilege().equals(initMessage.getNoticeEvent().getPrivilegeNotice()))) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                downloadPrivilege();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }

    /**
     * Does nothing until the inherited redPacket has been set.
     */
    @Override
    protected void startRedPacket() {
        if (redPacket != null) {
            redPacket.checkRedPacket();
        }
    }

    /**
     * When no login is recorded, the login screen is opened with isStartLogin and this activity
     * finishes, so the main screen never stays visible logged out.
     */
    @Override
	protected void onResume() {
		super.onResume();

        // onSkinChanged below still runs after finish() has been requested.
        if (!WOTVApplication.getInstance().getAccountManager().isLoginStatus()) {
            needLogin = true;
            Intent intent = new Intent(this, LoginActivityV2.class);
            intent.putExtra("isStartLogin", true);
            startActivity(intent);
            finish();
        }

        // refresh view
        onSkinChanged();
	}

    /**
     * Stops and unregisters location updates and drops every pending handler task before reporting
     * the end of the session and clearing the static instance.
     */
    @Override
    protected void onDestroy() {
        if (WOTVApplication.getInstance().getLocationClient() != null) {
            WOTVApplication.getInstance().getLocationClient().stop();
            if (locationListener != null) {
                WOTVApplication.getInstance().getLocationClient().unRegisterLocationListener(locationListener);
            }
        }

        // Callbacks must be removed before handler is nulled, otherwise a queued task could run
        // later against a null handler or a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        handler = null;

        // Action 101 is recorded only when this activity closed itself to send the user to login.
        if (needLogin) {
            statsReporter.recordAction(101);
        }

        WOTVApplication.getInstance().reportSessionEnd(false, needLogin);

        // Pairs with registerEditReceiver in startInit.
        unregisterReceiver(editMenuReceiver);

        // Cleared before super.onDestroy so later getInstance calls return null.
        instance = null;

        super.onDestroy();
    }

    // =============================================================================================
    // Callbacks
    // =============================================================================================

	@Override
	public void onClick(View v) {
		// Dispatches the three top-bar buttons wired up in bindListeners.
		switch (v.getId()) {
            case R.id.index_top_search_btn:
                openSearch();
                break;

            case R.id.main_menu_user_info_iv:
                startActivity(new Intent(this, PersonInfoActivityV2.class));
                break;

            case R.id.index_menu_category_strip_manage_iv:
                // The menu-edit popup is created on first use and its listener rebuilds the pages
                // through refreshMenus when the edit reports a change.
                if (menuManagePopup == null) {
                    menuManagePopup = new IndexMenuEditPopup(this);
                    menuManagePopup.setListener(new IndexMenuEditPopup.OnMenuEditListener() {
                        @Override
                        public void onMenuEdited(boolean isUpdated) {
                            refreshMenus(isUpdated);
                        }
                    });
                }
                menuManagePopup.show(mMenuManageView);
                break;
		}
	}

    /**
     * Implements press-back-twice-to-exit with a two-second window.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean shouldConsume = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long now = System.currentTimeMillis();
            // For example, a press at 0 ms shows the toast and is consumed, a press at 1,500 ms
            // finishes the activity, and a press at 2,500 ms shows the toast again and restarts
            // the window.
            if (now - lastBackPressTime > 2000) {
                Toast.makeText(this, getString(R.string.two_times_back_finish), Toast.LENGTH_SHORT).show();
                lastBackPressTime = now;
                shouldConsume = true;
            } else {
                // After finish() the method returns false and does not pass the event to the
                // superclass.
                finish();
            }
        }
        // Keys other than back are not consumed and are not forwarded to the superclass.
        return shouldConsume;
    }

    /**
     * Also called from onResume, so the tab colours and the image loader's white-skin flag are
     * reapplied whenever the screen returns.
     */
    @Override
    public void onSkinChanged() {
        super.onSkinChanged();
        String skin = com.zhy.a.d_2.a().e();
        // A value of "white" selects the _white resources; any other value falls back to the
        // default ones.
        if ("white".equals(skin)) {
            mTabs.setSelectedTxtColor(R.color.skin_category_tab_highlight_text_color_white);
            mTabs.setSelectedTabColor(R.drawable.skin_index_top_select_tab_bg_white);
            ImageLoader.getInstance().setWhiteSkin(true);
        } else {
            mTabs.setSelectedTxtColor(R.color.skin_category_tab_highlight_text_color);
            mTabs.setSelectedTabColor(R.drawable.skin_index_top_select_tab_bg);
            ImageLoader.getInstance().setWhiteSkin(false);
        }
        applyVipTheme();
    }

    /**
     * Overrides the skin colours with the VIP look only when the data manager's VIP-skin flag is
     * set and at least one valid order exists; otherwise it leaves the current colours alone.
     */
    private void applyVipTheme() {
        boolean isNewUser = WOTVApplication.getInstance().getDataManager().isShowVipSkin();
        if (isNewUser) {
            UserOrderManager userOrderManager = new UserOrderManager();
            try {
                List<UserOrderRecord> orderLists = userOrderManager.queryValidOrders();
                boolean vip = DeviceNetworkUtils.isListNotEmpty(orderLists);
                // The selected tab is golden with the white tab background whatever the skin; only
                // the unselected text colour and icons vary by skin below.
                if (vip) {
                    mTabs.setSelectedTxtColor(R.color.common_vip_golden);
                    mTabs.setSelectedTabColor(R.drawable.skin_index_top_select_tab_bg_white);

                    String skin = com.zhy.a.d_2.a().e();
                    if ("white".equals(skin)) {
                        mTabs.setTxtColor(R.color.skin_category_tab_text_color_vip_white);
                        mMenuManageView.setImageResource(R.drawable.skin_menu_top_add_white);
                        mTopSearchBtn.setImageResource(R.drawable.skin_menu_top_search_white);
                        mUserInfoBtn.setImageResource(R.drawable.skin_menu_top_user_info_white);
                    } else {
                        mTabs.setTxtColor(R.color.skin_category_tab_text_color_vip);
                        mMenuManageView.setImageResource(R.drawable.icon_top_bianji);
                        mTopSearchBtn.setImageResource(R.drawable.icon_top_sousuo);
                        mUserInfoBtn.setImageResource(R.drawable.icon_top_wo);
                    }

                    // The top bar background is replaced only on the VIP path.
                    mMenuLinearLayout.setBackgroundResource(R.drawable.bg_topbar);
                }
            } catch (Exception e) {
                CrashHandler.getInstance().logException(tag, e);
            }
        }
    }

    /**
     * Applies the same settings as onSkinChanged without calling the superclass hook; used once
     * during startInit.
     */
    private void applySkinTheme() {
        String skin = com.zhy.a.d_2.a().e();
        if ("white".equals(skin)) {
            mTabs.setSelectedTxtColor(R.color.skin_category_tab_highlight_text_color_white);
            mTabs.setSelectedTabColor(R.drawable.skin_index_top_select_tab_bg_white);
            ImageLoader.getInstance().setWhiteSkin(true);
        } else {
            mTabs.setSelectedTxtColor(R.color.skin_category_tab_highlight_text_color);
            mTabs.setSelectedTabColor(R.drawable.skin_index_top_select_tab_bg);
            ImageLoader.getInstance().setWhiteSkin(false);
        }
        applyVipTheme();
    }

    /**
     * The filter matches only ACTION_EDIT_LEFT_MENU.
     */
    private void registerEditReceiver() {
        IntentFilter filter = new IntentFilter(Constants.ACTION_EDIT_LEFT_MENU);
        registerReceiver(editMenuReceiver, filter);
    }

    /**
     * Chooses between cache and server using the init message's menu notice key, which
     * loadMenusFromServer stores after a successful reply.
     */
    private void loadMenuFromNotice() {
        // get new menu
        if (initMessage != null && initMessage.getNoticeEvent() != null &&
                !TextUtils.isEmpty(initMessage.getNoticeEvent().getMenuNotice())) {
            String menuKey = initMessage.getNoticeEvent().getMenuNotice();
            LogUtils.debug(tag, "更新菜单的key:" + menuKey);
            // A key that differs from the stored one means the server has newer menus.
            if (!WOTVApplication.getInstance().getDataManager().getMenuUpdateKey().equals(menuKey)) {
                LogUtils.debug(tag, "从服务器更新菜单");
                // The cached menus are shown at once so the pager is built while the server
                // request is still pending.
                loadMenusFromCache();
                loadMenusFromServer(menuKey);
            } else {
                LogUtils.debug(tag, "key没变不需要从服务器更新菜单,加载本地数据库数据");
                // loadMenusFromCache returns false when no JSON is cached for this login id or
                // parsing fails, and only then is the server asked.
                if (!loadMenusFromCache()) {
                	LogUtils.debug(tag, "加载本地数据库数据失败，从网络中加载");
                    loadMenusFromServer(menuKey);
                }
            }
        } else {
            // Without a notice key both sources are used, and an empty key is stored once the
            // server replies.
            LogUtils.debug(tag, "mInitMessageData为空！");
            loadMenusFromCache();
            loadMenusFromServer("");
        }
    }

    /**
     * Posts the login id to the menu endpoint and passes the reply to handleMenusResponse; request
     * errors are only logged.
     */
    private void loadMenusFromServer(final String menuKey) {
		try {
	        String url = "http://api.example:8090/video/3.0.0/start/queryMenus";
	        String[] keys = new String[] { "mobile" };
	        String[] values = new String[] { WOTVApplication.getInstance().getAccountManager().getLoginId() };
	        
	        // make network request
            httpClient.postEncrypted(url, keys, values, true, new AllMenusCallback() {
                @Override
                public void onResponse(Object response) {
                    handleMenus((AllMenusData) response);
                }

                @Override
                public void onError(Call call, Exception e) {
                    LogUtils.debug(tag, "loadMenuFromServer" + e.toString());
                }

                // The update key is stored only after handleMenusResponse returns without
                // throwing, so a failed reply leaves the old key and the next launch tries again.
                public void handleMenus(AllMenusData data) {
                    try {
                        handleMenusResponse(data);
                        // When this call came from the expired-login retry, an empty key is
                        // stored.
                        WOTVApplication.getInstance().getDataManager().setMenuUpdateKey(menuKey);
                    } catch (Exception e1) {
                        CrashHandler.getInstance().logException(tag, e1);
                    }
                }
            });
		} catch (Exception e) {
			LogUtils.debug(tag, e.toString());
		}
    }

    /**
     * Accepts status "0" as success, caches the reply and builds or rebuilds the pages; statuses
     * "97", "98" and "99" show the login-expired dialog and retry after 2.5 s.
     */
    private void handleMenusResponse(AllMenusData data) throws Exception {
        if (data != null && "0".equals(data.getStatus())) {
            // The comparison has to happen before menuData is touched, since saveMenusIfChanged
            // compares against the cached JSON, not the in-memory menus.
            boolean shouldRefresh = saveMenusIfChanged(data);
            // menuData is replaced only when nothing has been loaded yet, so menus already on
            // screen from the cache are not swapped out here.
            if (menuData == null || (menuData != null && !DeviceNetworkUtils.isListNotEmpty(menuData.getMenus()))) {
                menuData = filterLovedMenus(data);
            }
            // refreshPager builds the adapter only the first time; later changes go through
            // refreshMenus.
            refreshPager();
            // A changed menu set is applied 2 s later by reloading it from the per-user cache that
            // saveMenusIfChanged has just written.
            if (shouldRefresh) {
                LogUtils.debug(tag, "从服务器中获取到了菜单，刷新所有fragment");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshMenus(true);
                    }
                }, 2000);
            } else {
                LogUtils.debug(tag, "从服务器中获取到了菜单，不需要刷新所有fragment");
            }
        } else if ("98".equals(data.getStatus()) || "97".equals(data.getStatus())
                || "99".equals(data.getStatus())) {
            // The retry passes an empty key, so after it succeeds the stored menu update key is
            // empty.
            showLoginExpiredDialog(data.getMessage());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadMenusFromServer("");
                }
            }, 2500);
        }
    }

    /**
     * Returns true only when the serialized reply differs from the JSON cached under the shared
     * menu key, in which case it writes both the shared and the per-login entries; an empty or
     * null menu list is never saved.
     */
    private boolean saveMenusIfChanged(AllMenusData data) {
        boolean needRefresh = false;
        try {
            if (data != null && DeviceNetworkUtils.isListNotEmpty(data.getMenus())) {
                String oldMenus = cacheStore.getCacheValue("http://api.example:8090/video/3.0.0/start/queryMenus");
                String newMenus = new Gson().toJson(data);
                // Re-serializing with Gson means a reply whose fields arrive in another order, or
                // one with changed values, counts as new even if the visible menus are the same.
                if (!newMenus.equals(oldMenus)) {
                    cacheStore.saveCache("http://api.example:8090/video/3.0.0/start/queryMenus", newMenus);
                    // The per-login copy is what loadMenusFromCache and refreshMenus read.
                    cacheStore.saveCache("http://api.example:8090/video/3.0.0/start/queryMenus" + WOTVApplication.getInstance().getAccountManager().getLoginId(), newMenus);
                    needRefresh = true;
                } else {
                    // When the shared copy is unchanged but this login has no copy yet, one is
                    // filled in without asking for a refresh.
                    String str = cacheStore.getCacheValue("http://api.example:8090/video/3.0.0/start/queryMenus" + WOTVApplication.getInstance().getAccountManager().getLoginId());
                    if (TextUtils.isEmpty(str)) {
                        cacheStore.saveCache("http://api.example:8090/video/3.0.0/start/queryMenus" + WOTVApplication.getInstance().getAccountManager().getLoginId(), newMenus);
                    }
                }
            }
        } catch (Exception e) {
            CrashHandler.getInstance().logException(tag, e);
        }
        return needRefresh;
    }

    @SuppressWarnings("unchecked")
	private boolean loadMenusFromCache() {
        try {
            String menu = cacheStore.getCacheValue("http://api.example:8090/video/3.0.0/start/queryMenus" + WOTVApplication.getInstance().getAccountManager().getLoginId());
            if (!TextUtils.isEmpty(menu)) {
                // filterLovedMenus also refills menuNames, which refreshPager passes to the
                // adapter.
                menuData = filterLovedMenus(new Gson().fromJson(menu, AllMenusData.class));
                refreshPager();
                return true;
            }
        } catch (Exception e) {
            CrashHandler.getInstance().logException(tag, e);
        }
        return false;
    }

    /**
     * Builds a new AllMenusData holding only the menus whose love flag is true, in their original
     * order, and sets its count to how many were kept.
     */
    private AllMenusData filterLovedMenus(AllMenusData data) {
        // menuNames is cleared and refilled here as a side effect; buildFragments later clears and
        // refills it again by menu style.
        menuNames.clear();
        AllMenusData out = new AllMenusData();
        for (int i = 0; i < data.getMenus().size(); i++) {
            if (data.getMenus().get(i).getLove()) {
                menuNames.add(data.getMenus().get(i).getMenu_name());
                out.getMenus().add(data.getMenus().get(i));
            }
        }
        // For example, five menus of which three are loved give a count of 3 and three names.
        out.setCount(out.getMenus().size());
        return out;
    }

	/**
	 * Returns null before onCreate and after onDestroy.
	 */
	public static TVMainActivity getInstance() {
		return instance;
    }
	
    /**
     * Sets up the adapter, tab strip and tab listener only while no fragments exist; calling it
     * again after the pages are built does nothing.
     */
    private void refreshPager() {
        // If buildFragments keeps no menu because none has a known style, the adapter is still
        // created with an empty list and this branch runs again on the next call.
        if (fragments.size() <= 0) {
            buildFragments();
            pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), menuNames);
            mViewPager.setAdapter(pagerAdapter);
            // The offscreen limit equals the page count, so every page stays alive and swiping
            // never recreates one.
            mViewPager.setOffscreenPageLimit(menuNames.size());
            mTabs.setViewPager(mViewPager);

            mTabs.setOnFragmentPageChangeListener(new NavCategoryTabStrip.FragmentPageChangeListener() {
                @Override
                public void onTabSelected(int number) {
                    try {
                        ArrayList<Menu> menus = menuData.getMenus();
                        // The click is recorded only when menuData holds a menu at the selected
                        // position.
                        if (DeviceNetworkUtils.isListNotEmpty(menus) && menus.size() > number) {
                            WOTVApplication.getInstance().getEventTracker().recordMenuClick(menus.get(number).getMenu_id());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Glide's memory cache is cleared on every tab switch.
                    Glide.get(instance).clearMemory();
                }
            });
        }
    }

    /**
     * Rebuilds both lists from menuData, one fragment per menu with a known style, so the two
     * lists keep the same length and order.
     */
    private void buildFragments() {
        fragments.clear();
        menuNames.clear();
        ArrayList<Menu> menus = menuData.getMenus();
        for (int i = 0; i < menus.size(); i++) {
            // Style "1" gets no arguments; "2" and "3" receive the menu id and its columns; "4"
            // receives the menu name and id.
            switch (menus.get(i).getMenu_style()) {
                case "1":
                    FragmentRecommendV3 recommend = new FragmentRecommendV3();
                    menuNames.add(menus.get(i).getMenu_name());
                    fragments.add(recommend);
                    break;
                case "2":
                    FragmentHotVideoV3 hotVideo = new FragmentHotVideoV3();
                    Bundle bundle = new Bundle();
                    bundle.putString("menuId", menus.get(i).getMenu_id());
                    bundle.putSerializable("columns", menus.get(i).getColumns());
                    hotVideo.setArguments(bundle);
                    // Style "2" pages use a fixed title instead of the menu's own name.
                    menuNames.add("热点");
                    fragments.add(hotVideo);
                    break;
                case "3":
                    FragmentTVV2 tvv = new FragmentTVV2();
                    Bundle tvBundle = new Bundle();
                    tvBundle.putString("menuName", menus.get(i).getMenu_name());
                    tvBundle.putString("menuId", menus.get(i).getMenu_id());
                    // Only the TV page's columns pass through filterColumns.
                    tvBundle.putSerializable("columns", filterColumns(menus.get(i).getColumns()));
                    tvv.setArguments(tvBundle);
                    menuNames.add(menus.get(i).getMenu_name());
                    fragments.add(tvv);
                    break;
                case "4":
                    FragmentHasColumnMenu menu = new FragmentHasColumnMenu();
                    Bundle menuBundle = new Bundle();
                    menuBundle.putString("menuName", menus.get(i).getMenu_name());
                    menuBundle.putString("menuId", menus.get(i).getMenu_id());
                    menu.setArguments(menuBundle);
                    menuNames.add(menus.get(i).getMenu_name());
                    fragments.add(menu);
                    break;
                // Menus with any other style get neither a page nor a title.
                default:
                    break;
            }
        }
	}

    /**
     * Both the search button and the keyboard's search action open the same search screen.
     */
    private void bindListeners() {
		mTopSearchBtn.setOnClickListener(this);
		mUserInfoBtn.setOnClickListener(this);
        mMenuManageView.setOnClickListener(this);
        mSearchContentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean consumed = false;
                // The keyboard is hidden before the search screen opens; other editor actions are
                // left unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    openSearch();
                    consumed = true;
                }
                return consumed;
            }
        });
	}

    /**
     * Shows the image notice only while the data manager's show-notice flag is set; the dialog is
     * created once and reused.
     */
    private void showLoadingDialog(String url) {
        if (WOTVApplication.getInstance().getDataManager().isShowNotice()) {
            if (imageNoticeDialog == null) {
                imageNoticeDialog = NoticeDialog.create(this);
            }
            imageNoticeDialog.showNotice(url);
            imageNoticeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    WOTVApplication.getInstance().getDataManager().setShowNotice(true);
                }
            });
        }
    }

    /**
     * force bypasses the show-notice flag; the dialog is created once and is not cancelable.
     */
    private void showNoticeDialog(String title, String content, final boolean force) {
        if (force || WOTVApplication.getInstance().getDataManager().isShowNotice()) {
            if (noticeDialog == null) {
                noticeDialog = AppVersionDialog2.create(this);
                noticeDialog.setCancelable(false);
            }
            // The listener is replaced on each call so it matches the latest force value; only an
            // unforced notice turns the flag off.
            noticeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (!force) {
                        WOTVApplication.getInstance().getDataManager().setShowNotice(false);
                    }
                }
            });
            noticeDialog.setVersionInfo(title, content);
        }
    }

    /**
     * Fetches products for the login id with isNewUser set to "1" and shows the first one in a
     * package dialog; the request is skipped when the stored product notice is empty and a valid
     * order exists.
     */
    private void showRecommendProducts() {
        // Both conditions must hold for the skip, so a user with orders still gets the request
        // when a new product notice arrived.
        boolean vip = "".equals(WOTVApplication.getInstance().getDataManager().getProductNotice()) &&
                DeviceNetworkUtils.isListNotEmpty(new UserOrderManager().queryValidOrders());
        if (!vip) {
            try {
                String url = "http://api.example:8090/video/3.0.0/charge/queryRecommendProducts";
                String[] keys = {"mobile", "isNewUser"};
                String[] values = new String[2];
                values[0] = WOTVApplication.getInstance().getAccountManager().getLoginId();
                values[1] = "1";
                httpClient.postEncrypted(url, keys, values, true, new ProductListCallback() {
                    @Override
                    public void onResponse(Object response) {
                        handleProducts((ArrayList<Product>) response);
                    }

                    @Override
                    public void onError(Call request, Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onError(String status , String msg) {
                        // Statuses "97", "98" and "99" show the login-expired dialog.
                        if("98".equals(status) || "97".equals(status)  || "99".equals(status)){
                            showLoginExpiredDialog(msg);
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        // The new notice is stored in onAfter rather than on success, so it is
                        // recorded whether or not a product came back, and the next launch does
                        // not ask again for the same notice.
                        if (initMessage != null && initMessage.getNoticeEvent() != null
                                && !WOTVApplication.getInstance().getDataManager().getProductNotice().equals(
                                initMessage.getNoticeEvent().getProductNotice())) {
                            WOTVApplication.getInstance().getDataManager().setProductNotice(
                                    initMessage.getNoticeEvent().getProductNotice());
                        }
                    }

                    // Only the first product is shown, and only when the list is non-empty and
                    // that entry is non-null.
                    public void handleProducts(ArrayList<Product> response) {
                        if (DeviceNetworkUtils.isListNotEmpty(response) &&
                                response.get(0) != null) {
                            productDialog = EnjoyFreePackageDialog.create(TVMainActivity.this);
                            productDialog.show2(response.get(0));
                        }
                    }
                });
            } catch (Exception e) {
                CrashHandler.getInstance().logException(tag, e);
            }
        }
    }

    /**
     * Shows the update dialog only when the init message's version number is greater than the
     * installed version code; the dialog is created once and cannot be cancelled.
     */
    private void checkAppUpdate() {
        if (updateDialog == null) {
            updateDialog = new AppVersionDialog(this);
            updateDialog.setCancelable(false);
        }

        if (initMessage != null && initMessage.getInitMessageAppVersionInfo() != null) {
            versionInfo = initMessage.getInitMessageAppVersionInfo();
            // A missing or non-numeric version number leaves 0, which never exceeds the installed
            // code, so no dialog appears.
            Integer versionCode = 0;
            try {
                versionCode = Integer.valueOf(versionInfo.getVersionNumber());
            } catch (Exception ignore) {
            }
            // For example, server 120 against installed 110 offers an update, while 110 against
            // 110 does nothing.
            if (versionCode > DeviceNetworkUtils.getAppVersionCode(this)) {
                // The update is optional only when it is not marked imposed ("1") and the
                // installed code is at least the minimum; with installed 110 and minimum 115 it is
                // forced.
                if (!"1".equals(versionInfo.getAndroidImposed()) &&
                        DeviceNetworkUtils.getAppVersionCode(this) >= versionInfo.getMinAndroidVersion()) {
                    showUpdateDialog(true, false);
                } else {
                    showUpdateDialog(true, true);
                }
            }
        }
    }

    /**
     * hasNew false, or a missing versionInfo, shows the dialog in its no-update form with no name,
     * text or link.
     */
    private void showUpdateDialog(boolean hasNew, boolean force) {
        if (hasNew && versionInfo != null) {
            updateDialog.showVersionInfo(true, versionInfo.getVersionName(), versionInfo.getVersionDesc(),
                    versionInfo.getVersionUrl(), force);
        } else {
            updateDialog.showVersionInfo(false, null, null, null, false);
        }
        // show() is skipped when the dialog is already on screen, so a second call only updates
        // its content.
        if (!updateDialog.isShowing()) {
            updateDialog.show();
        }
    }

    @SuppressWarnings("unchecked")
	public void refreshMenus(boolean shouldRefresh) {
        if (shouldRefresh) {
            try {
                String menu = cacheStore.getCacheValue("http://api.example:8090/video/3.0.0/start/queryMenus" +
						WOTVApplication.getInstance().getAccountManager().getLoginId());
                // Works only after refreshPager has created pagerAdapter; before that, the null
                // adapter throws and the failure is logged.
                menuData = filterLovedMenus(new Gson().fromJson(menu, AllMenusData.class));
                buildFragments();
                // setTitles arms pendingTitleChanges and notifies the pager, which then asks
                // getItem for the rebuilt fragments.
                pagerAdapter.setTitles(menuNames);
                mTabs.populateTabs(shouldRefresh);
            } catch (Exception e) {
                CrashHandler.getInstance().logException(tag, e);
            }
        }
    }

    /**
     * Requests the profile for the current session and stores it through saveUserInfo; when not
     * logged in or the login id is empty, the account is logged out and the activity finishes.
     */
    private void loadUserInfo() {
        boolean logged = WOTVApplication.getInstance().getAccountManager().isLoginStatus();
        if (logged && !TextUtils.isEmpty(WOTVApplication.getInstance().getAccountManager().getLoginId())) {
            String inviteCode = "";
            String[] keys = new String[]{"userId", "mobile", "invitationCode"};
            // The invitation code is sent only for invite logins and stays empty for every other
            // login type.
            if (WOTVApplication.getInstance().getAccountManager().getLoginType().equals(LoginType.LOGIN_TYPE_INVITE.ordinal())) {
                inviteCode = WOTVApplication.getInstance().getAccountManager().getUserInviteCode();
            }
            String[] values = { WOTVApplication.getInstance().getAccountManager().getLoginUserKey(),
                    WOTVApplication.getInstance().getAccountManager().getLoginId(), inviteCode};
            try {
                httpClient.postEncrypted("http://api.example:8090/video/1.2.0/gainUserInfo",
                        keys, values, true, new UserInfoDatasCallback() {
                    @Override
                    public void onResponse(Object response) {
                        handleUserInfo((UserInfoDatas) response);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    public void handleUserInfo(UserInfoDatas data) {
                        try {
                            saveUserInfo(data);
                        } catch (Exception e) {
                            CrashHandler.getInstance().logException(tag, e);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            WOTVApplication.getInstance().getAccountManager().logout();
            finish();
        }
    }

    /**
     * Copies the returned profile into the account manager, skipping avatar, phone and nickname
     * when they are empty.
     */
    private void saveUserInfo(UserInfoDatas data) throws Exception {
        if (data != null && data.getUserInfoItem() != null) {
            // head icon
            if (!TextUtils.isEmpty(data.getUserInfoItem().getUserHeadPhoto())) {
                WOTVApplication.getInstance().getAccountManager().setUserAvatar(data.getUserInfoItem().getUserHeadPhoto());
            }

            // sex
            String sex = data.getUserInfoItem().getSex();
            // Sex "0" is stored as male; any other value, including null, is stored as female.
            if ("0".equals(sex)) {
                WOTVApplication.getInstance().getAccountManager().setUserSex("男");
            } else {
                WOTVApplication.getInstance().getAccountManager().setUserSex("女");
            }

            // phone
            if (!TextUtils.isEmpty(data.getUserInfoItem().getPhone())) {
                WOTVApplication.getInstance().getAccountManager().setLoginId(data.getUserInfoItem().getPhone());
            }

            // nick name
            try {
                if (!TextUtils.isEmpty(data.getUserInfoItem().getNickName())) {
                    // The nickname arrives URL-encoded and is decoded with
                    // CryptoUtils.CHARSET_NAME; a decoding failure only skips the nickname.
                    WOTVApplication.getInstance().getAccountManager().setUserNickname(URLDecoder.decode(data.getUserInfoItem().getNickName(), CryptoUtils.CHARSET_NAME));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // whether invite is over
            if ("1".equals(data.getUserInfoItem().getExpired())) {
                // The forced notice is shown and the account logged out, but the remaining fields
                // below are still saved.
                showNoticeDialog("账号通知", "您的邀请码已经过期", true);
                WOTVApplication.getInstance().getAccountManager().logout();
            }

            WOTVApplication.getInstance().getAccountManager().setProvince(data.getUserInfoItem().getProvince());
            WOTVApplication.getInstance().getAccountManager().setCdnType(data.getUserInfoItem().getCdnType());
            WOTVApplication.getInstance().getAccountManager().setUserChargeStatus(data.getUserInfoItem().getIsCharge());
            WOTVApplication.getInstance().getAccountManager().setStreamFreeAlert(data.getUserInfoItem().getStreamFreeAlert());
        }
    }

    private void openSearch() {
        startActivity(new Intent(this, WoTvSearchActivity.class));
    }

	/**
	 * Calls updateNullPhoneRecords on the stats reporter.
	 */
	private void reportAppOpen() {
		statsReporter.updateNullPhoneRecords();
	}

	/**
	 * Records action 100 at every start of this activity.
	 */
	private void reportAppLaunch() {
        statsReporter.recordAction(100);
    }

    /**
     * Decides from the init message's notice info whether to show an image or a text notice,
     * storing what was shown so the same notice is not shown on later launches, and then starts
     * the splash GIF download if one is listed.
     */
    private void handleAlertNotice() {
        if (initMessage != null && initMessage.getInitMessageNoticeInfo() != null) {
            // Only notices marked "1" here update or show anything.
            if ("1".equals(initMessage.getInitMessageNoticeInfo().getAlertImpose())) {
                if ("1".equals(initMessage.getInitMessageNoticeInfo().getAlertType())) {
                    // Alert type "1" is an image notice: a new image URL turns the flag on and
                    // clears the stored text, while a URL already stored turns the flag off.
                    if (!TextUtils.isEmpty(initMessage.getInitMessageNoticeInfo().getAlertImgUrl()) &&
                            !WOTVApplication.getInstance().getDataManager().getNoticeImg().equals(initMessage.getInitMessageNoticeInfo().getAlertImgUrl())) {
                        WOTVApplication.getInstance().getDataManager().setShowNotice(true);
                        WOTVApplication.getInstance().getDataManager().setNoticeImg(initMessage.getInitMessageNoticeInfo().getAlertImgUrl());
                        WOTVApplication.getInstance().getDataManager().setNoticeTitle("");
                        WOTVApplication.getInstance().getDataManager().setNoticeContent("");
                    } else if (WOTVApplication.getInstance().getDataManager().isShowNotice()) {
                        WOTVApplication.getInstance().getDataManager().setShowNotice(false);
                    }
                } else if ("0".equals(initMessage.getInitMessageNoticeInfo().getAlertType())) {
                    // Alert type "0" is a text notice, treated as new when its text differs from
                    // the stored text; the stored image is cleared.
                    if (!WOTVApplication.getInstance().getDataManager().getNoticeContent().equals(initMessage.getInitMessageNoticeInfo().getAlertViewText())) {
                        WOTVApplication.getInstance().getDataManager().setShowNotice(true);
                        WOTVApplication.getInstance().getDataManager().setNoticeImg("");
                        WOTVApplication.getInstance().getDataManager().setNoticeTitle(initMessage.getInitMessageNoticeInfo().getAlertViewTitle());
                        WOTVApplication.getInstance().getDataManager().setNoticeContent(initMessage.getInitMessageNoticeInfo().getAlertViewText());
                    } else if (WOTVApplication.getInstance().getDataManager().isShowNotice()) {
                        WOTVApplication.getInstance().getDataManager().setShowNotice(false);
                    }
                }
            }

            // A stored image wins over text; a text notice needs both title and content to be
            // non-empty.
            if (WOTVApplication.getInstance().getDataManager().isShowNotice() && initMessage != null &&
                    "1".equals(initMessage.getInitMessageNoticeInfo().getAlertImpose())) {
                if (!TextUtils.isEmpty(WOTVApplication.getInstance().getDataManager().getNoticeImg())) {
                    showLoadingDialog(WOTVApplication.getInstance().getDataManager().getNoticeImg());
                } else if (!TextUtils.isEmpty(WOTVApplication.getInstance().getDataManager().getNoticeTitle()) &&
                        !TextUtils.isEmpty(WOTVApplication.getInstance().getDataManager().getNoticeContent())) {
                    showNoticeDialog(WOTVApplication.getInstance().getDataManager().getNoticeTitle(),
                            WOTVApplication.getInstance().getDataManager().getNoticeContent(), false);
                }
            }
        }

        // The GIF download runs even when no notice info is present.
        if (initMessage != null && initMessage.getAppStart() != null && initMessage.getAppStart().getFlash() != null) {
            downloadStartGif(initMessage.getAppStart().getFlash());
        }
    }

    /**
     * Shows the new-movie dialog once per notice key, and only when that key differs from the
     * stored one and the notice has entries.
     */
    private void showUpdateMovieNotice() {
        if (initMessage != null && initMessage.getInitMessageAllUpdateMovie() != null &&
                DeviceNetworkUtils.isListNotEmpty(initMessage.getInitMessageAllUpdateMovie().getNoticeDatas())) {
            final String noticeKey = initMessage.getInitMessageAllUpdateMovie().getNoticeKey();
            if (!WOTVApplication.getInstance().getDataManager().getMovieUpdateKey().equals(noticeKey) &&
                    DeviceNetworkUtils.isListNotEmpty(initMessage.getInitMessageAllUpdateMovie().getNoticeDatas())) {
				// The dialog and its click listener are created once; a click opens the movie
				// through navigator, with the content id parsed as an Integer.
				if (updateMovieDialog == null) {
					updateMovieDialog = MovieUpdateDialog.create(this);
                    updateMovieDialog.setOnMovieClickListener(new MovieUpdateDialog.OnMovieClickListener() {
                        @Override
                        public void onMovieClick(String belongMenuId, String contentId) {
                            navigator.openVideoByPageStyle(belongMenuId, Integer.valueOf(contentId));
                        }
                    });
				}
                // The key is stored before the dialog is filled, so the same notice is not offered
                // again even if the dialog is closed without a choice.
                WOTVApplication.getInstance().getDataManager().setMovieUpdateKey(noticeKey);
                updateMovieDialog.setup();
                updateMovieDialog.addMovies(initMessage.getInitMessageAllUpdateMovie().getNoticeDatas());
            }
        }
    }

    /**
     * Runs only until preferences have been collected: it wires the options dialog to submit the
     * choices and then fetches the options to show.
     */
    private void collectUserActions() {
        boolean collected = WOTVApplication.getInstance().getDataManager().hasCollectedActions();
        if (!collected) {
            personalOptionsDialog = new PersonalOptionsDialog(this);
            personalOptionsDialog.setListener(new PersonalOptionsDialog.OnOptionsChangeListener() {
                @Override
                public void onOptionsChanged(List<String> options) {
                    if (DeviceNetworkUtils.isListNotEmpty(options)) {
                        List<UserActionRecord> actions = new ArrayList<>();
                        // Each chosen option becomes one record with operate id 600 and importance
                        // 1; its id is its index, so three options give ids 0, 1 and 2.
                        for (int i = 0; i < options.size(); i++) {
                            UserActionRecord action = new UserActionRecord();
                            action.setId((long) i);
                            action.setOperateId(600);
                            action.setMobile(WOTVApplication.getInstance().getAccountManager().getLoginId());
                            action.setVersion(DeviceNetworkUtils.getAppVersionName(TVMainActivity.this));
                            action.setActionTime(DateUtils.nowDateTime());
                            action.setOperateValue(options.get(i));
                            action.setImportant(1);
                            actions.add(action);
                        }
                        WOTVApplication.getInstance().getSessionManager().submitRecords(actions);
                    }
                    // The collected flag is set after any change event, even one with no options
                    // chosen.
                    if (WOTVApplication.getInstance().getDataManager().hasCollectedActions()) {
                        // Do nothing
                    } else {
                        WOTVApplication.getInstance().getDataManager().setActionsCollected(true);
                    }
                }
            });
            loadPersonalOptions();
        }

    }

    /**
     * Posts the login id and hands the returned option types to personalOptionsDialog; statuses
     * "97", "98" and "99" show the login-expired dialog.
     */
    private void loadPersonalOptions() {
        String url = "http://api.example:8090/video/1.2.0/queryPersonalOptions";
        String[] keys = new String[]{"mobile"};
        String[] values = new String[]{WOTVApplication.getInstance().getAccountManager().getLoginId()};
        try {
            httpClient.postEncrypted(url, keys, values, true, new EnjoyTypeCallback() {
                @Override
                public void onResponse(Object response) {
                    handleEnjoyTypes((List<EnjoyTypeItem>) response);
                }

                @Override
                public void onError(Call call, Exception e) {
                    LogUtils.debug(tag, e.toString());
                }

                public void handleEnjoyTypes(List<EnjoyTypeItem> types) {
                    // personalOptionsDialog is set by collectUserActions before this request
                    // starts.
                    personalOptionsDialog.setOptions(types);
                }

                @Override
                public void onError(String status, String message){
                    LogUtils.debug(tag , "status:" + status + ", message:" + message);
                    if("98".equals(status)  || "97".equals(status)  || "99".equals(status)){
                        showLoginExpiredDialog(message);
                    }
                }
            });
        } catch (Exception e) {
            LogUtils.debug(tag, e.toString());
        }
    }

    /**
     * Index of the banner message shown next; it only grows, so the banner runs through the list
     * once per activity.
     */
    int scrollMessageIndex = 0;
    /**
     * Does nothing when the init message has no scroll messages.
     */
    private void startScrollMessages() {
        if (initMessage != null && DeviceNetworkUtils.isListNotEmpty(initMessage.getInitMessageScrollBarItems())) {
            showScrollMessage();
        }
    }

    /**
     * Each call schedules one message 8 s later, slides it in, slides it out 5 s after that, and
     * schedules the next message; three messages show at 8, 16 and 24 s after the first call.
     */
    private void showScrollMessage() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mScrollMessageView.setVisibility(View.VISIBLE);
                // The index is copied so the click handler opens the message that was shown, not
                // whatever the field holds when the user taps.
                final int shownIndex = scrollMessageIndex;
                mScrollMessageContentTv.setText(initMessage.getInitMessageScrollBarItems().get(scrollMessageIndex).getMessage());
                ImageLoader.getInstance().load(instance, initMessage.getInitMessageScrollBarItems().get(scrollMessageIndex).getImageUrl(), mScrollMessageLogoIv, -1);
                mScrollMessageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("大片".equals(initMessage.getInitMessageScrollBarItems().get(shownIndex).getMenuName())) {
                            navigator.openMovieDetails(initMessage.getInitMessageScrollBarItems().get(shownIndex).getContentId(),
                                    initMessage.getInitMessageScrollBarItems().get(shownIndex).getColomnId());
                        } else if ("追剧".equals(initMessage.getInitMessageScrollBarItems().get(shownIndex).getMenuName())){
                            navigator.openTeleplayDetails(initMessage.getInitMessageScrollBarItems().get(shownIndex).getContentId(),
                                    initMessage.getInitMessageScrollBarItems().get(shownIndex).getColomnId());
                        } else if ("综艺".equals(initMessage.getInitMessageScrollBarItems().get(shownIndex).getMenuName())){
                            navigator.openArtDetails(initMessage.getInitMessageScrollBarItems().get(shownIndex).getContentId(),
                                    initMessage.getInitMessageScrollBarItems().get(shownIndex).getColomnId());
                        }
                    }
                });
                // The view stays visible after sliding out and is reused for the next message.
                mScrollMessageView.startAnimation(new ViewSlideAnimation(mScrollMessageView, true, 1000L));
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mScrollMessageView.startAnimation(new ViewSlideAnimation(mScrollMessageView, false, 1000L));
                    }
                }, 5000);
                // After the last message nothing further is scheduled.
                if (scrollMessageIndex < initMessage.getInitMessageScrollBarItems().size()-1) {
                    scrollMessageIndex = scrollMessageIndex + 1;
                    showScrollMessage();
                }
            }
        }, 8000);
    }

    /**
     * Must run before removePushAlias or addPushTag, which use pushAgent without a null check.
     */
    private void initPush() {
        pushAgent = PushAgent.getInstance(this);
        pushAgent.onAppStart();
        logPushInfo();
        addPushAlias();
    }
    
    /**
     * Logs the push registration id together with the app version code and name, for debugging
     * only.
     */
    private void logPushInfo() {
        String packageName = getApplicationContext().getPackageName();
        String info = String.format("DeviceToken:%s\n" +
                        "SdkVersion:%s\nAppVersionCode:%s\nAppVersionName:%s",
                pushAgent.getRegistrationId(), "3.0.6",
                UmengMessageDeviceConfig.getAppVersionCode(this),
                UmengMessageDeviceConfig.getAppVersionName(this));
        LogUtils.info(tag, "应用包名:" + packageName + "\n" + info);
    }

    /**
     * Links the push registration to the login id under PHONE_NUMBER_LABEL; nothing happens when
     * no login id is stored.
     */
    private void addPushAlias() {
        if (!TextUtils.isEmpty(WOTVApplication.getInstance().getAccountManager().getLoginId())) {
            pushAgent.addAlias(WOTVApplication.getInstance().getAccountManager().getLoginId(),
                    Constants.PHONE_NUMBER_LABEL, new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String s) {
                            LogUtils.info(tag, "isSuccess:" + isSuccess + "," + s);
                            if (isSuccess) {
                                LogUtils.info(tag, "alias was set successfully.");
                            }
                        }
                    });
        }
    }

    /**
     * Public so other screens can unlink the login id, for example on logout; it needs the login
     * id still to be stored when called.
     */
    public void removePushAlias() {
        if (!TextUtils.isEmpty(WOTVApplication.getInstance().getAccountManager().getLoginId())) {
            pushAgent.removeAlias(WOTVApplication.getInstance().getAccountManager().getLoginId(),
                    Constants.PHONE_NUMBER_LABEL, new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String s) {
                            LogUtils.info(tag, "removeisSuccess:" + isSuccess + "," + s);
                            if (isSuccess) {
                                LogUtils.info(tag, "alias was remove successfully.");
                            }
                        }
                    });
        }
    }

    /**
     * Adds a push tag for a non-empty tag name; only success is logged.
     */
    private void addPushTag(String tagName) {
        if (!TextUtils.isEmpty(tagName)) {
            pushAgent.getTagManager().add(new TagManager.TCallBack() {
                @Override
                public void onMessage(boolean isSuccess, ITagManager.Result result) {
                    if (isSuccess) {
                        LogUtils.info(tag, "addTag was set successfully.");
                    }
                }
            }, tagName);
        }
    }

	/**
	 * Loads the RRS settings from the cache and, when that gives none or lacks the free entry,
	 * from the bundled rrs_json.txt asset.
	 */
	private void loadRrsInfo() {
        try {
            String str = cacheStore.getCacheValue("rrs");
            if (!TextUtils.isEmpty(str)) {
                RRSInfo rrsInfo = new Gson().fromJson(str, RRSInfo.class);
                // A cached value is used only when both the free and the orient entries are
                // present.
                if (rrsInfo.getFreeRRS() != null && rrsInfo.getOrientRRS() != null) {
                    WOTVApplication.getInstance().setRrsInfo(rrsInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // parse assets file
        if (WOTVApplication.getInstance().getRrsInfo() == null ||
                (WOTVApplication.getInstance().getRrsInfo() != null
                        && WOTVApplication.getInstance().getRrsInfo().getFreeRRS() == null)) {
            // The asset is parsed after the cached value has been tried, so it acts as the
            // fallback.
            try {
                InputStream inputStream = getResources().getAssets().open("rrs_json.txt");
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

                String line = "";
                String str = "";
                while ((str = bufferedReader.readLine()) != null) {
                    // Lines are joined without separators, which is enough for JSON because line
                    // breaks are only whitespace there.
                    line += str;
                }
                RRSInfo rrsInfo = new Gson().fromJson(line, RRSInfo.class);
                WOTVApplication.getInstance().setRrsInfo(rrsInfo);

                bufferedReader.close();
                inputStreamReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the bundled menus.txt into the cache when no shared menu JSON exists yet, so
     * loadMenusFromCache has something to show on a first launch.
     */
    private void loadMenusFromAssets() {
        try {
            String menu = cacheStore.getCacheValue("http://api.example:8090/video/3.0.0/start/queryMenus");
            // Once the shared key holds any value, the asset is never read again.
            if (TextUtils.isEmpty(menu)) {
                InputStream inputStream = getResources().getAssets().open("menus.txt");
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

                String line = "";
                String str = "";
                while ((str = bufferedReader.readLine()) != null) {
                    line += str;
                }
                if (!TextUtils.isEmpty(line)) {
                    LogUtils.debug(tag, "将文件的菜单数据复制到数据库");
                    // Both the shared and the per-login key are written, matching what
                    // saveMenusIfChanged stores.
                    cacheStore.saveCache("http://api.example:8090/video/3.0.0/start/queryMenus", line);
                    cacheStore.saveCache("http://api.example:8090/video/3.0.0/start/queryMenus" + WOTVApplication.getInstance().getAccountManager().getLoginId(), line);
                }

                bufferedReader.close();
                inputStreamReader.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the live TV columns for the login id and saves a non-empty result into
     * liveColumnCache, which must already exist; nothing is requested without a login id.
     */
    private void loadLiveColumns() {
        String mobile = WOTVApplication.getInstance().getAccountManager().getLoginId();
        if (!TextUtils.isEmpty(mobile)) {
            String url = "http://api.example:8090/video/3.0.0/video/queryTVColumnContent";
            String[] keys = {"mobile"};
            String[] values = {mobile};
            try {
                httpClient.postEncrypted(url, keys, values, true, new LiveColumnCallback() {
                    @Override
                    public void onResponse(Object response) {
                        handleLiveColumns((List<LiveColumnInfo>) response);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        e.printStackTrace();
                    }

                    public void handleLiveColumns(List<LiveColumnInfo> list) {
                        // An empty reply leaves the cached columns as they were.
                        if (DeviceNetworkUtils.isListNotEmpty(list)) {
                            liveColumnCache.saveColumnInfos(list, WOTVApplication.getInstance().getAccountManager().getLoginId());
                        }
                    }

                    @Override
                    public void onError(String status, String message) {
                        LogUtils.debug(tag, "status:" + status + ", message:" + message);
                        if ("98".equals(status) || "97".equals(status) || "99".equals(status)) {
                            showLoginExpiredDialog(message);
                        }
                    }

                    @Override
                    public void onAfter() {
                        // The live notice key is stored in onAfter, so it is recorded whether or
                        // not the request succeeded.
                        if (initMessage != null && initMessage.getNoticeEvent() != null &&
                                !TextUtils.isEmpty(initMessage.getNoticeEvent().getLiveNotice()) &&
                                !WOTVApplication.getInstance().getDataManager().getLiveUpdateKey().equals(initMessage.getNoticeEvent().getLiveNotice())) {
                            WOTVApplication.getInstance().getDataManager().setLiveUpdateKey(initMessage.getNoticeEvent().getLiveNotice());
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves the current time under the refresh key so the one-day check starts again, then deletes
     * expired live programs.
     */
    private void startCacheRefresh() {
        // The stored time is the device clock, while the check in startInit compares it against
        // the server time; the absolute difference absorbs small offsets.
        cacheStore.saveCache(CacheKeys.keyDeleteHistoryLiveProgram, System.currentTimeMillis() + "");
        // The store is created and the deletion run only when logUploader is still null, so this
        // happens once per activity instance.
        if (logUploader == null) {
            logUploader = new LiveProgramStore();
            logUploader.deleteExpiredPrograms();
        }
    }

    /**
     * Downloads the splash GIF into the startGif folder unless a file with the same name is
     * already there.
     */
    private void downloadStartGif(String url) {
        final String path = StorageManageUtils.getFileFolder("startGif");
        // The file name is the text after the last slash, so a URL ending in /img/start.gif saves
        // as start.gif.
        String fileName = url.substring(url.lastIndexOf("/")+1);
        File file = new File(path, fileName);
        // An existing file is never downloaded again, even if its content changed on the server
        // under the same name.
        if (!file.exists()) {
            LogUtils.debug("downloadGif", "本地保存的地址" + path + "图片的名字：" + fileName + "本地地址：" + url);
            httpClient.download(url, new FileCallBack(path, fileName) {
                @Override
                public void onResponse(Object response) {
                    handleStartGif((File) response);
                }

                @Override
                public void inProgress(float progress, long total) {
                    Log.e("downloadGif", progress + "");
                }

                @Override
                public void onError(Call call, Exception e) {
                    LogUtils.debug("downloadGif", "下载失败！");
                    // On failure every file in the startGif folder is deleted, which removes the
                    // partial download along with any older GIFs.
                    File file = new File(path);
                    File[] files = file.listFiles();
                    if (files != null) {
                        try {
                            if (files.length > 0) {
                                for (int i = 0; i < files.length; i++) {
                                    files[i].delete();
                                }
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }

                public void handleStartGif(File response) {
                    Log.e("downloadGif", "下载成功！");
                }
            });
        }
    }

    /**
     * Downloads the privilege list into the file folder, named after the stored privilege key, and
     * caches its text under keyPrivilegeList.
     */
    private void downloadPrivilege() {
        String path = StorageManageUtils.getFileFolder("file");
        // For example, a stored key of "v3" gives v3privilege.txt; the name comes from the old
        // key, which is replaced only after a successful read.
        final String fileName = WOTVApplication.getInstance().getDataManager().getUserPrivilege()+"privilege.txt";
        final File sdFile = new File(path, fileName);

        httpClient.download("http://203.0.113.10:8090/service/chargelogo/privilege.txt",
                new FileCallBack(StorageManageUtils.getFileFolder("file"), WOTVApplication.getInstance().getDataManager().getUserPrivilege()+"privilege.txt") {
            @Override
            public void onResponse(Object response) {
                handlePrivilegeFile((File) response);
            }

            @Override
            public void inProgress(float progress, long total) {
            }

            @Override
            public void onError(Call call, Exception e) {
                // A failed download removes the partial file so it is not read later.
                File file = new File(StorageManageUtils.getFileFolder("file"), fileName);
                if(file.exists()){
                    file.delete();
                }
                e.printStackTrace();
            }

            public void handlePrivilegeFile(File response) {
                if(response != null && response.exists()){
                    try {
                        FileInputStream openFileOutput = new FileInputStream(response);
                        BufferedReader read = new BufferedReader(new InputStreamReader(openFileOutput));
                        StringBuffer buffer = new StringBuffer();
                        String str;
                        // Lines are concatenated without separators before caching.
                        while (((str = read.readLine()) != null)) {
                            buffer.append(str);
                        }
                        read.close();

                        if (!TextUtils.isEmpty(buffer.toString())) {
                            cacheStore.saveCache(CacheKeys.keyPrivilegeList, buffer.toString());
                            // The privilege key is updated only when non-empty text was read and
                            // cached, so an empty file triggers another download next launch.
                            if (initMessage != null && initMessage.getNoticeEvent() != null &&
                                    !WOTVApplication.getInstance().getDataManager().getUserPrivilege().equals(initMessage.getNoticeEvent().getPrivilegeNotice())) {
                                WOTVApplication.getInstance().getDataManager().setUserPrivilege(initMessage.getNoticeEvent().getPrivilegeNotice());
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Keeps only the columns whose style appears in a fixed list of supported values, preserving
     * order; used for the style "3" TV page.
     */
    public ArrayList<Column> filterColumns(ArrayList<Column> columns) {
        if (DeviceNetworkUtils.isListNotEmpty(columns)) {
            ArrayList<Column> columns1 = new ArrayList<>();
            for (int i = 0; i < columns.size(); i++) {
                String styleStr = columns.get(i).getColumn_style();
                if (styleStr.equals("11|20") || styleStr.equals("11") ||
                        styleStr.equals("12") || styleStr.equals("13") ||
                        styleStr.equals("14") || styleStr.equals("30") ||
                        styleStr.equals("12|40|20") || styleStr.equals("liveList") ||
                        styleStr.equals("today") || styleStr.equals("100") ||
                        styleStr.equals("rewatch")) {
                    columns1.add(columns.get(i));
                }
            }
            columns = columns1;
        }
        // A null or empty input is returned unchanged; otherwise a new list is returned, which may
        // be empty when no style matches.
        return columns;
    }

    /**
     * Stores each non-null location fix on the application object and logs its province, city and
     * description.
     */
    public class MainLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null) {
                WOTVApplication.getInstance().setLastLocation(bdLocation);
                LogUtils.info(tag, "当前位置：" + bdLocation.getProvince() + ","
                        + bdLocation.getCity() + "," + bdLocation.getLocationDescribe());
            }
        }
    }

    /**
     * Serves the pages from the activity's fragments list and titles from the list it was given;
     * because refreshPager passes menuNames itself, rebuilding menuNames changes the titles
     * directly.
     */
    public class MainPagerAdapter extends FragmentStatePagerAdapter {
        List<String> titles = new ArrayList<>();

        public MainPagerAdapter(FragmentManager fm, List<String> titleset) {
            super(fm);
            titles = titleset;
        }

        public void setTitles(List<String> titles) {
            this.titles = titles;
            // Arms the countdown before notifyDataSetChanged so that the pager's following
            // getItemPosition calls return POSITION_NONE.
            pendingTitleChanges = titles.size();
            notifyDataSetChanged();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        /**
         * Returns the shared instance from fragments, so positions must match the titles list that
         * getCount uses.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            fragment = fragments.get(position);
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object obj;
            try {
                obj = super.instantiateItem(container, position);
            } catch (Exception e) {
                CrashHandler.getInstance().logException(tag, e);
                Fragment fragment = fragments.get(position);
                obj = fragment;
            }
            return obj;
        }

        /**
         * Makes notifyDataSetChanged drop and recreate pages after setTitles; ordinary calls fall
         * back to the default behaviour, which keeps pages in place.
         */
        @Override
        public int getItemPosition(Object object) {
            int ret;
            // With five titles the counter starts at 5, so the next five position queries report
            // POSITION_NONE and the pager asks getItem for the rebuilt fragments.
            if (pendingTitleChanges > 0) {
                pendingTitleChanges--;
                ret = POSITION_NONE;
            } else {
                ret = super.getItemPosition(object);
            }
            return ret;
        }
    }
}
