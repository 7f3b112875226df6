/*
 * Drives the profile editor against the running backend and checks the outcome in the signed-in
 * account store, in the backend's stored user info and in the files it serves. Each test signs in
 * its own mobile, builds the editor through Robolectric, edits fields and taps the top bar's right
 * text to save. It then waits with SignedIn.await or SignedIn.settle, which keep running the main
 * looper so that HTTP callbacks are delivered before the assertions. The avatar test goes through
 * the picture picker and its preview. It reads the written file from the editor's static picPaths
 * list, resumes the editor so that the upload runs, and compares the served avatar with that file
 * byte for byte.
 */
package com.unicom.wotv.controller.main.personal.personalinfo;

import com.unicom.common.playback.PlaybackTestSupport;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.unicom.common.WOTVApplication;
import com.unicom.common.model.UserInfoStore;
import com.unicom.wotv.R;
import com.unicom.wotv.controller.main.personal.PersonInfoActivityV2;
import com.unicom.wotv.controller.main.personal.SignedIn;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.file.Files;

import host.RunningBackend;

/** Edit profile: the profile reaches the backend, and a picked picture becomes the uploaded avatar. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoDetailsActivityTest {

    /**
     * Obtains the shared backend once for the class, before any test talks to it.
     */
    @BeforeClass
    public static void backend() throws Exception {
        RunningBackend.get();
    }

    @Test
    public void savedNickNameAndSexReachTheBackendAndTheAccount() throws Exception {
        PlaybackTestSupport.signIn("13100000030");
        final UserInfoStore account = WOTVApplication.getInstance().getAccountManager();
        // setup() takes the editor through create, start and resume, so its fields are already
        // filled from the signed-in account.
        PersonInfoDetailsActivity activity = Robolectric.buildActivity(PersonInfoDetailsActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.person_info_nick_alter_ed)).setText("小明 &1");
        activity.findViewById(R.id.person_info_alter_sex_layout).performClick();
        // Lets anything posted by the sex-row tap run before saving; the test expects the saved
        // sex to be 女.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.common_top_bar_right_tv).performClick();
        // await returns quietly after 5 s even if the nickname never arrives, so the failure would
        // surface in the assertions instead.
        SignedIn.await(() -> "小明 &1".equals(account.getUserNickname()));
        assertEquals("女", account.getUserSex());

        // The backend's own view of the same mobile: the nickname is stored URL-encoded, and the
        // sex is stored as the code "1" while the account holds 女.
        JSONObject info = new JSONObject(PlaybackTestSupport.post("http://media.example:8090/wovideo/1.1.2/gainUserInfo",
                new String[]{"mobile"}, new String[]{"13100000030"})).getJSONObject("userInfoItem");
        assertEquals("小明 &1", URLDecoder.decode(info.getString("nickName"), "UTF-8"));
        assertEquals("1", info.getString("sex"));
    }

    @Test
    public void aThirdPartyAccountMayChangeItsMobileButNotToAWrongOne() throws Exception {
        PlaybackTestSupport.signIn("13100000032");
        UserInfoStore account = WOTVApplication.getInstance().getAccountManager();
        // With login type "2" the editor shows the mobile row, which is asserted two lines down.
        account.setLoginType("2");
        account.setUserNickname("旧名字");
        PersonInfoDetailsActivity activity = Robolectric.buildActivity(PersonInfoDetailsActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.person_info_alter_mobile_layout).getVisibility());
        ((TextView) activity.findViewById(R.id.person_info_nick_alter_ed)).setText("新名字");
        ((TextView) activity.findViewById(R.id.person_info_mobile_alter_ed)).setText("1310000003");
        activity.findViewById(R.id.common_top_bar_right_tv).performClick();
        // settle waits until no OkHttp call is running and the main queue is idle, so any request
        // the save started would have finished before the checks below.
        SignedIn.settle();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // A refused mobile blocks the whole save: neither the new nickname nor a new login id
        // reaches the account.
        assertEquals("旧名字", account.getUserNickname());
        assertEquals("13100000032", account.getLoginId());
    }

    @Test
    public void anEmptyNickNameIsRefused() throws Exception {
        PlaybackTestSupport.signIn("13100000033");
        WOTVApplication.getInstance().getAccountManager().setUserSex("男");
        // Opens the editor the way the personal centre does: tapping the user name starts it, and
        // that started intent is used to build it.
        PersonInfoActivityV2 centre = Robolectric.buildActivity(PersonInfoActivityV2.class).setup().get();
        centre.findViewById(R.id.person_info_user_name_tv).performClick();
        PersonInfoDetailsActivity activity = Robolectric.buildActivity(PersonInfoDetailsActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().get();
        ((TextView) activity.findViewById(R.id.person_info_nick_alter_ed)).setText("");
        activity.findViewById(R.id.common_top_bar_right_tv).performClick();
        SignedIn.settle();
        // An empty nickname is rejected with the tips string instead of being sent.
        assertEquals(activity.getString(R.string.person_info_edit_nick_tips), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPickedPictureIsWrittenAs100x100PngAndUploadedAsTheAvatar() throws Exception {
        PlaybackTestSupport.signIn("13100000031");
        // A photo in the device's media store.
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "me.jpg");
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        row.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
        ContentResolver resolver = WOTVApplication.getInstance().getContentResolver();
        // Inserting the row and querying it back yields the file path that the media store
        // assigned in its DATA column.
        Cursor stored = resolver.query(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row), null, null, null, null);
        stored.moveToFirst();
        File photo = new File(stored.getString(stored.getColumnIndex(MediaStore.Images.Media.DATA)));
        photo.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(photo)) {
            // A real 640x480 JPEG is written at that path, so the picker can decode it and the
            // editor has to scale it down to 100x100.
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // External storage is mounted and write permission is granted before the editor runs,
        // because the test then looks for the avatar file the editor writes.
        shadowOf(WOTVApplication.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // The controller is kept so the editor can later be stopped while the picker is in front,
        // then restarted and resumed.
        ActivityController<PersonInfoDetailsActivity> details = Robolectric.buildActivity(PersonInfoDetailsActivity.class).setup();
        details.get().findViewById(R.id.person_info_user_avatar_iv).performClick();
        Intent pick = shadowOf(details.get()).getNextStartedActivity();
        details.pause().stop();
        PicsPickOrCameraActivity picker = Robolectric.buildActivity(PicsPickOrCameraActivity.class, pick).setup().visible().get();
        final GridView grid = (GridView) picker.findViewById(R.id.show_pics_gridview);
        // The picker fills its grid asynchronously; waiting for the adapter keeps getView below
        // from failing on null.
        SignedIn.await(() -> grid.getAdapter() != null);
        // getView builds the row directly without any layout; item 1 is the row the test treats as
        // the photo inserted above.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.folder_first_pic_item_image).performClick();
        // The preview's done button returns to the picker.
        picker.findViewById(R.id.pics_preview_bt).performClick();
        PicsPreviewByViewpagerActivity preview = Robolectric.buildActivity(PicsPreviewByViewpagerActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup().get();
        preview.findViewById(R.id.pick_finish_btn).performClick();
        assertTrue(preview.isFinishing());
        // Finishing the picker leaves the written avatar path in
        // PersonInfoDetailsActivity.picPaths.
        picker.findViewById(R.id.pick_finish_btn).performClick();

        File head = new File(PersonInfoDetailsActivity.picPaths.get(0));
        Bitmap written = BitmapFactory.decodeFile(head.getPath());
        assertEquals(100, written.getWidth());
        assertEquals(100, written.getHeight());
        byte[] png = Files.readAllBytes(head.toPath());
        // 0x89 followed by 'P' opens the PNG signature, so the source JPEG must have been
        // re-encoded as PNG.
        assertEquals((byte) 0x89, png[0]);
        assertEquals('P', png[1]);

        // Resuming the editor triggers the upload; the wait stops once the account's avatar URL
        // points under /userLogo/.
        details.restart().resume();
        final UserInfoStore account = WOTVApplication.getInstance().getAccountManager();
        SignedIn.await(() -> account.getUserAvatar() != null && account.getUserAvatar().contains("/userLogo/"));
        assertTrue(account.getUserAvatar(), account.getUserAvatar().contains("/userLogo/"));
        // The served avatar must equal the written PNG byte for byte, so the backend stores the
        // upload unchanged.
        assertArrayEquals(png, SignedIn.fetch(account.getUserAvatar()));
    }
}
