/*
 * Shows the signed-in user's profile for editing and saves changes to a server. onCreate binds the
 * views and calls loadUserInfo, which fills nickname, sex, avatar and phone from the application's
 * account manager and decides which extra rows to show. Taps arrive in onViewClicked: the sex row
 * toggles isMale, the avatar opens a picker once storage permission is held, and the top-right
 * button validates the input and then calls submitUserInfo. Picked images come back through the
 * static picPaths list, which onResume checks to show and upload the first path. Successful server
 * replies are copied back into the account manager so it holds the new values.
 */
package com.unicom.wotv.controller.main.personal.personalinfo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.unicom.common.WOTVApplication;
import com.unicom.common.base.BaseActivity;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.LogUtils;
import com.unicom.common.view.CircleImageView;
import com.unicom.common.view.ClearableEditText;
import com.unicom.common.view.galleryloder.LocalImageLoader;
import com.unicom.wotv.R;
import com.unicom.wotv.network.callback.BaseBeanCallback;
import com.unicom.wotv.network.callback.UploadAvatarBackCallback;
import com.unicom.wotv.controller.account.ResetPasswordActivity;
import com.unicom.wotv.model.network.BaseBean;
import com.unicom.wotv.model.network.UploadAvatarBackData;

import pub.devrel.easypermissions.EasyPermissions;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PersonInfoDetailsActivity extends BaseActivity {
    private final String TAG = PersonInfoDetailsActivity.class.getSimpleName();

    @BindView(R.id.person_info_nick_alter_ed)
    ClearableEditText mNickNameEd;
    @BindView(R.id.common_top_bar_title_tv)
    TextView mTitleView;
    @BindView(R.id.person_info_sex_alter_ed)
    TextView mSexEd;

    @BindView(R.id.person_info_mobile_alter_ed)
    ClearableEditText mPhoneEd;

    @BindView(R.id.person_info_alter_password_layout)
    View mAlterPasswordView;

    @BindView(R.id.person_info_alter_mobile_layout)
    View mAlterMobileView;

    @BindView(R.id.common_top_bar_right_tv)
    TextView mSubmitTv;

    @BindView(R.id.person_info_user_avatar_iv)
    CircleImageView mUserAvatarView;

    /**
     * Paths of picked images; being public and static, the list outlives this instance and is
     * reachable from other classes. It is created in loadUserInfo and emptied before the picker
     * opens and after each upload, so onResume only acts on paths added since.
     */
    public static List<String> picPaths;
    private HttpRequester requestManager;

    /**
     * Only the ordinals are used: each constant's position, turned into a string, is compared with
     * the stored login type, so the order of the constants must not change. QQ, WEIXIN and SINA
     * sit at positions 2, 3 and 4.
     */
    private enum LoginType {
        LOGIN_TYPE_BROWSE, // 游客浏览
        LOGIN_TYPE_AUTH, //验证登录

        LOGIN_TYPE_QQ, // qq登陆
        LOGIN_TYPE_WEIXIN, // 微信登陆
        LOGIN_TYPE_SINA, // 新浪微博登陆

        LOGIN_TYPE_ACCOUNT, // 账号登陆
    }

    /**
     * Tracks the shown sex apart from the label text; it is true only when the stored sex is the
     * male label, and it is flipped on each tap of the sex row.
     */
    private boolean isMale = false;
    /**
     * Holds the stored login id after loading, then the trimmed phone field on each save tap;
     * submitUserInfo sends it and handleUpdateResult stores it.
     */
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info_details);
        ButterKnife.bind(this);
        requestManager = new HttpRequester(TAG);
        // Runs only after ButterKnife.bind, so the view fields it writes to are already set.
        loadUserInfo();
    }

    private void loadUserInfo() {
        mTitleView.setText("编辑中心");

        // Reset here, so it is non-null by the time onResume first reads it.
        picPaths = new ArrayList<String>();
        // The nickname falls back to the login id; if both are empty, the field keeps whatever the
        // layout gave it.
        if (!TextUtils.isEmpty(WOTVApplication.getInstance().getAccountManager().getUserNickname()))
            mNickNameEd.setText(WOTVApplication.getInstance().getAccountManager().getUserNickname());
        else if (!TextUtils.isEmpty(WOTVApplication.getInstance().getAccountManager()
                .getLoginId()))
            mNickNameEd.setText(WOTVApplication.getInstance().getAccountManager().getLoginId());

        if (!TextUtils.isEmpty(WOTVApplication.getInstance().getAccountManager().getUserSex())) {
            // Any non-empty value other than the male label counts as female, not only the female
            // label.
            if (WOTVApplication.getInstance().getAccountManager().getUserSex().equals("男"))
                isMale = true;
            else
                isMale = false;

            mSexEd.setText(WOTVApplication.getInstance().getAccountManager().getUserSex());
        }

        if (!TextUtils.isEmpty(WOTVApplication.getInstance().getAccountManager().getUserAvatar()))
            Glide.with(this)
                    .load(WOTVApplication.getInstance().getAccountManager().getUserAvatar())
                    .error(R.drawable.icon_default_user)
                    .dontAnimate()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                    .into(mUserAvatarView);
        if (!TextUtils.isEmpty(WOTVApplication.getInstance().getAccountManager().getLoginId()))
            mPhoneEd.setText(WOTVApplication.getInstance().getAccountManager().getLoginId());
        mSubmitTv.setTextColor(getResources().getColor(R.color.common_blue));
        mSubmitTv.setText("保存");


        // Example: a stored login type of "3" equals the ordinal of LOGIN_TYPE_WEIXIN, so the
        // change-mobile row is shown and the password row is hidden; "5" (account) or "0" (browse)
        // hides both rows.
        if (WOTVApplication.getInstance().getAccountManager().getLoginType().equals("" + LoginType.LOGIN_TYPE_QQ.ordinal())
                || WOTVApplication.getInstance().getAccountManager().getLoginType().equals("" + LoginType.LOGIN_TYPE_WEIXIN.ordinal())
                || WOTVApplication.getInstance().getAccountManager().getLoginType().equals("" + LoginType.LOGIN_TYPE_SINA.ordinal())) {
            mAlterMobileView.setVisibility(View.VISIBLE);
            mAlterPasswordView.setVisibility(View.GONE);
        } else { // 修改手机号和重置密码功能隐藏
            mAlterMobileView.setVisibility(View.GONE);
            mAlterPasswordView.setVisibility(View.GONE);
        }

        mobile = WOTVApplication.getInstance().getAccountManager().getLoginId().trim();



    }

    @OnClick({R.id.person_info_user_avatar_iv, R.id.person_info_alter_sex_layout,
            R.id.person_info_alter_password_layout, R.id.common_top_bar_back_iv,
            R.id.common_top_bar_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_top_bar_back_iv:
                finish();
                break;

            case R.id.person_info_alter_password_layout:
                Intent resetIntent = new Intent(this, ResetPasswordActivity.class);
                startActivity(resetIntent);
                break;

            case R.id.person_info_alter_sex_layout:
                if (isMale) {
                    mSexEd.setText("女");
                    isMale = false;
                } else {
                    mSexEd.setText("男");
                    isMale = true;
                }
                break;

            case R.id.person_info_user_avatar_iv:
                // A result other than 0, which is PackageManager.PERMISSION_GRANTED, means storage
                // access is missing, so permission is requested with request code 1 and the picker
                // does not open on this tap.
                if (getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, WOTVApplication.getInstance().getPackageName()) != 0) {/*没有权限*/
                    EasyPermissions.requestPermissions(this, getString(R.string.write_settings_storage), 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                } else {
                    /*有权限，开启图片*/
                    picPaths.clear();
                    startActivity(new Intent(this, PicsPickOrCameraActivity.class));
                }
                break;

            // Checks run in order: the phone must pass isElevenDigitNumber, then the nickname must
            // be non-empty, and only then is anything sent. The mobile field is updated even when
            // validation fails.
            case R.id.common_top_bar_right_tv:
                mobile = mPhoneEd.getText().toString().trim();
                if (!DeviceNetworkUtils.isElevenDigitNumber(mobile)) { // 手机号不正确
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(mNickNameEd.getText().toString())) {
                    Toast.makeText(this, getString(R.string.person_info_edit_nick_tips), Toast.LENGTH_SHORT).show();
                } else
                    submitUserInfo();
                break;
            default:
                break;
        }
    }

    // 请求权限结果回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is checked, which matches the single permission requested. A
        // denial shows a hint to enable it in system settings; a grant shows nothing, and the
        // avatar must be tapped again to open the picker.
        if(grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED){
            Toast.makeText(this,"修改头像需要开启读写手机存储权限！请前往设置-应用管理-权限管理进行设置！",Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the first one after onCreate; with nothing picked the
        // list is empty and this block is skipped.
        if (picPaths.size() > 0) { // 图片上传服务器
            // 先加载到UI，然后在上传
            LocalImageLoader.getInstance(1, LocalImageLoader.QueueType.LIFO).loadImage(
                    picPaths.get(0), mUserAvatarView);

            try {
                requestManager.postFile("http://media.example:8090/wovideo/backstage/uploadUserLogo", picPaths.get(0), new UploadAvatarBackCallback() {
                    @Override
                    public void onResponse(Object data) {
                        handleResponse((UploadAvatarBackData) data);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        e.printStackTrace();
                    }

                    // Exceptions raised while handling the reply are logged through CrashHandler
                    // instead of escaping the callback.
                    public void handleResponse(UploadAvatarBackData data) {
                        try {
                            handleUploadResult(data);
                        } catch (Exception e) {
                            CrashHandler.getInstance().logException(TAG, e);
                        }
                    }
                });
            } catch (Exception e) {
                CrashHandler.getInstance().logException(TAG, e);
            }
            // Cleared right after the upload starts, so the same image is not sent again on the
            // next resume; only the first path is ever used.
            picPaths.clear();
        }
        super.onResume();
    }

    private void handleUploadResult(UploadAvatarBackData data) throws Exception {
        // A status of "0" counts as success; any other status or a null reply changes nothing and
        // shows no message.
        if (null != data && "0".equals(data.getStatus())) {
            Toast.makeText(this, data.getMessage(), Toast.LENGTH_SHORT).show();
            if (!TextUtils.isEmpty(data.getUserHeadLogo()))
                WOTVApplication.getInstance().getAccountManager().setUserAvatar(data.getUserHeadLogo());
        }
    }

    private void submitUserInfo() {
        String urlPath = "http://media.example:8090/wovideo/1.1.2/updateUserInfo";

        String[] cNames0 = {"mobile", "userId", "sex"};
        // Server code for sex is 0 when isMale and 1 otherwise; for example, toggling the label to
        // female sends "1".
        int sex = 1;
        if (isMale)
            sex = 0;
        else
            sex = 1;
        // Names and values are paired by index, so cNames0[i] goes with cValues0[i]; userId is
        // filled with the login user key.
        String[] cValues0 = {mobile, WOTVApplication.getInstance().getAccountManager().getLoginUserKey(), sex + ""};
        String[] cNames1 = {"nickName"};
        String[] cValues1 = {mNickNameEd.getText().toString()};

        try {
            // Network errors are only logged, and the user sees no message for them.
            requestManager.postPartlyEncrypted(urlPath, cNames0, cValues0, cNames1, cValues1, true,new BaseBeanCallback() {
                @Override
                public void onResponse(Object data) {
                    handleResponse((BaseBean) data);
                }

                @Override
                public void onError(Call call, Exception e) {
                    LogUtils.error(TAG, e.toString());
                }

                public void handleResponse(BaseBean data) {
                    try {
                        handleUpdateResult(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUpdateResult(BaseBean baseBean) throws Exception {
        // On success, the sex label text and the nickname are written to the account manager, and
        // mobile is written only when it is non-empty.
        if (null != baseBean && "0".equals(baseBean.getStatus())) {
            Toast.makeText(this, baseBean.getMessage(), Toast.LENGTH_SHORT).show();
            // 修改成功后  设置用户信息
            WOTVApplication.getInstance().getAccountManager().setUserSex(mSexEd.getText().toString());
            WOTVApplication.getInstance().getAccountManager().setUserNickname(mNickNameEd.getText().toString());
            if (!TextUtils.isEmpty(mobile))
                WOTVApplication.getInstance().getAccountManager().setLoginId(mobile);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels requests made through this requester before the reference is dropped.
        requestManager.cancel();
        requestManager = null;
        super.onDestroy();
    }
}
