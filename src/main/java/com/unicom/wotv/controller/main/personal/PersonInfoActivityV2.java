/*
 * Shows the personal center screen: a left menu of server-defined columns, a right pane holding
 * the selected column's fragment, and a header with the user's name, avatar and VIP badge. In
 * onCreate, loadData starts two encrypted POSTs. The personal-center reply, or the per-account
 * JSON cache, is parsed in applyPersonalCenterJson, filtered and turned into fragments by
 * setupColumns, and then selectIntentColumn may jump to the column named in the launching Intent.
 * The order-record reply fills a local order store, which drives the VIP badge. The share methods
 * fill shared fields through prepareShareData before shareTo hands the page to the Umeng share
 * SDK.
 */
package com.unicom.wotv.controller.main.personal;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.unicom.common.WOTVApplication;
import com.unicom.common.database.JsonCacheStore;
import com.unicom.common.database.UserOrderManager;
import com.unicom.common.base.BaseActivity;
import com.unicom.common.base.recyclerview.BaseAdapter;
import com.unicom.common.base.recyclerview.DividerItemDecoration;
import com.unicom.common.model.db.UserOrderRecord;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.utils.Constants;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.LogUtils;
import com.unicom.common.view.SkinChangePopup;
import com.unicom.wotv.R;
import com.unicom.wotv.adapter.LeftMenuAdapter;
import com.unicom.wotv.controller.account.LoginActivityV2;
import com.unicom.wotv.controller.main.personal.myaward.FragmentMyAwardV2;
import com.unicom.wotv.controller.main.personal.orderinfo.FragmentOrderInfoV2;
import com.unicom.wotv.controller.main.personal.personalinfo.PersonInfoDetailsActivity;
import com.unicom.wotv.controller.main.template.FragmentWebView;
import com.unicom.wotv.model.network.BaseBean;
import com.unicom.wotv.model.network.Column;
import com.unicom.wotv.network.callback.UserOrderRecordCallback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心
 *
 * @see FragmentCenterSetting
 */
