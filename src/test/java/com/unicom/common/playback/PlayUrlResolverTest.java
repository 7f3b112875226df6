/*
 * Resolves play addresses for videos against the shared backend and checks the list that the
 * resolver hands to its listener. VOD streams come back as three entries in rising bitrate order.
 * A five-stream answer is fed straight into the private resolvePlayInfo through reflection and
 * must be cut to three. With a free-flow host set in RRSInfo the URL's host is swapped and a
 * signed dispatch supplies the address to play, and a live channel's master playlist is expanded
 * into its variants.
 */
package com.unicom.common.playback;

import static com.unicom.common.playback.PlaybackTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.devbrackets.android.exomedia.core.b_2;
import com.google.gson.Gson;
import com.unicom.common.WOTVApplication;
import com.unicom.common.model.db.Video;
import com.unicom.common.network.HttpRequester;
import com.unicom.wotv.model.ModelBase;
import com.unicom.wotv.model.network.HuaWeiVideoUrlData;
import com.unicom.wotv.model.network.RRSInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.List;

import host.RunningBackend;
import standin.backend.Backend;

/** Play URLs: the EPG's streams by bitrate, CDN host rewriting with the signed dispatch, and m3u8 expansion. */
@RunWith(RobolectricTestRunner.class)
public class PlayUrlResolverTest {

    private static Backend backend;
    /**
     * Set by the listener's onPlayListReady or onPlayError; JUnit creates a new instance per test,
     * so both start null.
     */
    private List<b_2> resolved;
    private String error;

    @BeforeClass
    public static void start() throws Exception {
        backend = RunningBackend.get();
    }

    private PlayUrlResolver resolver() {
        PlayUrlResolver resolver = new PlayUrlResolver(new HttpRequester<>("test"));
        resolver.setListener(new PlayUrlResolver.PlayListener() {
            @Override
            public void onPlayListReady(List<b_2> list, int position, int quality) {
                resolved = list;
            }

            @Override
            public void onPlayError(String url, String message, String cid) {
                error = message;
            }
        });
        return resolver;
    }

    /**
     * Starts a request and waits until either callback fires; if no list came, the error message
     * becomes the assertion text.
     */
    private List<b_2> play(Video video) throws Exception {
        resolver().requestPlay(video, 0);
        waitFor(() -> resolved != null || error != null);
        assertNotNull(error, resolved);
        return resolved;
    }

    /**
     * Puts the same host in both freeRRS and orientRRS, so that host is used whichever of the two
     * applies.
     */
    private static void rrs(String freeHost) {
        WOTVApplication.getInstance().setRrsInfo(new Gson().fromJson("{\"freeRRS\":{\"majorIP\":\"" + freeHost
                + "\"},\"orientRRS\":{\"majorIP\":\"" + freeHost + "\"}}", RRSInfo.class));
    }

    private static Video vod(String cid) {
        Video video = PlaybackTestSupport.video(cid, 1, 3);
        video.setVideoName("v" + cid);
        video.setVideoFormat("2");
        return video;
    }

    /**
     * Stream URLs as the backend serves them under /hls on its port.
     */
    private String stream(String path) {
        return "http://127.0.0.1:" + backend.port() + "/hls/" + path;
    }

    @Test
    public void aSignedInUserGetsTheVodStreamsAsQualitiesInBitrateOrder() throws Exception {
        PlaybackTestSupport.signInAndAuthenticate("13700000011");
        List<b_2> list = play(vod("30"));
        assertEquals(3, list.size());
        int[] bitrates = {400, 800, 2000};
        for (int i = 0; i < 3; i++) {
            assertEquals(i + 1, list.get(i).c());
            assertEquals(bitrates[i], list.get(i).b());
            assertEquals(stream("vod/30/" + bitrates[i] + "/30.m3u8"), list.get(i).a());
        }
    }

    @Test
    public void moreThanThreeStreamsKeepTheLowestOfEachBitrateBand() throws Exception {
        HuaWeiVideoUrlData data = new Gson().fromJson("{\"videoUrls\":[{\"bitrate\":\"2000\",\"playurl\":\"http://a/2000.mp4\"},"
                + "{\"bitrate\":\"500\",\"playurl\":\"http://a/500.mp4\"},{\"bitrate\":\"4000\",\"playurl\":\"http://a/4000.mp4\"},"
                + "{\"bitrate\":\"400\",\"playurl\":\"http://a/400.mp4\"},{\"bitrate\":\"800\",\"playurl\":\"http://a/800.mp4\"}]}",
                HuaWeiVideoUrlData.class);
        // resolvePlayInfo is private, so it is called through reflection, letting the five-stream
        // case use hand-made data without a backend.
        Method resolve = PlayUrlResolver.class.getDeclaredMethod("resolvePlayInfo", ModelBase.class, Video.class, int.class, int.class);
        resolve.setAccessible(true);
        resolve.invoke(resolver(), data, vod("30"), -1, 0);
        assertEquals(3, resolved.size());
        // Five bitrates, 2000, 500, 4000, 400 and 800, are cut to three; the expected list keeps
        // 400, 800 and 2000 in rising order and drops 500 and 4000.
        String[] urls = {"http://a/400.mp4", "http://a/800.mp4", "http://a/2000.mp4"};
        for (int i = 0; i < 3; i++) {
            assertEquals(i + 1, resolved.get(i).c());
            assertEquals(urls[i], resolved.get(i).a());
        }
    }

    @Test
    public void aFreeFlowHostIsSwappedInAndTheSignedDispatchGivesTheAddressToPlay() throws Exception {
        PlaybackTestSupport.signInAndAuthenticate("13700000012");
        rrs("localhost");
        List<b_2> list = play(vod("31"));
        // The first entry's URL must use the free-flow host, localhost, on the backend's port; the
        // assertion message prints the URL.
        assertTrue(list.get(0).a(), list.get(0).a().startsWith("http://localhost:" + backend.port() + "/hls/vod/31/400/"));
        assertTrue(list.get(0).m());
        assertEquals(stream("vod/31/400/31.m3u8"), list.get(0).k());
        assertEquals(list.get(0).k(), list.get(0).getPlayUrl());
    }

    @Test
    public void aLiveChannelsMasterPlaylistIsDownloadedAndExpandedIntoItsVariants() throws Exception {
        PlaybackTestSupport.signInAndAuthenticate("13700000013");
        WOTVApplication.getInstance().getAccountManager().setProvince("广东");
        rrs("127.0.0.1");
        Video channel = PlaybackTestSupport.video("101", 2, 0);
        channel.setCode("101");
        channel.setVideoName("综合频道");
        channel.setVideoFormat("1");
        // The master playlist at the channel's address is downloaded, and each variant becomes an
        // entry, ordered 400, 800, 2000.
        List<b_2> list = play(channel);
        assertEquals(3, list.size());
        int[] bitrates = {400, 800, 2000};
        for (int i = 0; i < 3; i++) {
            assertEquals(i + 1, list.get(i).c());
            assertEquals(stream("live/101/" + bitrates[i] + "/101.m3u8"), list.get(i).a());
        }
    }
}
