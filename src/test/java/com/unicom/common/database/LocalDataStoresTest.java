/*
 * Exercises the local stores against the database DbManager opens: the JSON cache, play history
 * and its upload commit state, the programme guide, and user orders. Every test first drops and
 * recreates all tables through emptyDatabase, which ChannelStoresTest and UserActionUploadTest
 * also call, so each test starts with no rows. Each store is created with new and reads and writes
 * through that shared database. The programme guide's save is waited for through a listener, and
 * its expiry cleanup is polled because it finishes after the call returns.
 */
package com.unicom.common.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.unicom.common.base.callback.DaoProvider;
import com.unicom.common.model.db.DaoMaster;
import com.unicom.common.model.db.JsonCache;
import com.unicom.common.model.db.LiveChannelProgram;
import com.unicom.common.model.db.PlayVideoRecord;
import com.unicom.common.model.db.UserActionRecord;
import com.unicom.common.model.db.UserOrderRecord;
import com.unicom.common.model.db.Video;
import com.unicom.wotv.model.network.LiveChannelProgramInfo;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.greenrobot.greendao.database.Database;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The local stores on a real database opened by DbManager.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDataStoresTest {

    /** Empties the database that the test's Application opened through DbManager. */
    static void emptyDatabase() {
        Database db = DbManager.getInstance().getDatabase();
        // true lets the drop go ahead even where a table is absent; false creates each table
        // plainly, which cannot clash right after the drop.
        DaoMaster.dropAllTables(db, true);
        DaoMaster.createAllTables(db, false);
    }

    @Before
    public void openEmptyDatabase() {
        emptyDatabase();
    }

    @Test
    public void jsonCacheReadsBackTheLatestValueWithItsSaveTime() throws Exception {
        JsonCacheStore store = new JsonCacheStore();
        // The time is taken before the save so the stored update time can be bounded on both
        // sides.
        long before = System.currentTimeMillis();
        store.saveCache(CacheKeys.keySystemParams, "{\"v\":1}");
        JsonCache first = store.getCache(CacheKeys.keySystemParams);
        Long firstId = first.getId();
        long firstTime = first.getUpdateTime();
        assertEquals("{\"v\":1}", first.getValue());
        assertTrue(firstTime >= before && firstTime <= System.currentTimeMillis());

        // Sleeps so that the next save's time is certainly later than the first, even on a coarse
        // clock.
        Thread.sleep(5);
        store.saveCache(CacheKeys.keySystemParams, "{\"v\":2}");
        // An empty value is saved after {"v":2}, yet the read below still expects {"v":2}, so an
        // empty save leaves the stored value as it was.
        store.saveCache(CacheKeys.keySystemParams, "");
        JsonCache second = store.getCache(CacheKeys.keySystemParams);
        // Same id: the key keeps a single row, and later saves update it.
        assertEquals(firstId, second.getId());
        assertEquals("{\"v\":2}", store.getCacheValue(CacheKeys.keySystemParams));
        // Callers decide expiry from this time, so a new save must renew it.
        assertTrue(second.getUpdateTime() > firstTime);
        // A key that was never saved reads back as null.
        assertNull(store.getCacheValue(CacheKeys.keyRrsInfo));
    }

    @Test
    public void anEpisodesProgressIsStoredUnderItsEpisodeAndFoundAgain() {
        PlayRecordManager manager = new PlayRecordManager();
        Video episode = new Video();
        episode.setCid("cid-series");
        episode.setEpisodeId("2");
        episode.setVideoName("Series");
        // Two saves of the same episode; the row is then looked up by cid and episode number 2,
        // which must find what the saves wrote.
        manager.saveVideoProgress(episode, 1000, 5000);
        manager.saveVideoProgress(episode, 2000, 5000);
        PlayVideoRecord record = manager.findOrCreateRecord(null, "cid-series", 2);
        // A non-null id means a stored row was found rather than a fresh unsaved one.
        assertNotNull(record.getId());
    }

    @Test
    public void playHistoryKeepsOneRowPerEpisodeListsItAndClears() {
        PlayRecordManager manager = new PlayRecordManager();
        PlayVideoRecord record = manager.findOrCreateRecord(null, "cid-1", 2);
        // Nothing is stored yet, so a new record with no id comes back; savePlayRecord gives it
        // one.
        assertNull(record.getId());
        record.setVideoName("Film");
        record.setVideoType("1");
        record.setDuration(3000);
        manager.savePlayRecord(record);
        assertNotNull(record.getId());

        // The same cid and episode find the stored row again.
        PlayVideoRecord again = manager.findOrCreateRecord(null, "cid-1", 2);
        again.setPlayPosition(90);
        again.setDuration(2000);
        manager.savePlayRecord(again);

        LiveChannelProgram live = new LiveChannelProgram();
        live.setCid("live-1");
        live.setName("News");
        // Live progress is saved as well, yet the grouped history below has one entry while the
        // uncommitted list has two, so live progress waits for upload without being listed.
        manager.saveLiveProgress(live, 4000, 0);

        List<PlayVideoRecord> history = manager.getRecordsGroupedByCid();
        assertEquals(1, history.size());
        assertEquals(90, history.get(0).getPlayPosition());
        // 5000 is 3000 plus 2000, so watched durations add up across saves of the same row.
        assertEquals(5000, history.get(0).getDuration());
        // Both the film row and the live row wait for upload.
        assertEquals(2, manager.getUncommittedRecords().size());

        manager.clearRecords();
        assertTrue(manager.getRecordsGroupedByCid().isEmpty());
    }

    @Test
    public void uploadedPlayRecordsAreCommittedAndAFirstFailureKeepsThemPending() {
        PlayRecordManager manager = new PlayRecordManager();
        PlayVideoRecord sent = watched(manager, "cid-a");
        PlayVideoRecord failed = watched(manager, "cid-b");

        // The flag tells whether the upload failed: false marks the batch committed, true keeps it
        // pending.
        manager.updateCommitStatus(Collections.singletonList(uploadItem(sent)), false);
        manager.updateCommitStatus(Collections.singletonList(uploadItem(failed)), true);

        List<PlayVideoRecord> pending = manager.getUncommittedRecords();
        assertEquals(1, pending.size());
        assertEquals("cid-b", pending.get(0).getCid());
        // A failure stamps the time of the attempt, which the commit interval is counted from.
        assertTrue(pending.get(0).getLastCommitTime() > 0);
        // Committing clears the uploaded duration from the row.
        assertEquals(0, manager.getLatestRecord("cid-a").getDuration());
    }

    @Test
    public void programmeGuideReplacesADayAndDropsOldProgrammes() throws Exception {
        LiveProgramStore store = new LiveProgramStore();
        // Both of today's test programmes start and end at this moment, in the same format the
        // store parses.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

        // Day key 20200101 with a programme on that date; this is the day the cleanup below must
        // drop.
        importDay(store, "20200101", program("Old", "2020-01-01 08:00:00"));
        importDay(store, "today", program("First", now));
        // Importing today again replaces its single programme with these two, so today ends with
        // two rows.
        importDay(store, "today", program("Morning", now), program("Evening", now));

        List<LiveChannelProgram> today = store.getProgramsByAttributionAndContent("today", "ch-1");
        assertEquals(2, today.size());
        // Rows carry the channel id as content id and a start time taken from the start string.
        assertEquals("ch-1", today.get(0).getContentId());
        assertTrue(today.get(0).getStartTime() > 0);
        assertEquals(1, store.getProgramsByAttributionTime("20200101").size());

        // The cleanup completes off this thread, so the test polls every 20 ms for up to ten
        // seconds until the old day is gone.
        store.deleteExpiredPrograms();
        long deadline = System.currentTimeMillis() + 10000;
        while (!store.getProgramsByAttributionTime("20200101").isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(store.getProgramsByAttributionTime("20200101").isEmpty());
        // Today's programmes survive the cleanup.
        assertEquals(2, store.getProgramsByAttributionTime("today").size());
    }

    @Test
    public void ordersKeepOneRowPerOrderAndValidMeansLatestPerProduct() {
        UserOrderManager manager = new UserOrderManager();
        manager.saveOrder(order("o1", "p1", "2024-01-01 10:00:00", 1));
        // o2 is p1's later order but is not valid, so p1 ends with no valid order even though the
        // older o1 was valid.
        manager.saveOrder(order("o2", "p1", "2024-03-01 10:00:00", 0));
        manager.saveOrder(order("o3", "p2", "2024-02-01 10:00:00", 0));
        // Saving o3 again with vaild 1 updates its row, so three rows remain, not four.
        manager.saveOrder(order("o3", "p2", "2024-02-01 10:00:00", 1));
        assertEquals(3, manager.queryAll().size());

        List<UserOrderRecord> valid = manager.queryValidOrders();
        // Only o3 counts: p2's latest order is valid, while p1's latest, o2, is not.
        assertEquals(1, valid.size());
        assertEquals("o3", valid.get(0).getOrderId());

        // replaceAll drops every earlier order and keeps only the given list.
        manager.replaceAll(Collections.singletonList(order("o4", "p3", "2024-04-01 10:00:00", 1)));
        assertEquals("o4", manager.queryAll().get(0).getOrderId());
        assertEquals(1, manager.queryAll().size());
        manager.clearAll();
        assertTrue(manager.queryAll().isEmpty());
    }

    private static PlayVideoRecord watched(PlayRecordManager manager, String cid) {
        // Episode 0 and a 3000 ms duration; the row is saved so it gets an id that the upload item
        // can point at.
        PlayVideoRecord record = manager.findOrCreateRecord(null, cid, 0);
        record.setVideoName(cid);
        record.setVideoType("1");
        record.setDuration(3000);
        manager.savePlayRecord(record);
        return record;
    }

    /**
     * An upload item refers back to a play record through the table name and the record's id.
     */
    private static UserActionRecord uploadItem(PlayVideoRecord record) {
        UserActionRecord item = new UserActionRecord();
        item.setTableName(UserActionUploader.TABLE_PLAY_VIDEO_RECORD);
        item.setId(record.getId());
        item.setVideoId(record.getCid());
        return item;
    }

    /**
     * Saves one programme list for channel ch-1 under the day key and blocks for up to ten seconds
     * on onSuccess; each call sets a new listener in place of the previous one.
     */
    private static void importDay(LiveProgramStore store, String day, LiveChannelProgram... programs) throws Exception {
        final CountDownLatch saved = new CountDownLatch(1);
        store.setListener(new DaoProvider() {
            @Override
            public void onSuccess() {
                saved.countDown();
            }
        });
        LiveChannelProgramInfo channel = new LiveChannelProgramInfo();
        channel.setId("ch-1");
        channel.setLiveChannelPrograms(Arrays.asList(programs));
        store.replacePrograms(Collections.singletonList(channel), day);
        assertTrue(saved.await(10, TimeUnit.SECONDS));
    }

    /**
     * Start and end are the same string, which is enough for rows that only need a day and a
     * channel.
     */
    private static LiveChannelProgram program(String name, String start) {
        LiveChannelProgram program = new LiveChannelProgram();
        program.setName(name);
        program.setStart(start);
        program.setEnd(start);
        return program;
    }

    /**
     * vaild follows the record's setter; here 1 marks an order the tests treat as valid and 0 one
     * they treat as not valid.
     */
    private static UserOrderRecord order(String orderId, String productId, String orderTime, int vaild) {
        UserOrderRecord record = new UserOrderRecord();
        record.setOrderId(orderId);
        record.setProductId(productId);
        record.setOrderTime(orderTime);
        record.setVaild(vaild);
        return record;
    }
}
