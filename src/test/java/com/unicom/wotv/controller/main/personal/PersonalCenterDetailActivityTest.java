/*
 * Robolectric tests for the personal centre detail activity, whose int type extra picks the
 * screen: 1 invite, 2 advice, 3 about, 4 settings, 6 TV station favourites, 7 play records. open
 * builds the activity visible with that type and a title. confirm presses the latest alert's
 * positive button and drains the main looper. The invite tests share invite and
 * cancelThenLogInWith, which read the code from the share dialog and return the backend's status
 * when another mobile logs in with it. The other tests seed the database, image cache or network
 * state before opening a screen, then check both its views and the stored result.
 */
package com.unicom.wotv.controller.main.personal;

import com.unicom.common.playback.PlaybackTestSupport;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.common.WOTVApplication;
import com.unicom.common.database.DbManager;
import com.unicom.common.database.PlayRecordManager;
import com.unicom.common.model.db.PlayVideoRecord;
import com.unicom.common.model.db.TvStationCollection;
import com.unicom.common.model.db.TvStationCollectionDao;
import com.unicom.common.utils.Constants;
import com.unicom.common.utils.StorageManageUtils;
import com.unicom.wotv.R;
import com.unicom.wotv.controller.dialog.AppVersionDialog;
import com.unicom.wotv.controller.dialog.ShareDialog;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import host.RunningBackend;

