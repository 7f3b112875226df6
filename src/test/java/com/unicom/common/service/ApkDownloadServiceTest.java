/*
 * Runs a download that a web page starts, from the tap to the install request. The backend serves
 * a fixed body at one APK path, and the service's binder is registered with the shadow application
 * so that FileDownloader's bind reaches it. Each test then waits for an install activity or for
 * the "download stopped" toast.
 */
package com.unicom.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;

import com.unicom.common.WOTVApplication;
import com.unicom.common.utils.StorageManageUtils;
import com.unicom.wotv.web.FileDownloader;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import host.RunningBackend;

/**
 * A download that a web page starts: FileDownloader binds ApkDownloadService, which fetches the
 * file from the backend into the app folder and asks to install it.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkDownloadServiceTest {

    /**
     * The body the backend returns, which the test compares with the saved file.
     */
    private static final String APK = "stand-in apk bytes";

    @BeforeClass
    public static void backendServesAnApk() throws Exception {
        // Only the exact path /app/wotv_3.2.apk gets a body; any other path gets null, which the
        // failure test relies on.
        RunningBackend.get().register((path, params, exchange) -> path.equals("/app/wotv_3.2.apk") ? APK : null);
    }

    private WOTVApplication app;

    @Before
    public void bindableService() {
        app = WOTVApplication.getInstance();
        // External storage is reported as mounted so the app folder is available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ApkDownloadService service = Robolectric.buildService(ApkDownloadService.class).create().get();
        // Robolectric does not connect a bind on its own, so this ties the service intent to the
        // binder of the instance built above.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, ApkDownloadService.class),
                new ComponentName(app, ApkDownloadService.class), service.onBind(null));
    }

    private Intent download(String url, int taps) throws Exception {
        FileDownloader downloader = new FileDownloader(app, 101, null);
        // Each tap calls onDownloadStart with the same URL; two taps put the second one before the
        // bind has completed.
        for (int i = 0; i < taps; i++) {
            downloader.onDownloadStart(url, "", "", "application/vnd.android.package-archive", 9);
        }
        Intent started = null;
        long end = System.currentTimeMillis() + 5000;
        // The wait ends on the first started activity, on the "download stopped" toast, or after 5
        // s, so a failed download returns null.
        while (started == null && !ShadowToast.showedToast("下载停止") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            started = shadowOf(app).getNextStartedActivity();
        }
        return started;
    }

    @Test
    public void theDownloadedFileIsSavedInTheAppFolderAndHandedToTheInstaller() throws Exception {
        // The ?v=3 query does not become part of the name, so the file is expected as
        // wotv_3.2.apk.
        Intent install = download("http://download.example/app/wotv_3.2.apk?v=3", 1);

        File apk = new File(StorageManageUtils.getFileFolder("app"), "wotv_3.2.apk");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        assertEquals(APK, new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        // The toast says the download started in the background and that progress is in the
        // notification bar.
        assertTrue(ShadowToast.showedToast("后台开始下载，请下拉通知栏查看进度"));
    }

    @Test
    public void aFailedDownloadStopsWithoutInstalling() throws Exception {
        // missing.apk gets no body, so the wait ends on the stop toast with no install started.
        assertNull(download("http://download.example/app/missing.apk?v=3", 1));
        assertTrue(ShadowToast.showedToast("下载失败"));
    }

    @Test
    public void aSecondTapWhileTheServiceBindsStillDownloadsAndInstalls() throws Exception {
        assertNotNull(download("http://download.example/app/wotv_3.2.apk?v=3", 2));
    }
}
