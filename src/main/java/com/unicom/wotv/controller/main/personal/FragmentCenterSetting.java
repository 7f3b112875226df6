/*
 * Shows a settings page where four switches mirror flags held by the application's data manager. A
 * text line shows the space used by two cache folders, and a clear-cache row deletes those
 * folders. initSettings copies each stored flag into its switch first and only then attaches
 * listeners that write changes back. Measuring and deleting the folders run on plain background
 * threads, which post results to the UI thread through the hosting activity. Deletion starts from
 * the callback of a b_2 that is created on the first clear-cache click.
 */
package com.unicom.wotv.controller.main.personal;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.a.a.b_2;
import com.a.a.f;
import com.unicom.common.WOTVApplication;
import com.unicom.common.base.BaseFragment;
import com.unicom.common.utils.Constants;
import com.unicom.common.utils.StorageManageUtils;
import com.unicom.common.view.SwitchButton;
import com.unicom.wotv.R;

import java.io.File;

public class FragmentCenterSetting extends BaseFragment {

    @BindView(R.id.setting_play_swb)
    SwitchButton mPlaySettingBtn;

    @BindView(R.id.setting_play_swb_4g)
    SwitchButton mNetworkPlaySettingBtn;

    @BindView(R.id.setting_message_sbn)
    SwitchButton mMessageSettingBtn;

    @BindView(R.id.setting_vip_skin_sbn)
    SwitchButton mVipSkinSettingBtn;

    @BindView(R.id.setting_space_size_tv)
    TextView mSpaceTv;

    /**
     * Created on the first clear-cache click by showClearCacheDialog and reused after that.
     */
    private b_2 clearCacheDialog;

    /**
     * Returned by ButterKnife.bind and kept so onDestroyView can release the bound views.
     */
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.person_info_item_setting, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initSettings();
    }

    /**
     * 初始化设置
     */
    private void initSettings() {
        // The switches are set before any listener is attached, so these initial setChecked calls
        // do not write the same values back to the data manager.
        mPlaySettingBtn.setChecked(WOTVApplication.getInstance().getDataManager().isAutoLink());
        mNetworkPlaySettingBtn.setChecked(WOTVApplication.getInstance().getDataManager().isNetworkAutoLink());
        mMessageSettingBtn.setChecked(WOTVApplication.getInstance().getDataManager().isReceiveNotice());
        mVipSkinSettingBtn.setChecked(WOTVApplication.getInstance().getDataManager().isShowVipSkin());
        /*播放设置*/
        mPlaySettingBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each listener stores the new state at once; there is no separate save step.
                WOTVApplication.getInstance().getDataManager().setAutoLink(isChecked);
            }
        });
        /*4G播放设置*/
        mNetworkPlaySettingBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                WOTVApplication.getInstance().getDataManager().setNetworkAutoLink(isChecked);
            }
        });

        /*接收消息设置*/
        mMessageSettingBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                WOTVApplication.getInstance().getDataManager().setReceiveNotice(isChecked);
            }
        });

        /*VIP皮肤设置*/
        mVipSkinSettingBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                WOTVApplication.getInstance().getDataManager().setShowVipSkin(isChecked);
            }
        });

        /*获取存储空间大小*/
        new CacheSizeTask().start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.setting_clear_swb)
    public void onViewClicked() {
        showClearCacheDialog();
    }

    /**
     * 展示清除缓存提示弹框
     */
    private void showClearCacheDialog() {
        // Built on the first call only; later calls reuse the same b_2.
        if (null == clearCacheDialog) {
            clearCacheDialog = new b_2("温馨提示", "删除缓存文件以释放空间，\n但下次打开更费流量哦！", "取消", new String[]{"确定"}, null, getActivity(), b_2.b_3.Alert, new f() {
                @Override
                public void a(Object sender, int clickIndex) {
                    // 取消
                    if (clickIndex == -1) {
                        if (clearCacheDialog.f()) {
                            clearCacheDialog.g();
                        }
                    } else {// 确定
                        // Each confirmation starts a new CacheDeleteTask thread.
                        CacheDeleteTask mCacheDeleteTask = new CacheDeleteTask();
                        mCacheDeleteTask.start();
                    }
                }
            });
        }
        // 当前弹框未显示的情况下才显示提示弹框
        if (!clearCacheDialog.f()) {
            clearCacheDialog.e();
        }
    }

    /**
     * 删除缓存任务
     */
    private class CacheDeleteTask extends Thread {
        @Override
        public void run() {
            // An empty IMAGE_CACHE_DIR skips the whole task, so no folder is deleted and no
            // loading indicator appears.
            if (!TextUtils.isEmpty(Constants.IMAGE_CACHE_DIR)) {
                final Activity activity = getActivity();
                // The activity may be detached by the time the thread runs, and showLoading is
                // posted only when it is still there.
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showLoading();
                        }
                    });
                }
                try {
                    // The image cache is deleted first, then the "file" folder. The success toast
                    // and the cleared size text appear only when both calls return true; otherwise
                    // the loading indicator is just hidden.
                    final boolean imgCacheIsDeleted = StorageManageUtils.deleteDirectory(Constants.IMAGE_CACHE_DIR);
                    final boolean fileIsDeleted = StorageManageUtils.deleteDirectory(StorageManageUtils.getFileFolder("file"));
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                hideLoading();
                                if (imgCacheIsDeleted && fileIsDeleted) {
                                    Toast.makeText(getActivity(), "成功删除", Toast.LENGTH_SHORT).show();
                                    // The text is cleared rather than re-measured, so the size
                                    // line stays empty after a successful delete.
                                    mSpaceTv.setText("");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    // An exception thrown while deleting is printed and the task ends without
                    // posting to the UI thread.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取缓存大小Task
     */
    private class CacheSizeTask extends Thread {
        @Override
        public void run() {
            // Same guard as CacheDeleteTask: with no image cache path nothing is measured and
            // mSpaceTv keeps its current text.
            if (!TextUtils.isEmpty(Constants.IMAGE_CACHE_DIR)) {
                File file = new File(Constants.IMAGE_CACHE_DIR);
                final File f = new File(StorageManageUtils.getFileFolder("file"));

                try {
                    long cachevalue = 0;
                    // A folder counts only when it exists as a directory, so a missing one adds 0;
                    // for example, 3 MB of images and no "file" folder gives a 3 MB total.
                    if (null != file && file.isDirectory()) {
                        cachevalue = cachevalue
                                + StorageManageUtils.getFileSizes(file);
                    }
                    if (null != f && f.isDirectory()) {
                        cachevalue = cachevalue
                                + StorageManageUtils.getFileSizes(f);
                    }
                    // Formatting happens on the background thread, and only the finished string
                    // goes to the UI thread.
                    final String sizeText = StorageManageUtils.setFormetFileSize(cachevalue);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // An empty formatted string leaves the text view unchanged.
                                if (!TextUtils.isEmpty(sizeText)) {
                                    mSpaceTv.setText("当前已用" + sizeText + "空间");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
