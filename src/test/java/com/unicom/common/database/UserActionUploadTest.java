/*
 * Drives the upload of recorded user actions end to end against a backend started once per class.
 * Likes, searches, column additions, login actions and play records are written to the database,
 * the session manager's uploadActions sends them, and the backend's playback log shows what
 * arrived. After an upload the tests check that every sent row is settled as committed and that
 * the last upload time is stamped. Each test empties the database and sets login 13000000001
 * first, since the sent actions carry that number as mobile. The last test calls updateCommitState
 * directly to check how long a failed row stays pending.
 */
package com.unicom.common.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.unicom.common.WOTVApplication;
import com.unicom.common.model.db.PlayVideoRecord;
import com.unicom.common.model.db.UserActionRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import host.RunningBackend;
import standin.backend.Backend;

/**
 * The user-action job: the recorders write events, the app's session manager uploads them to
 * sendUserAction and settles their rows.
 */
@RunWith(RobolectricTestRunner.class)
public class UserActionUploadTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The backend is shared by all tests, so counts of received actions are taken before each
        // upload and earlier tests' actions are skipped.
        backend = RunningBackend.get();
    }

    @Before
    public void openEmptyDatabase() throws Exception {
        LocalDataStoresTest.emptyDatabase();
        WOTVApplication.getInstance().getAccountManager().setLoginId("13000000001");
    }

    /**
     * Starts an upload, forced or not, then waits up to five seconds for its callback, idling the
     * Robolectric main looper every 20 ms so work posted there runs; the test fails if the upload
     * never finishes.
     */
    private static void upload(boolean force) throws Exception {
        final AtomicBoolean done = new AtomicBoolean();
        WOTVApplication.getInstance().getSessionManager().uploadActions(force, new UserActionUploader.UploadCallback() {
            @Override
            public void onUploadFinished() {
                done.set(true);
            }
        });
        long end = System.currentTimeMillis() + 5000;
        while (!done.get() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.get());
    }

    private static PlayVideoRecord played(String cid, String videoType) {
        PlayRecordManager manager = new PlayRecordManager();
        // Episode 3 and a 125400 ms duration, which the uploaded operateValue is expected to
        // report as 125 whole seconds first and the episode last.
        PlayVideoRecord record = manager.findOrCreateRecord(null, cid, 3);
        record.setVideoName(cid);
        record.setVideoType(videoType);
        record.setDuration(125400);
        manager.savePlayRecord(record);
        return record;
    }

    @Test
    public void recordedEventsReachTheBackendAndTheirRowsAreSettled() throws Exception {
        WOTVApplication.getInstance().getEventTracker().recordLikeVideo("col-1", "cid-like", "5");
        new UserLoginActionManager().recordAction(101);
        played("cid-play", "2");
        // Actions already logged by the backend; only those after this index belong to this
        // upload.
        int before = backend.playback().userActions().size();

        upload(true);

        List<JsonObject> sent = backend.playback().userActions().subList(before, backend.playback().userActions().size());
        // One action per recorded event: the like, the login action and the play.
        assertEquals(3, sent.size());
        JsonObject like = find(sent, "Action");
        assertEquals("cid-like", like.get("videoId").getAsString());
        assertEquals(202, like.get("operateId").getAsInt());
        assertEquals(2, like.get("videoType").getAsInt());
        assertEquals("13000000001", like.get("mobile").getAsString());
        JsonObject play = find(sent, UserActionUploader.TABLE_PLAY_VIDEO_RECORD);
        assertEquals(3, play.get("videoType").getAsInt());
        assertEquals("125,0,3", play.get("operateValue").getAsString());
        assertEquals(101, find(sent, "LoginAction").get("operateId").getAsInt());
        // Local commit bookkeeping stays out of the uploaded JSON.
        assertTrue(!like.has("isCommit") && !like.has("lastCommitTime"));

        // After a successful upload, none of the three stores has anything left pending.
        assertTrue(new UserActionRecorder().getUncommittedRecords().isEmpty());
        assertTrue(new UserLoginActionManager().queryUncommitted().isEmpty());
        assertTrue(new PlayRecordManager().getUncommittedRecords().isEmpty());
        assertTrue(WOTVApplication.getInstance().getDataManager().getLastUploadTime() > 0);
    }

    @Test
    public void fewEventsWaitForTheThresholdAndUntypedPlaysAreNeverSent() throws Exception {
        // A fresh last-upload time means a non-forced upload can only be triggered by the number
        // of pending events.
        WOTVApplication.getInstance().getDataManager().setLastUploadTime(System.currentTimeMillis());
        // A play with an empty video type stays pending and is never sent, as the check after the
        // forced upload shows.
        played("cid-untyped", "");
        WOTVApplication.getInstance().getEventTracker().recordSearch("news");
        int before = backend.playback().userActions().size();

        upload(false);
        // Two pending events are below the threshold, so a non-forced upload sends nothing.
        assertEquals(before, backend.playback().userActions().size());

        upload(true);
        // Forcing sends only the search, and the untyped play is still the uncommitted row.
        assertEquals(before + 1, backend.playback().userActions().size());
        assertEquals("cid-untyped", new PlayRecordManager().getUncommittedRecords().get(0).getCid());

        // Eleven more searches push the count over the threshold, so the non-forced upload sends
        // all eleven, for before plus 12 in total.
        for (int i = 0; i < 11; i++) {
            WOTVApplication.getInstance().getEventTracker().recordSearch("q" + i);
        }
        upload(false);
        assertEquals(before + 12, backend.playback().userActions().size());
    }

    @Test
    public void aFailedUploadKeepsActionsUntilSixHoursAfterTheFirstFailure() {
        UserActionRecorder recorder = new UserActionRecorder();
        recorder.recordAddColumn("col-9");
        UserActionRecord row = recorder.getUncommittedRecords().get(0);
        UserActionRecord item = new UserActionRecord();
        item.setTableName(UserActionUploader.TABLE_ACTION);
        item.setId(row.getId());
        List<UserActionRecord> batch = new ArrayList<>(Collections.singletonList(item));

        // The first failure stamps lastCommitTime, and a second failure keeps that stamp, so the
        // retry window counts from the first failure.
        recorder.updateCommitState(batch, true);
        long firstFailure = recorder.getUncommittedRecords().get(0).getLastCommitTime();
        assertTrue(firstFailure > 0);
        recorder.updateCommitState(batch, true);
        assertEquals(firstFailure, recorder.getUncommittedRecords().get(0).getLastCommitTime());

        row = recorder.getUncommittedRecords().get(0);
        // Ages the stamp past COMMIT_INTERVAL_MS by one second and writes it straight through the
        // DAO, so the next failure finds the window over and the row leaves the pending list.
        row.setLastCommitTime(System.currentTimeMillis() - UserActionUploader.COMMIT_INTERVAL_MS - 1000);
        DbManager.getInstance().getDaoSession().getUserActionRecordDao().update(row);
        recorder.updateCommitState(batch, true);
        assertTrue(recorder.getUncommittedRecords().isEmpty());
    }

    /**
     * Returns the first action whose tableName equals the given table, or fails the test with the
     * whole list in the message.
     */
    private static JsonObject find(List<JsonObject> actions, String table) {
        for (JsonObject action : actions) {
            if (table.equals(action.get("tableName").getAsString())) {
                return action;
            }
        }
        throw new AssertionError("no " + table + " in " + actions);
    }
}
