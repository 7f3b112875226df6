/*
 * Checks the live channel and product stores on an emptied database. A column of two live videos
 * is cached for one login and a day's programme guide is imported for one channel; VideoManager
 * must then list only that channel, with the programmes around the current time. A second test
 * checks that ProductManager keeps the last non-empty list it was given. Each test starts from
 * LocalDataStoresTest.emptyDatabase, so rows from other tests never leak in. Programme imports
 * finish asynchronously, so importDay blocks on a latch that the store's success listener releases
 * before the test reads anything back.
 */
package com.unicom.common.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.unicom.common.base.callback.DaoProvider;
import com.unicom.common.model.db.LiveChannelProgram;
import com.unicom.common.model.db.LiveVideo;
import com.unicom.common.model.db.Product;
import com.unicom.wotv.model.network.LiveChannelProgramInfo;
import com.unicom.wotv.model.network.LiveColumnInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The live channel cache and programme listing that the TV list screens read, and the product
 * store of the order page.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelStoresTest {

    /**
     * One hour in milliseconds; programme bounds are built as whole-hour offsets from now.
     */
    private static final long HOUR = 3600 * 1000L;

    @Before
    public void openEmptyDatabase() {
        // Drops and recreates every table so the counts below see only this test's rows.
        LocalDataStoresTest.emptyDatabase();
    }

    @Test
    public void savedChannelsListWithTheThreeProgrammesAroundNow() throws Exception {
        LiveColumnInfo column = new LiveColumnInfo();
        column.setColumnId("col-tv");
        column.setColumnName("电视");
        // Two videos in one column, ch-1 and clip-1, but only ch-1 gets a programme guide, and the
        // result below is expected to hold only ch-1.
        column.setContents(new ArrayList<>(Arrays.asList(live("ch-1", "1"), live("clip-1", "2"))));
        LiveVideoCache cache = new LiveVideoCache();
        // The column is cached under login 13000000002; the last assertion checks that another
        // login sees none of it.
        cache.saveColumnInfos(Collections.singletonList(column), "13000000002");

        LiveChannelProgram[] day = new LiveChannelProgram[5];
        // Start offsets in hours; each programme ends where the next starts and the last ends at
        // +3, giving p0 -4..-3, p1 -3..-1, p2 -1..+1, p3 +1..+2 and p4 +2..+3.
        long[] starts = {-4, -3, -1, 1, 2};
        for (int i = 0; i < day.length; i++) {
            day[i] = program("p" + i, starts[i] * HOUR, (i < 4 ? starts[i + 1] : 3) * HOUR);
        }
        importDay("today", "ch-1", day);

        VideoManager manager = new VideoManager();
        List<LiveChannelProgramInfo> channels = manager.getChannelInfos("today", "13000000002");
        assertEquals(1, channels.size());
        assertEquals("ch-1", channels.get(0).getId());
        List<LiveChannelProgram> shown = channels.get(0).getLiveChannelPrograms();
        // p2 is on air now, so the expected three are the one before it, p2 itself and the one
        // after: p1, p2, p3, while p0 and p4 are left out.
        assertEquals(Arrays.asList("p1", "p2", "p3"), Arrays.asList(shown.get(0).getName(), shown.get(1).getName(), shown.get(2).getName()));
        // A lookup by cid carries the column's name onto the video.
        assertEquals("电视", manager.queryVideoByCid("ch-1").getColumnName());
        assertEquals(2, cache.queryVideosByCid("ch-1", "13000000002").size());
        // Another login sees no channels, since the cache is kept per login.
        assertTrue(manager.getChannelInfos("today", "13000000009").isEmpty());
    }

    @Test
    public void productsAreReplacedByANonEmptyListOnly() {
        ProductManager manager = new ProductManager();
        manager.replaceProducts(Arrays.asList(product("p-1"), product("p-2")));
        // The empty list that follows must leave p-3 in place, so only a non-empty list replaces
        // what is stored.
        manager.replaceProducts(Collections.singletonList(product("p-3")));
        manager.replaceProducts(Collections.<Product>emptyList());
        List<Product> stored = manager.loadProducts();
        assertEquals(1, stored.size());
        assertEquals("p-3", stored.get(0).getProductId());
    }

    private static LiveVideo live(String cid, String type) {
        LiveVideo video = new LiveVideo();
        video.setCid(cid);
        video.setVideoName(cid);
        video.setVideoType(type);
        return video;
    }

    /**
     * Formats start and end as yyyy-MM-dd HH:mm:ss at now plus the given millisecond offsets; now
     * is read once per bound, so a few milliseconds may pass between the two reads.
     */
    private static LiveChannelProgram program(String name, long fromNow, long toNow) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        LiveChannelProgram program = new LiveChannelProgram();
        program.setName(name);
        program.setStart(format.format(new Date(System.currentTimeMillis() + fromNow)));
        program.setEnd(format.format(new Date(System.currentTimeMillis() + toNow)));
        return program;
    }

    /**
     * Replaces one channel's programmes for the given day key and waits up to ten seconds for the
     * store's onSuccess, failing the test if it never comes; without the wait the reads could run
     * before the save lands.
     */
    private static void importDay(String day, String channelId, LiveChannelProgram... programs) throws Exception {
        final CountDownLatch saved = new CountDownLatch(1);
        LiveProgramStore store = new LiveProgramStore();
        store.setListener(new DaoProvider() {
            @Override
            public void onSuccess() {
                saved.countDown();
            }
        });
        LiveChannelProgramInfo channel = new LiveChannelProgramInfo();
        channel.setId(channelId);
        channel.setLiveChannelPrograms(Arrays.asList(programs));
        store.replacePrograms(Collections.singletonList(channel), day);
        assertTrue(saved.await(10, TimeUnit.SECONDS));
    }

    private static Product product(String id) {
        Product product = new Product();
        product.setProductId(id);
        return product;
    }
}
