/*
 * Shows the app's version name and, on request, asks the server for the newest version and opens a
 * dialog with the result. A click on the check-update text sends an encrypted request. The
 * response flows through handleVersionInfo, which decides between no update, an optional update
 * and a forced one. showUpdateDialog then fills and shows the single dialog created in setupViews.
 * versionInfo holds the server's latest answer and is read by both steps.
 */
package com.unicom.wotv.controller.main.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.unicom.common.base.BaseFragment;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.wotv.R;
import com.unicom.wotv.controller.dialog.AppVersionDialog;
import com.unicom.wotv.model.network.AppVersionInfoDatas;
import com.unicom.wotv.model.network.InitMessageAppVersionInfo;
import com.unicom.wotv.network.callback.AppVersionInfoCallback;

import okhttp3.Call;

/**
 * "关于我们"页面
 */
public class FragmentCenterAboutApp extends BaseFragment {

    /**
     * Set from each response before any comparison; showUpdateDialog reports an update only while
     * this is non-null.
     */
    private InitMessageAppVersionInfo versionInfo;
    private AppVersionDialog updateDialog;

    @BindView(R.id.person_info_item_version_tv)
    TextView mVersionNameTv;

    @BindView(R.id.person_info_item_check_update_tv)
    TextView mCheckUpdateTv;

    private final String tag = FragmentCenterAboutApp.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.person_info_item_about_wotv, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
        bindListeners();
    }

    private void setupViews() {
        // For a version name of 3.2.1 this shows V3.2.1 with the literal suffix appended.
        mVersionNameTv.setText("V" + DeviceNetworkUtils.getAppVersionName(getActivity()) + "版");
        updateDialog = new AppVersionDialog(getActivity());
        // The dialog is built once and reused. It cannot be dismissed with back or outside taps,
        // so closing it is left to the dialog's own controls.
        updateDialog.setCancelable(false);
    }

    private void bindListeners() {

        mCheckUpdateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkForUpdate();
            }
        });
    }

    private void checkForUpdate() {
        String[] keys = {"appName", "version"};
        // The English app key that is sent depends on whether the app_name resource matches the
        // given literal.
        String appNameEn = "沃视频".equals(getString(R.string.app_name)) ? "woshipin" : "wotv";
        String values[] = {appNameEn, DeviceNetworkUtils.getAppVersionName(getActivity())};
        try {
            // 实例化一个HttpRequester对象
            HttpRequester request = new HttpRequester(tag);
            //加密请求
            request.postEncrypted("http://media.example:8090/wovideo/1.1.2/checkVersion", keys, values, true, new AppVersionInfoCallback() {

                @Override
                public void onResponse(Object response) {
                    handleResponse((AppVersionInfoDatas) response);
                }

                @Override
                public void onError(Call call, Exception e) {}

                public void handleResponse(AppVersionInfoDatas valuesInfoDatas) {
                    try {
                        handleVersionInfo(valuesInfoDatas);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleVersionInfo(AppVersionInfoDatas versionInfoDatas) throws  Exception{
        if(versionInfoDatas == null) {
            return;
        }
        //记录服务器版本信息
        versionInfo = versionInfoDatas.getVersionInfo();

        Integer updateVersion = 0;
        try {
            // If the server's version number is missing or not an integer, updateVersion stays 0.
            // The check then falls through to the up-to-date branch for any local version code of
            // 0 or more.
            updateVersion = new Integer(versionInfoDatas.getVersionInfo().getVersionNumber());
        } catch (Exception e) {

        }
        //版本更新
        if (updateVersion > DeviceNetworkUtils.getAppVersionCode(getActivity())) {
            //判断是否需要强制更新
            boolean isForce = false;
            //主推强制更新
            if ("1".equals(versionInfoDatas.getVersionInfo().getAndroidImposed())) {
                isForce = true;
            } else {
                //低于最低支持版本时强制更新
                if (DeviceNetworkUtils.getAppVersionCode(getActivity()) < versionInfo.getMinAndroidVersion()) {
                    isForce = true;
                }
            }
            if (isForce) {
                //弹出强制更新对话框
                showUpdateDialog(true, true);
            } else {
                //弹出更新对话框并显示版本信息
                showUpdateDialog(true, false);
            }
        } else {
            //当前版本已最新
            showUpdateDialog(false, false);
        }
    }

    private void showUpdateDialog(boolean hasVersionUpdate, boolean isForceUpdate) {
        // Even when an update is found, a null versionInfo falls back to the up-to-date message.
        if (hasVersionUpdate && versionInfo != null) {
            updateDialog.showVersionInfo(true, versionInfo.getVersionName(), versionInfo.getVersionDesc(),
                    versionInfo.getVersionUrl(), isForceUpdate);
        } else {
            updateDialog.showVersionInfo(false, null, null, null, false);
        }

        // Repeated checks update the content of the open dialog instead of showing it a second
        // time.
        if (!updateDialog.isShowing()) {
            updateDialog.show();
        }
    }

}