public class PersonInfoActivityV2 extends BaseActivity implements
        View.OnClickListener {
    /**
     * Static handle to the live screen, set in onCreate and cleared in onDestroy, so getInstance
     * returns null before creation and after destruction.
     */
    private static PersonInfoActivityV2 instance;
    private final String TAG = PersonInfoActivityV2.class.getSimpleName();
    @BindView(R.id.person_info_user_logo_iv)
    ImageView mUserAvatarView;
    @BindView(R.id.person_info_user_name_tv)
    TextView mUserNameTv;
    @BindView(R.id.person_info_user_vip_iv)
    ImageView mVipIv;

    @BindView(R.id.person_info_change_skin_iv)
    ImageView changeSkinIv;
    @BindView(R.id.personal_left_menu_list)
    RecyclerView leftMenuList;
    @BindView(R.id.person_info_right_content_layout)
    FrameLayout personInfoRightContentLayout;
    private HttpRequester httpRequest;
    private ArrayList<Column> columns = new ArrayList<>();
    private LeftMenuAdapter leftMenuAdapter;
    /**
     * Index of the column shown in the right pane; it starts at 0 because setupColumns adds
     * fragments[0] as the first visible page.
     */
    private int currentIndex = 0;
    /**
     * Fragments indexed by position in the filtered columns list, so that menu position i shows
     * fragments[i].
     */
    private Fragment[] fragments;
    @BindView(R.id.change_app_direction)
    TextView changeAppDirection;
    private boolean isWhiteSkin = false;
    /**
     * Makes sure the initial fragment is added only once, although setupColumns can run several
     * times (cache first, then the network reply).
     */
    private boolean isFirstFragment = true;
    private JsonCacheStore personalCenterCache = new JsonCacheStore();
    private UserOrderManager orderRecordStore = new UserOrderManager();
    /**
     * Avatar URL last handed to Glide; onResume compares against it so that returning to the
     * screen does not reload an unchanged image.
     */
    private String lastAvatarUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        // Views must be bound before initViews touches them, and httpRequest must exist before
        // loadData posts through it.
        ButterKnife.bind(this);
        showNetworkTipDialog();
        instance = this;
        httpRequest = new HttpRequester<>(TAG);

        // The skin flag has to be set before initViews, because initLeftMenu passes it to the menu
        // adapter.
        isWhiteSkin = "white".equals(com.zhy.a.d_2.a().e());
        initViews();
        loadData();
    }

    /**
     * Returns the currently alive instance or null; callers must null-check it.
     */
    public static PersonInfoActivityV2 getInstance() {
        return instance;
    }

    private void initLeftMenu() {
        leftMenuAdapter = new LeftMenuAdapter(this, R.layout.list_item_left_menu, columns);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        leftMenuList.setLayoutManager(layoutManager);
        // A menu tap swaps the right pane first and then records a click for the column at that
        // position.
        leftMenuAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                selectFragment(position);
                // The click is recorded only for positions that exist in columns, so an
                // out-of-range position is not looked up.
                if (position < columns.size()) {
                    WOTVApplication.getInstance().getEventTracker().recordColumnClick(columns.get(position).getColumn_id());
                }
            }
        });

        DividerItemDecoration divider = new DividerItemDecoration(
                this, LinearLayoutManager.VERTICAL);
        // The foot divider also draws a divider under the last menu item.
        divider.setFootDivider(true);
        divider.setmDivider(getResources().getDrawable(R.drawable.icon_left_menu_divide));
        leftMenuList.addItemDecoration(divider);
        leftMenuAdapter.setWhiteSkin(isWhiteSkin);
        leftMenuList.setAdapter(leftMenuAdapter);
    }

    private void initViews() {
        mUserAvatarView.setOnClickListener(this);
        mUserNameTv.setOnClickListener(this);
        changeSkinIv.setOnClickListener(this);

        initLeftMenu();
        // The direction switch button is visible only when LogUtils.isDebug is on.
        if (LogUtils.isDebug) {
            changeAppDirection.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The two requests are independent: one builds the menu, the other refreshes order records for
     * the VIP badge.
     */
    private void loadData() {
        loadPersonalCenter();
        loadOrderRecords();
    }

    private void loadPersonalCenter() {
        // Nothing is requested without a login id; the menu then stays empty, because the cache is
        // only read from the callbacks below.
        if (!TextUtils.isEmpty(WOTVApplication.getInstance().getAccountManager().getLoginId())) {

            String[] keys = {"mobile"};
            String[] values = {WOTVApplication.getInstance()
                    .getAccountManager().getLoginId()};
            try {
                // Posts the login id under the "mobile" key; the callbacks feed
                // applyPersonalCenterJson with either the fresh reply or null, and null means
                // falling back to the cache.
                httpRequest.postEncrypted("http://api.example:8090/video/3.0.0/user/queryPersonalCenter",
                        keys, values, true, new StringCallback() {
                            @Override
                            public void onResponse(String response) {
                                if (!TextUtils.isEmpty(response)) {
                                    LogUtils.log(TAG, response);
                                    BaseBean baseBean = null;
                                    try {
                                        baseBean = new Gson().fromJson(
                                                response, BaseBean.class);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Only status "0" counts as success; the raw reply is cached
                                    // first and then parsed.
                                    if (baseBean != null
                                            && "0".equals(baseBean.getStatus())) {
                                        //成功
                                        personalCenterCache
                                                .saveCache(
                                                        "http://api.example:8090/video/3.0.0/user/queryPersonalCenter"
                                                                + WOTVApplication
                                                                .getInstance()
                                                                .getAccountManager()
                                                                .getLoginId(), response);
                                        applyPersonalCenterJson(response);
                                    } else if (baseBean != null) {
                                        applyPersonalCenterJson(null);
                                        // These three status codes also open the login-expired
                                        // dialog with the server's message.
                                        if ("98".equals(baseBean.getStatus())
                                                || "97".equals(baseBean.getStatus())
                                                || "99".equals(baseBean.getStatus())) {
                                            showLoginExpiredDialog(baseBean.getMessage());
                                        }
                                    }


                                } else {
                                    // An empty body is handled like a failure and falls back to
                                    // the cache.
                                    applyPersonalCenterJson(null);
                                }

                            }

                            @Override
                            public void onBefore(Request request) {
                                super.onBefore(request);
                                applyPersonalCenterJson(null);
                            }

                            @Override
                            public void onError(Call call, Exception e) {
                                e.printStackTrace();
                                applyPersonalCenterJson(null);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds Column objects from a personal-center JSON string and applies them. A null or empty
     * argument means reading the cached reply for the current login id instead. If both are empty,
     * nothing changes.
     */
    private void applyPersonalCenterJson(String json) {
        if (TextUtils.isEmpty(json)) {
            try {
                json = personalCenterCache.getCacheValue("http://api.example:8090/video/3.0.0/user/queryPersonalCenter" + WOTVApplication.getInstance().getAccountManager().getLoginId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This local list shadows the columns field; the field is only replaced inside
        // setupColumns.
        List<Column> columns = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject != null
                        && "0".equals(jsonObject.getString("status"))) {
                    JSONArray data = new JSONArray(
                            jsonObject.getString("data"));
                    if (data != null) {
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject jsonColumn = data.getJSONObject(i);
                            Column column = new Column();
                            // Each field is read in its own try, so a missing key leaves just that
                            // field unset and the column is still added.
                            try {
                                column.setColumn_id(jsonColumn
                                        .getString("column_id"));
                            } catch (Exception e) {
                            }
                            try {
                                column.setColumn_name(jsonColumn
                                        .getString("column_name"));
                            } catch (Exception e) {
                            }
                            try {
                                column.setLogo1(jsonColumn.getString("logo1"));
                            } catch (Exception e) {
                            }
                            try {
                                column.setLogo2(jsonColumn.getString("logo2"));
                            } catch (Exception e) {
                            }
                            try {
                                column.setLogo3(jsonColumn.getString("logo3"));
                            } catch (Exception e) {
                            }
                            try {
                                column.setLogo4(jsonColumn.getString("logo4"));
                            } catch (Exception e) {
                            }
                            // The JSON "content" value is stored as recommend text; setupColumns
                            // passes it to the customer-service and web-view fragments.
                            try {
                                column.setRecommendText(jsonColumn
                                        .getString("content"));
                            } catch (Exception e) {
                            }
                            columns.add(column);
                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs even after a JSON error, with whatever columns were parsed before the failure.
            try {
                setupColumns(columns);
                selectIntentColumn();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces the menu with the known columns from data and builds one fragment per kept column.
     * An empty or null list leaves the current menu and fragments untouched, so a failed reply
     * never blanks the screen.
     */
    private void setupColumns(List<Column> data) {
        if (DeviceNetworkUtils.isListNotEmpty(data)) {
            columns.clear();
            for (int i = 0; i < data.size(); i++) {
                // Only the listed menu codes are kept, in server order; columns with any other id
                // are dropped.
                if (Constants.MenuCodes.MY_LOVE.equals(data.get(i).getColumn_id())) {
                    columns.add(data.get(i));
                } else if (Constants.MenuCodes.CUSTOMER_SERVICE.equals(data.get(i).getColumn_id())) {
                    columns.add(data.get(i));
                } else if (Constants.MenuCodes.ORDER_INFO.equals(data.get(i).getColumn_id())) {
                    columns.add(data.get(i));
                } else if (Constants.MenuCodes.MY_WOTV.equals(data.get(i).getColumn_id())) {
                    columns.add(data.get(i));
                } else if (Constants.MenuCodes.MY_AWARD.equals(data.get(i).getColumn_id())) {
                    columns.add(data.get(i));
                } else if (Constants.MenuCodes.SETTING.equals(data.get(i).getColumn_id())) {
                    columns.add(data.get(i));
                } else if (Constants.MenuCodes.EXIT_APP.equals(data.get(i).getColumn_id())) {
                    columns.add(data.get(i));
                } else if (Constants.MenuCodes.WEB_VIEW.equals(data.get(i).getColumn_id())) {
                    columns.add(data.get(i));
                } else if (Constants.MenuCodes.ACTIVITY_CENTER.equals(data.get(i).getColumn_id())) {
                    columns.add(data.get(i));
                }
            }
            // The array is sized by the unfiltered list, which is never smaller than the filtered
            // one, and is reallocated when a later list is larger. Otherwise later calls reuse it
            // and overwrite slots with new fragment instances.
            if (fragments == null || fragments.length < data.size()) {
                fragments = new Fragment[data.size()];
            }
            // Worked example: data ids [MY_LOVE, unknown, SETTING] give columns [MY_LOVE, SETTING]
            // and a three-slot array in which fragments[0] is FragmentMyLove, fragments[1] is
            // FragmentCenterSetting and slot 2 stays null.
            for (int i = 0; i < columns.size(); i++) {
                Fragment fragment = null;
                Bundle argument = new Bundle();
                if (Constants.MenuCodes.MY_LOVE.equals(columns.get(i).getColumn_id())) {
                    fragment = new FragmentMyLove();
                } else if (Constants.MenuCodes.CUSTOMER_SERVICE.equals(columns.get(i)
                        .getColumn_id())) {
                    fragment = new CustomServiceFragment();
                    // The "content" argument is set only when the column has non-empty recommend
                    // text; the bundle is attached either way.
                    if (!TextUtils.isEmpty(columns.get(i).getRecommendText())) {
                        argument.putString("content", columns.get(i).getRecommendText());
                    }
                    fragment.setArguments(argument);
                } else if (Constants.MenuCodes.ORDER_INFO.equals(columns.get(i)
                        .getColumn_id())) {
                    fragment = new FragmentOrderInfoV2();
                } else if (Constants.MenuCodes.MY_WOTV.equals(columns.get(i)
                        .getColumn_id())) {
                    fragment = new FragmentMyWOTV();
                } else if (Constants.MenuCodes.MY_AWARD.equals(columns.get(i)
                        .getColumn_id())) {
                    fragment = new FragmentMyAwardV2();
                } else if (Constants.MenuCodes.SETTING.equals(columns.get(i)
                        .getColumn_id())) {
                    fragment = new FragmentCenterSetting();
                } else if (Constants.MenuCodes.EXIT_APP.equals(columns.get(i)
                        .getColumn_id())) {
                    fragment = new FragmentCenterExitApp();
                } else if (Constants.MenuCodes.WEB_VIEW.equals(columns.get(i)
                        .getColumn_id())) {
                    fragment = new FragmentWebView();
                    if (!TextUtils.isEmpty(columns.get(i).getRecommendText())) {
                        argument.putString("content", columns.get(i).getRecommendText());
                    }
                    fragment.setArguments(argument);
                } else if (Constants.MenuCodes.ACTIVITY_CENTER.equals(columns.get(i)
                        .getColumn_id())) {
                    fragment = new FragmentActivityCenter();
                }
                // The null check keeps a slot unchanged when a column matches none of the codes.
                if (fragment != null) {
                    fragments[i] = fragment;
                }
            }
            // The adapter holds the columns field, so this refresh shows the filtered list.
            leftMenuAdapter.notifyDataSetChanged();
            // The first page is added only when slot 0 exists and nothing has been added yet;
            // later calls rely on selectFragment's replace.
            if (fragments != null && fragments[0] != null && isFirstFragment) {
                isFirstFragment = false;
                FragmentTransaction ft = this.getSupportFragmentManager()
                        .beginTransaction();
                ft.add(R.id.person_info_right_content_layout, fragments[0]);
                ft.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The avatar and the name share one action: the details screen when logged in, otherwise
        // the login screen.
        switch (v.getId()) {
            case R.id.person_info_user_name_tv:
            case R.id.person_info_user_logo_iv:
                Intent intent;
                if (WOTVApplication.getInstance().getAccountManager().isLoginStatus()) {
                    intent = new Intent(this,
                            PersonInfoDetailsActivity.class);
                } else {
                    intent = new Intent(this, LoginActivityV2.class);
                }
                startActivity(intent);
                break;
            case R.id.person_info_change_skin_iv:
                // A new popup is built on each tap and anchored to the skin icon.
                SkinChangePopup skinChangePopup = new SkinChangePopup(this);
                skinChangePopup.show(changeSkinIv);
                break;
        }
    }

    /**
     * Opens the column whose id equals the launching Intent's "id" extra. With no extra or no
     * match, the current page stays.
     */
    private void selectIntentColumn() {
        Intent intent = this.getIntent();
        String id = intent.getStringExtra("id");
        int postion = -1;
        if (!TextUtils.isEmpty(id)) {
            for (int i = 0; i < columns.size(); i++) {
                if (columns.get(i) != null) {
                    // The first matching position wins; for example, an id equal to the second
                    // column's id gives selectFragment(1).
                    if (columns.get(i).getColumn_id().equals(id)) {
                        postion = i;
                        break;
                    }
                }
            }
        }
        if (postion != -1) {
            selectFragment(postion);
        }
    }

    /**
     * Swaps the right pane to fragments[position] and moves the menu highlight from currentIndex
     * to position.
     */
    private void selectFragment(int position) {
        // Re-selecting the shown column does nothing; this also covers position 0 at start-up,
        // which setupColumns already added.
        if (currentIndex == position) {
            return;
        }
        if (fragments == null || fragments.length == 0) {
            return;
        }
        FragmentTransaction ft = this.getSupportFragmentManager()
                .beginTransaction();
        // replace removes whatever fragment is in the container, including the first one added
        // with add.
        ft.replace(R.id.person_info_right_content_layout, fragments[position]);
        ft.commitAllowingStateLoss();
        try {
            // Both the old and the new rows are refreshed so that one loses and the other gains
            // the selected look.
            leftMenuAdapter.notifyItemChanged(currentIndex);
            leftMenuAdapter.notifyItemChanged(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        leftMenuAdapter.setSelectedPosition(position);
        currentIndex = position;
    }

    public void pageBack(View v) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge is shown only when the local store holds valid orders; loadOrderRecords
        // refreshes the same badge after its request.
        List<UserOrderRecord> orders = orderRecordStore.queryValidOrders();
        if (DeviceNetworkUtils.isListNotEmpty(orders)) {
            mVipIv.setVisibility(View.VISIBLE);
        } else {
            mVipIv.setVisibility(View.GONE);
        }
        if (WOTVApplication.getInstance().getAccountManager().isLoginStatus()) {
            // The nickname is preferred; the login id is shown only when the nickname is empty.
            if (!TextUtils.isEmpty(WOTVApplication.getInstance().getAccountManager().getUserNickname())) {
                mUserNameTv.setText(WOTVApplication.getInstance().getAccountManager().getUserNickname());
            } else if (!TextUtils.isEmpty(WOTVApplication.getInstance().getAccountManager().getLoginId())) {
                mUserNameTv.setText(WOTVApplication.getInstance().getAccountManager().getLoginId());
            }
            // Glide is called only for a non-null avatar URL that differs from the last one
            // loaded, with a default icon on error and the source image cached on disk.
            if (WOTVApplication.getInstance().getAccountManager().getUserAvatar() != null &&
                    !WOTVApplication.getInstance().getAccountManager().getUserAvatar().equals(lastAvatarUrl)) {
                lastAvatarUrl = WOTVApplication.getInstance().getAccountManager().getUserAvatar();
                Glide.with(this)
                        .load(lastAvatarUrl)
                        .error(R.drawable.icon_default_user)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).into
                        (mUserAvatarView);
            }
        }
        // A user who is not logged in, for example after returning from the login screen without
        // signing in, closes this screen.
        if (!WOTVApplication.getInstance().getAccountManager().isLoginStatus()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending requests tagged with this screen are cancelled first, so their callbacks do not
        // touch views after teardown.
        httpRequest.cancel();
        leftMenuList.setAdapter(null);
        columns.clear();
        leftMenuAdapter = null;
        fragments = null;
        // From here on getInstance returns null.
        instance = null;
        super.onDestroy();
    }

    /**
     * Each share rebuilds its content from the fields, so prepareShareData has to run before
     * shareTo dereferences shareWeb.
     */
    public void shareNormal(SHARE_MEDIA share_media) {
        // Resetting the flag stops a failed normal share from withdrawing a code from an earlier
        // invite share.
        isInviteShare = false;
        shareTitle = getString(R.string.share_title);
        shareContent = getString(R.string.share_content);
        prepareShareData();
        shareTo(share_media);
    }

    /**
     * Same flow as shareNormal, but the title carries the invitation code and a failed or
     * cancelled share withdraws it through the given fragment.
     */
    public void shareInvite(FragmentCenterInvite inviteFragment, String invitationCode, SHARE_MEDIA share_media) {
        isInviteShare = true;
        // The fragment is kept so that cancelInviteCode can reach it when the share callback
        // reports failure or cancel.
        this.inviteFragment = inviteFragment;
        shareTitle = "邀请码：" + invitationCode;
        shareContent = "输入您的手机号码和朋友给您的邀请码即可登录，" + getString(R.string.app_name) + "不仅更快！";
        prepareShareData();
        shareTo(share_media);
    }

    /**
     * 用自定义的shareboard
     */
    private ShareBoardlistener shareBoardListener = new ShareBoardlistener() {

        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            if (share_media == SHARE_MEDIA.QQ) {
                shareWeb.setTitle(shareTitle);//标题
                new ShareAction(PersonInfoActivityV2.this).setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(shareListener)
                        .withMedia(shareWeb)
                        .share();
            } else if (share_media == SHARE_MEDIA.QZONE) {
                shareWeb.setTitle(shareTitle);
                new ShareAction(PersonInfoActivityV2.this).setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(shareListener)
                        .withMedia(shareWeb)
                        .share();
            } else if (share_media == SHARE_MEDIA.SINA) {
                shareWeb.setTitle(shareTitle);
                new ShareAction(PersonInfoActivityV2.this).setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(shareListener)
                        .withMedia(shareWeb)
                        .share();
            } else if (share_media == SHARE_MEDIA.WEIXIN) {
                shareWeb.setTitle(shareTitle);//标题
                new ShareAction(PersonInfoActivityV2.this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(shareListener)
                        .withMedia(shareWeb)
                        .share();
            } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                shareWeb.setTitle(shareTitle + "，" + shareContent);//标题
                new ShareAction(PersonInfoActivityV2.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener)
                        .withMedia(shareWeb)
                        .share();
            }
        }
    };

    /**
     * Result callback shared by every ShareAction in this screen; each outcome shows a toast
     * naming the platform.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(PersonInfoActivityV2.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // For an invite share, a failure withdraws the code through the FragmentCenterInvite
            // that started the share.
            cancelInviteCode();
            Toast.makeText(PersonInfoActivityV2.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancelling is treated like a failure, so an invite share that is abandoned also
            // withdraws its code.
            cancelInviteCode();
            Toast.makeText(PersonInfoActivityV2.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Withdraws the code only for an invite share whose fragment is still added, so a detached
     * fragment is never called.
     */
    private void cancelInviteCode() {
        if (isInviteShare && inviteFragment != null && inviteFragment.isAdded()) {
            inviteFragment.cancelInvitationCode();
        }
    }

    /**
     * Share state shared between shareNormal, shareInvite, prepareShareData, shareTo and the
     * callbacks; each share call overwrites it.
     */
    String shareContent = "";
    String shareTitle = "";
    UMWeb shareWeb;
    UMImage shareImage;
    /**
     * Set only by shareInvite and cleared by shareNormal; cancelInviteCode reads it.
     */
    boolean isInviteShare = false;
    FragmentCenterInvite inviteFragment;

    /**
     * 分享准备
     */
    private void prepareShareData() {
        // Builds the shared web page: it points at Constants.SERVER_HOST, uses the launcher icon
        // as its thumbnail, and takes the current title and content.
        Bitmap thumbBmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_woshipin);
        shareImage = new UMImage(this, thumbBmp);
        shareWeb = new UMWeb(Constants.SERVER_HOST);
        shareWeb.setTitle(shareTitle);//标题
        shareWeb.setThumb(shareImage);  //缩略图
        shareWeb.setDescription(shareContent);//描述

        Config.OpenEditor = true;
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setTitle("正在分享中...");
        dialog.setMessage("全力加载中，请耐心等待片刻");
    }

    /**
     * Sends shareWeb to one of five platforms with shareListener as the callback; any other
     * SHARE_MEDIA value shares nothing.
     */
    private void shareTo(SHARE_MEDIA share_media) {
        if (share_media == SHARE_MEDIA.QQ) {
            shareWeb.setTitle(shareTitle);//标题
            new ShareAction(PersonInfoActivityV2.this).setPlatform(SHARE_MEDIA.QQ)//传入平台
                    .setCallback(shareListener)
                    .withMedia(shareWeb)
                    .share();
        } else if (share_media == SHARE_MEDIA.QZONE) {
            shareWeb.setTitle(shareTitle);//标题
            new ShareAction(PersonInfoActivityV2.this).setPlatform(SHARE_MEDIA.QZONE)//传入平台
                    .setCallback(shareListener)
                    .withMedia(shareWeb)
                    .share();
        } else if (share_media == SHARE_MEDIA.SINA) {
            shareWeb.setTitle(shareTitle);//标题
            new ShareAction(PersonInfoActivityV2.this).setPlatform(SHARE_MEDIA.SINA)//传入平台
                    .setCallback(shareListener)
                    .withMedia(shareWeb)
                    .share();
        } else if (share_media == SHARE_MEDIA.WEIXIN) {
            shareWeb.setTitle(shareTitle);//标题
            new ShareAction(PersonInfoActivityV2.this).setPlatform(SHARE_MEDIA.WEIXIN)//传入平台
                    .setCallback(shareListener)
                    .withMedia(shareWeb)
                    .share();
        } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            // For WEIXIN_CIRCLE the title carries the title and the content joined by a full-width
            // comma, so it differs from the other four platforms.
            shareWeb.setTitle(shareTitle + "，" + shareContent);//标题
            new ShareAction(PersonInfoActivityV2.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台
                    .setCallback(shareListener)
                    .withMedia(shareWeb)
                    .share();
        }
    }


    /**
     * Fetches order records for the login id and stores them locally. The badge is recomputed in
     * onAfter, whatever the outcome.
     */
    private void loadOrderRecords() {
        String[] keys = {"mobile", "time"};
        String[] values = {WOTVApplication.getInstance().getAccountManager().getLoginId(), "2017-03-23 09:00:00"};
        try {
            httpRequest.postEncrypted("http://api.example:8090/video/3.0.0/charge/queryOrderRecord",
                    keys, values, true, new UserOrderRecordCallback() {

                        @Override
                        public void onResponse(Object response) {
                            // The callback delivers an Object; it is cast and passed to the typed
                            // overload below.
                            onResponse((List<UserOrderRecord>) response);
                        }

                        public void onResponse(List<UserOrderRecord> response) {
                            if (DeviceNetworkUtils.isListNotEmpty(response)) {
                                // Only a non-empty result replaces the stored orders, so an empty
                                // reply keeps the previous records.
                                orderRecordStore.replaceAll(response);
                            }
                        }

                        @Override
                        public void onError(String status, String message) {
                            LogUtils.log(TAG, "status:" + status + "," + "message:" + message);
                            // The same three status codes as in loadPersonalCenter open the
                            // login-expired dialog.
                            if ("98".equals(status) || "97".equals(status) || "99".equals(status)) {
                                showLoginExpiredDialog(message);
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            e.printStackTrace();
                        }

                        // Runs after success or failure, so the badge always reflects the store,
                        // even when the request failed.
                        @Override
                        public void onAfter() {
                            super.onAfter();
                            List<UserOrderRecord> orders = orderRecordStore.queryValidOrders();
                            if (DeviceNetworkUtils.isListNotEmpty(orders)) {
                                mVipIv.setVisibility(View.VISIBLE);
                            } else {
                                mVipIv.setVisibility(View.GONE);
                            }
                        }
                    });
        } catch (Exception e) {
            CrashHandler.getInstance().logException(TAG, e);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen; the method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    // 支持皮肤
    @Override
    public void onSkinChanged() {
        super.onSkinChanged();
        // The flag is flipped, not re-read, so each skin change alternates the adapter between the
        // white and the default look.
        isWhiteSkin = !isWhiteSkin;
        leftMenuAdapter.setWhiteSkin(isWhiteSkin);
        leftMenuAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.change_app_direction)
    public void onViewClicked() {
        // Switches the app to vertical mode and restarts it, so the change takes effect on the
        // next launch.
        WOTVApplication.getInstance().getModelManager().setVertical(true);
        CrashHandler.getInstance().restartApp(this);
    }
}
