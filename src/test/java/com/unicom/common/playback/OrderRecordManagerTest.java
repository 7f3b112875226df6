/*
 * Checks whether a video counts as ordered, using a cached valid-order list. check stores one
 * order for product P1001 with content service CS_VIP under the login's cache key, gives the video
 * the service ids CS_OTHER and CS_VIP, refreshes a new manager, and returns the listener's calls
 * as a string for comparison.
 */
package com.unicom.common.playback;

import static org.junit.Assert.assertEquals;

import com.unicom.common.WOTVApplication;
import com.unicom.common.database.CacheKeys;
import com.unicom.common.database.JsonCacheStore;
import com.unicom.common.model.db.Product;
import com.unicom.common.model.db.Video;
import com.unicom.common.network.HttpRequester;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import host.RunningBackend;

/** Entitlement: a video's content service ids matched against the user's cached valid orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderRecordManagerTest {

    /**
     * Listener calls are appended here and cleared for each check; onStatusChanged writes the
     * three states, and onProductsLoaded writes the first product's id.
     */
    private final StringBuilder events = new StringBuilder();

    @BeforeClass
    public static void backend() throws Exception {
        RunningBackend.get();
    }

    private String check(int valid) throws Exception {
        WOTVApplication.getInstance().getAccountManager().setLoginId("13700000021");
        // The cache key is the valid-order key followed by the login number, so it must match the
        // login set just above.
        new JsonCacheStore().saveCache(CacheKeys.keyUserValidOrderRecord + "13700000021",
                "{\"status\":\"0\",\"orders\":[{\"orderId\":\"o1\",\"vaild\":" + valid + ",\"product\":{\"productId\":\"P1001\","
                        + "\"contentServiceID\":\"CS_VIP\",\"freeServiceID\":\"FS_VIP\",\"contentLevel\":2,\"freeLevel\":0,\"orderMethod\":1}}]}");
        Video video = PlaybackTestSupport.video("34", 1, 3);
        video.setContentServiceIDs("CS_OTHER;CS_VIP");
        OrderRecordManager manager = new OrderRecordManager(new HttpRequester<>("test"), WOTVApplication.getInstance());
        manager.setVideo(video);
        events.setLength(0);
        manager.setListener(new OrderRecordManager.OrderListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProductsLoaded(List<Product> products, boolean freePlayState, boolean contentPlayState) {
                events.append(" products:").append(products.get(0).getProductId());
            }

            @Override
            public void onBottomProductsLoaded(List<Product> products, boolean freePlayState, boolean contentPlayState) {
            }

            @Override
            public void onError2(Exception ex) {
                events.append(" error");
            }

            @Override
            public void onStatusChanged(boolean freePlayState, boolean contentPlayState, boolean hasOrdered) {
                events.append("free=").append(freePlayState).append(" content=").append(contentPlayState).append(" ordered=").append(hasOrdered);
            }
        });
        manager.refresh();
        // With a valid order the result is expected to be settled by the time refresh returns;
        // otherwise the test waits until the products entry follows the status line.
        PlaybackTestSupport.waitFor(() -> valid == 1 || events.indexOf("products") > 0);
        return events.toString();
    }

    @Test
    public void onlyAValidOrderOfOneOfTheVideosServiceIdsUnlocksIt() throws Exception {
        // With vaild 1 the order matches CS_VIP, one of the video's ids, so all states are true
        // and no products are offered; with vaild 0 content play stays off and P1001 is offered.
        assertEquals("free=true content=true ordered=true", check(1));
        assertEquals("free=true content=false ordered=false products:P1001", check(0));
    }
}
