/*
 * Checks for an APK in the app's "file" storage folder and, when the target package is not
 * installed, shows a prompt on the UI thread whose confirm action opens the platform installer for
 * that APK. run() is the entry point. It calls downloadApk() if the file is missing and checks
 * again that the file exists, then asks isTargetAppInstalled() before touching the dialog. The
 * context must be an Activity, because run() casts it to post work with runOnUiThread. Before the
 * installer opens, the confirm path also records state in the data manager and in
 * AppInstallAccessibilityService.installState.
 */
package com.unicom.wotv.controller.install;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.a.a.b_2;
import com.a.a.f;
import com.unicom.common.WOTVApplication;
import com.unicom.common.service.AppInstallAccessibilityService;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.LogUtils;
import com.unicom.common.utils.StorageManageUtils;
import com.unicom.wotv.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ApkInstallThread extends Thread {

    private final String tag = ApkInstallThread.class.getSimpleName();
    private Context context;

    public ApkInstallThread(Context aContext) {
        this.context = aContext;
    }

    @Override
    public void run() {
        try {
            // The APK name and folder are the same ones downloadApk() writes to, so the existence
            // checks before and after the download refer to one file.
            File apkFile = new File(StorageManageUtils.getFileFolder("file"), "unicomclient_android5_0_1.apk");
            if (!apkFile.exists()) {
                downloadApk();
            }
            // Checked again rather than assuming the download worked, since downloadApk() may
            // leave no file; nothing is shown while the file is still absent.
            if (apkFile.exists()) {
                // The package manager lookup runs here on the worker thread; only the dialog work
                // is posted to the UI thread.
                if (!isTargetAppInstalled()) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (apkFile != null) {
                                // The dialog is created only the first time and kept in the field,
                                // so later runs of this object reuse the same instance and its
                                // listener.
                                if (dialog == null) {
                                    dialog = new b_2(
                                            context.getString(R.string.play_video_tips_title),
                                            context.getString(R.string.install_tips),
                                            context.getString(R.string.play_video_tips_ok),
                                            new String[]{
                                                    context.getString(R
                                                            .string
                                                            .to_install_tips)}, null, context,
                                            b_2.b_3.Alert, new f() {
                                        @Override
                                        public void a(Object itemChoosed, int which) {
                                            if (which == -1) {
                                                if (dialog.f()) {
                                                    dialog.g();
                                                }
                                            } else {
                                                // Any button index other than -1 starts
                                                // installation; the data-manager flag and
                                                // installState are set before startActivity, so both
                                                // are in place by the time the installer screen
                                                // appears.
                                                WOTVApplication.getInstance().getDataManager().setInstallShouTing(true);
                                                AppInstallAccessibilityService.installState = 2;
                                                // ACTION_VIEW with a file URI and the
                                                // package-archive MIME type hands the APK to the
                                                // platform's package installer.
                                                Intent i = new Intent(Intent
                                                        .ACTION_VIEW);
                                                i.setDataAndType(Uri
                                                                .fromFile(apkFile),
                                                        "application/vnd"
                                                                + ".android"
                                                                + ".package"
                                                                + "-archive");
                                                context.startActivity(i);
                                            }
                                        }
                                    });
                                }
                                if (!dialog.f()) {
                                    dialog.e();
                                }

                            }
                        }
                    });

                }

            }
        } catch (Exception e) {
            // Every exception from the checks, the download or the cast ends here and is only
            // logged; the thread then finishes without retrying.
            CrashHandler.getInstance().logException(tag, e);
        }
    }

    /**
     * Read and written only inside code posted to the UI thread, so this worker thread never
     * touches it directly.
     */
    private b_2 dialog;

    // 此无障碍易用服务是否已开启
    private boolean isAccessibilityServiceEnabled() {
        // Stays 0 when the setting cannot be read, which makes the method return false.
        int accessibilityEnabled = 0;
        // Entries in the enabled-services setting have the form package/class, so the expected
        // entry is built the same way from this app's package name and the service's canonical
        // class name.
        final String service = context.getPackageName() + "/" +
                AppInstallAccessibilityService.class.getCanonicalName();
        try {
            accessibilityEnabled = Settings.Secure.getInt(
                    context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
            LogUtils.log(tag, "accessibilityEnabled = " + accessibilityEnabled);
        } catch (Settings.SettingNotFoundException e) {
            LogUtils.log(tag, "Error finding setting, default accessibility to not found: " + e
                    .getMessage());
        }
        // Enabled services are stored as one colon-separated string; for example "a/x.S:b/y.T"
        // splits into "a/x.S" and "b/y.T", and each part is compared case-insensitively with the
        // expected entry.
        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

        // The service list is read only when the global accessibility switch is 1; any other value
        // returns false straight away.
        if (accessibilityEnabled == 1) {
            LogUtils.log(tag, "***ACCESSIBILITY IS ENABLED*** -----------------");
            String settingValue = Settings.Secure.getString(
                    context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter.next();

                    LogUtils.log(tag, "-------------- > accessibilityService :: " + accessibilityService + " " + service);
                    if (accessibilityService.equalsIgnoreCase(service)) {
                        LogUtils.log(tag, "We've found the correct setting - accessibility is switched on!");
                        return true;
                    }
                }
            }
        } else {
            LogUtils.log(tag, "***ACCESSIBILITY IS DISABLED***");
        }

        // Reached when accessibility is off, when the list is null, or when no entry matches.
        return false;
    }

    public void downloadApk() {
        // 没有输入流，不会写入文件
        InputStream input = null;
        if (input != null) {
            File file = new File(StorageManageUtils.getFileFolder("file"),
                    "unicomclient_android5_0_1.apk");
            LogUtils.log(tag, "读取到文件路径为：" + file.getAbsolutePath());
            FileOutputStream outputs = null;
            try {
                // Copies in 2048-byte chunks; read() returns -1 at end of stream, which ends the
                // loop, and each write covers only the len bytes actually read.
                byte[] bs = new byte[2048];
                int len = 0;
                // Opening the stream creates the file, or truncates an existing one, before
                // copying starts.
                outputs = new FileOutputStream(file);
                while ((len = input.read(bs)) > -1) {
                    outputs.write(bs, 0, len);
                }
            } catch (Exception e) {
                CrashHandler.getInstance().logException(tag, e);
            } finally {
                // Closed in finally so the file handle is released whether or not the copy
                // succeeded; a failure while closing is only logged.
                if (outputs != null) {
                    try {
                        outputs.close();
                    } catch (IOException e) {
                        CrashHandler.getInstance().logException(tag, e);
                    }
                }
            }
        }
    }

    private boolean isTargetAppInstalled() {
        boolean isInstalled = false;
        try {
            PackageManager pm = context.getPackageManager();
            // GET_UNINSTALLED_PACKAGES also lists packages that were removed with their data kept,
            // so such a package still counts as installed.
            List<PackageInfo> list = pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
            for (PackageInfo ri : list) {
                String appLabel = ri.applicationInfo.loadLabel(pm).toString();
                // Matching is by exact package name, and the loop stops at the first match.
                if ("com.sinovatech.unicom.ui"
                        .equals(ri.packageName)) {
                    isInstalled = true;
                    break;
                }

            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // A failed lookup counts as installed, so run() shows no install prompt when the
            // package list cannot be read.
            isInstalled = true;
        }
        return isInstalled;
    }

    /**
     * 创建一个可用来安装apk的Intent
     *
     * @param apkFile 安装包文件
     * @return 安装Intent
     */
    private Intent buildInstallIntent(File apkFile) {
        // Builds the same install request as the dialog callback, and adds FLAG_ACTIVITY_NEW_TASK
        // so it can also be started from a non-Activity context.
        Uri uri = Uri.fromFile(apkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/vnd" +
                ".android" +
                ".package" +
                "-archive");
        return intent;
    }
}