/** The personal centre's detail host: each type opens its screen, and each screen does its work. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterDetailActivityTest {

    /**
     * This mobile issues the invitations and the advice. The other mobiles in the invite tests are
     * the ones that log in with its code.
     */
    private static final String MOBILE = "13100000020";

    @BeforeClass
    public static void backend() throws Exception {
        RunningBackend.get();
    }

    private static PersonalCenterDetailActivity open(int type) {
        Intent intent = new Intent().putExtra("type", type).putExtra("title", "详情");
        // visible() attaches the window, so the layout and touch dispatch in the swipe and pull-up
        // tests act on laid-out rows.
        return Robolectric.buildActivity(PersonalCenterDetailActivity.class, intent).setup().visible().get();
    }

    private static void confirm() {
        // This acts on whichever alert is latest, so it has to follow directly on the action that
        // raised the confirmation.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps invite and returns the share dialog that shows the gained code. */
    private static Dialog invite() throws Exception {
        PlaybackTestSupport.signIn(MOBILE);
        open(1).findViewById(R.id.person_info_item_invite_btn).performClick();
        // The share dialog appears asynchronously, so the test polls until the latest dialog is a
        // ShareDialog that is showing.
        SignedIn.await(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Cancels the share, then logs another mobile in with the code: the backend's status. */
    private static String cancelThenLogInWith(Dialog share, String mobile) throws Exception {
        // The code is read from the dialog before cancelling, since the dialog is where it is
        // shown.
        String code = ((TextView) share.findViewById(R.id.share_invitation_code_tv)).getText().toString();
        share.findViewById(R.id.share_cancel_btn).performClick();
        // Waiting here lets whatever the cancel set off finish before the login tries the code.
        SignedIn.settle();
        // Logs the other mobile in directly over HTTP, with loginType invitationCode and the code
        // as messagecode, and returns the status field of the JSON reply.
        return new JSONObject(PlaybackTestSupport.post("http://api.video-service.example:8090/video/3.0.0/userLogin",
                new String[]{"loginType", "mobile", "messagecode"}, new String[]{"invitationCode", mobile, code})).getString("status");
    }

    @Test
    public void inviteGainsACodeAndAShareCancelledUncopiedReleasesIt() throws Exception {
        Dialog share = invite();
        String code = ((TextView) share.findViewById(R.id.share_invitation_code_tv)).getText().toString();
        // A gained code is exactly eight digits.
        assertTrue(code, code.matches("\\d{8}"));
        // Status "1" here, set against "0" in the copied case below, is how the test tells a
        // released code from a kept one.
        assertEquals("1", cancelThenLogInWith(share, "13100000021"));
    }

    @Test
    public void aCopiedInvitationCodeIsKeptWhenTheShareIsCancelled() throws Exception {
        Dialog share = invite();
        share.findViewById(R.id.share_copy_btn).performClick();
        ClipboardManager clipboard = (ClipboardManager) share.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts exactly the code shown in the dialog on the clipboard.
        assertEquals(((TextView) share.findViewById(R.id.share_invitation_code_tv)).getText().toString(), clipboard.getText().toString());
        assertEquals("0", cancelThenLogInWith(share, "13100000022"));
    }

    @Test
    public void adviceReachesTheBackendAndClearsTheForm() throws Exception {
        PlaybackTestSupport.signIn(MOBILE);
        PersonalCenterDetailActivity activity = open(2);
        final TextView advice = (TextView) activity.findViewById(R.id.person_info_advice_et);
        // The advice form is prefilled with the signed-in mobile.
        assertEquals(MOBILE, ((TextView) activity.findViewById(R.id.person_info_advice_mobile_et)).getText().toString());
        // The text mixes an ampersand with non-ASCII characters, so the backend check below also
        // shows it arrived intact.
        advice.setText("希望增加更多频道 & 回看");
        activity.findViewById(R.id.person_info_advice_submit_tv).performClick();
        // The advice field is emptied after submitting. Waiting for it to be empty therefore waits
        // out the backend round trip.
        SignedIn.await(() -> advice.length() == 0);
        assertTrue(RunningBackend.get().account().suggestions(MOBILE).contains("希望增加更多频道 & 回看"));
        assertEquals("", advice.getText().toString());

        // Submitting the now-empty form only shows the advice tip toast. The backend still holds a
        // single suggestion.
        activity.findViewById(R.id.person_info_advice_submit_tv).performClick();
        SignedIn.settle();
        assertEquals(activity.getString(R.string.person_info_advice_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(1, RunningBackend.get().account().suggestions(MOBILE).size());
    }

    @Test
    public void aboutChecksTheVersionAndSaysItIsTheLatest() throws Exception {
        PersonalCenterDetailActivity activity = open(3);
        activity.findViewById(R.id.person_info_item_check_update_tv).performClick();
        // The version dialog appears after the check answers asynchronously, so the test polls for
        // a showing AppVersionDialog.
        SignedIn.await(() -> ShadowDialog.getLatestDialog() instanceof AppVersionDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("当前已是最新版本", ((TextView) dialog.findViewById(R.id.app_version_intro_tv)).getText().toString());
    }

    @Test
    public void anUpdateDownloadsThePackageFromTheBackendAndStartsItsInstall() throws Exception {
        PersonalCenterDetailActivity activity = open(3);
        // The backend serves no app package; any file it serves stands in for one.
        String url = "http://media.example:8090/wovideo/app/wotv_1.0.1.png";
        // The dialog is built and filled directly, skipping the version check. The last argument
        // is false here and true in the forced-update test below.
        AppVersionDialog dialog = new AppVersionDialog(activity);
        dialog.showVersionInfo(true, "1.0.1", "修复若干问题", url, false);
        dialog.show();
        dialog.findViewById(R.id.app_version_info_ok_tv).performClick();
        // The test waits for the dialog to close before reading the install intent it started.
        SignedIn.await(() -> !dialog.isShowing());

        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // Whatever extension the served file has, the package is saved in the app folder as
        // wotv_1.0.1.apk.
        assertEquals(new File(StorageManageUtils.getFileFolder("app"), "wotv_1.0.1.apk"), apk);
        // Its bytes must equal what the URL serves, which shows the download is complete and
        // unchanged.
        assertArrayEquals(SignedIn.fetch(url), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void aForcedUpdateOnWifiDownloadsAtOnceAndKeepsTheDialogOpen() throws Exception {
        ConnectivityManager network = (ConnectivityManager) WOTVApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active, connected Wi-Fi network is set before the activity opens.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        PersonalCenterDetailActivity activity = open(3);
        AppVersionDialog dialog = new AppVersionDialog(activity);
        dialog.showVersionInfo(true, "1.0.2", "", "http://media.example:8090/wovideo/app/wotv_1.0.2.png", true);
        dialog.show();
        assertEquals("wifi连接自动更新V1.0.2版本", ((TextView) dialog.findViewById(R.id.app_version_name_tv)).getText().toString());
        // No button is clicked here. The install intent appearing shows the download started on
        // its own.
        SignedIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("application/vnd.android.package-archive", shadowOf(activity).getNextStartedActivity().getType());
        // After a forced update the dialog stays open, and its cancel button offers to quit the
        // app.
        assertTrue(dialog.isShowing());
        assertEquals("退出APP", ((TextView) dialog.findViewById(R.id.app_version_info_cancel_tv)).getText().toString());
    }

    @Test
    public void settingSwitchesPersistAndTheCacheIsMeasuredAndCleared() throws Exception {
        // A 2048-byte file is placed in the image cache, so the measured usage begins with 2. Only
        // that prefix is asserted.
        File cached = new File(Constants.IMAGE_CACHE_DIR, "poster.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        PersonalCenterDetailActivity activity = open(4);
        // The stored auto-link flag is read and the play switch set to its opposite, so the test
        // works whatever the default is.
        boolean autoLink = WOTVApplication.getInstance().getDataManager().isAutoLink();
        ((CompoundButton) activity.findViewById(R.id.setting_play_swb)).setChecked(!autoLink);
        ((CompoundButton) activity.findViewById(R.id.setting_message_sbn)).toggle();
        assertEquals(!autoLink, WOTVApplication.getInstance().getDataManager().isAutoLink());
        // Finishing and reopening shows the switch state is read back from storage rather than
        // kept by the old activity.
        activity.finish();

        activity = open(4);
        assertEquals(!autoLink, ((CompoundButton) activity.findViewById(R.id.setting_play_swb)).isChecked());
        final TextView space = (TextView) activity.findViewById(R.id.setting_space_size_tv);
        // The cache size is computed asynchronously, so the test waits for its text.
        SignedIn.await(() -> space.length() > 0);
        assertTrue(space.getText().toString(), space.getText().toString().startsWith("当前已用2"));

        // The clear switch asks for confirmation. After confirm, the cached file is gone and the
        // size text becomes empty.
        activity.findViewById(R.id.setting_clear_swb).performClick();
        confirm();
        SignedIn.await(() -> space.length() == 0);
        assertFalse(cached.exists());
        assertEquals("", space.getText().toString());
    }

    @Test
    public void aSwipedTvStationIsDeletedOnConfirm() throws Exception {
        TvStationCollectionDao dao = DbManager.getInstance().getDaoSession().getTvStationCollectionDao();
        for (String name : new String[]{"CCTV-1", "CCTV-2", "CCTV-3"}) {
            // Three stations are stored so that the swiped second row has a neighbour on each
            // side.
            TvStationCollection station = new TvStationCollection();
            station.setChannelId(name);
            station.setChannelName(name);
            dao.insertOrReplace(station);
        }
        PersonalCenterDetailActivity activity = open(6);
        ListView list = (ListView) activity.findViewById(R.id.collectionList);
        View row = list.getChildAt(1);
        // Every event uses the row's vertical centre, so the list routes the gesture to that row.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A leftward swipe from x 250 through 150 to 50 over 100 ms comes before the row's delete
        // button is clicked.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 150, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, y, 0));
        row.findViewById(R.id.delete_collection_btn).performClick();
        confirm();
        // Deleting removes CCTV-2 from both the database, leaving 2 of 3 rows, and the adapter.
        assertEquals(2, dao.count());
        assertEquals(0, dao.queryBuilder().where(TvStationCollectionDao.Properties.ChannelName.eq("CCTV-2")).count());
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void playRecordsShowSixAndLoadTheRestOnPullUp() throws Exception {
        PlayRecordManager records = new PlayRecordManager();
        // Eight records are saved, each flagged with setChange(true), so they outnumber the six
        // shown at first.
        for (int i = 0; i < 8; i++) {
            PlayVideoRecord record = new PlayVideoRecord("cid" + i);
            record.setVideoName("片" + i);
            record.setVideoType("1");
            record.setChange(true);
            records.savePlayRecord(record);
        }
        PersonalCenterDetailActivity activity = open(7);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.play_record_list);
        assertEquals(6, list.getAdapter().getItemCount());
        // Scrolling far down brings the list to its end, where an upward pull is taken as a
        // request for more.
        list.scrollBy(0, 10000);
        View refresh = activity.findViewById(R.id.refresh_layout);
        long t = SystemClock.uptimeMillis();
        // The drag goes from y 600 to 0 on the refresh layout's own onTouchEvent. That upward pull
        // loads the remaining two records, taking 6 to 8.
        refresh.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        refresh.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 0, 0));
        refresh.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 0, 0));
        assertEquals(8, list.getAdapter().getItemCount());
    }
}
