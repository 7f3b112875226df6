/*
 * Runs the red-packet rain end to end against a backend whose data is a temporary copy of
 * stubs/backend. In that copy the promotion is switched on for the whole day, and the init message
 * carries a redPack event. The test runs StartActivity until the data manager says the rain should
 * show, logs in, and opens TVMainActivity with the choreographer paused. waitFor then advances
 * real and looper time together while the test checks that the overlay fills the content area. It
 * taps visible packets until one shows a prize, reads PrizeDialog's result text, and confirms
 * through queryEvent that the backend stored prize p1 with its flag true. packetInView and
 * showsPrize tell packets apart from prize labels by whether a child is a TextView.
 */
package com.unicom.wotv.controller.main.springfestival;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unicom.common.StartActivity;
import com.unicom.common.WOTVApplication;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.wotv.R;
import com.unicom.wotv.controller.main.TVMainActivity;
import com.unicom.wotv.controller.main.personal.SignedIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import standin.backend.Backend;

/** The red-packet rain from the app's start, with the backend's event on and running all day. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketRainTest {

    /**
     * Account id used both for the login state and for querying the backend's event records.
     */
    private static final String MOBILE = "13000000008";

    @BeforeClass
    public static void backendWithTheEventRunning() throws Exception {
        Path from = Paths.get("stubs/backend");
        // Edits go to a temporary copy so the files under stubs/backend stay untouched for other
        // test classes.
        Path data = Files.createTempDirectory("backend");
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                // Files.walk yields each directory before its contents, so directories are copied
                // (created empty) before their files land inside them. The root maps onto data
                // itself, which already exists and is skipped by the check below.
                Path to = data.resolve(from.relativize(file).toString());
                if (!Files.exists(to)) {
                    Files.copy(file, to);
                }
            }
        }
        // Replacements are (from, to) pairs: the promotion's "on" flag becomes true, 10:00:00
        // becomes 00:00:00 and 10:05:00 becomes 23:59:59, so the event window spans the whole day
        // whenever the test runs.
        edit(data.resolve("catalogue/promotion.json"), "\"on\": false", "\"on\": true", "10:00:00", "00:00:00", "10:05:00", "23:59:59");
        // Inserts the redPack event right after the status field of the init message.
        edit(data.resolve("initMessage.json"), "\"status\": \"0\",", "\"status\": \"0\", \"event\": {\"redPack\": true},");
        Backend.startForThisJvm(data.toFile());
    }

    private static void edit(Path file, String... replacements) throws Exception {
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        // Pairs are read two at a time, so an odd count would throw at the last index;
        // String.replace changes every occurrence, not only the first.
        for (int i = 0; i < replacements.length; i += 2) {
            text = text.replace(replacements[i], replacements[i + 1]);
        }
        Files.write(file, text.getBytes(StandardCharsets.UTF_8));
    }

    /** Lets real and looper time run together, frame by frame, until the condition holds or 30 s pass. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // 30 s deadline; on timeout the method just returns, and the assertion that follows
        // reports the failure.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            // Sleeping lets background threads make real progress, while idleMainLooper advances
            // the looper clock by the same 20 ms.
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    /** A falling packet that a user sees on the screen and can still tap. */
    private static View packetInView(ViewGroup rain) {
        for (int i = 0; i < rain.getChildCount(); i++) {
            View packet = rain.getChildAt(i);
            // Prize labels are TextViews and are excluded; a packet must be clickable and
            // getGlobalVisibleRect must report some on-screen area.
            if (!(packet instanceof TextView) && packet.isClickable() && packet.getGlobalVisibleRect(new Rect())) {
                return packet;
            }
        }
        return null;
    }

    /**
     * Any TextView child counts as a shown prize.
     */
    private static boolean showsPrize(ViewGroup rain) {
        for (int i = 0; i < rain.getChildCount(); i++) {
            if (rain.getChildAt(i) instanceof TextView) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void packetsFallOverTheWholeScreenAndATappedPrizeIsConfirmedAndShownInTheResult() throws Exception {
        WOTVApplication app = WOTVApplication.getInstance();
        app.getDataManager().setVersionCode(DeviceNetworkUtils.getAppVersionCode(app));
        Robolectric.buildActivity(StartActivity.class).setup();
        // Polls until the start flow has set the data manager's red-packet flag, which the home
        // screen needs before it is built.
        waitFor(() -> app.getDataManager().isShowRedpacket());
        app.getAccountManager().setLoginStatus(true);
        app.getAccountManager().setLoginId(MOBILE);

        // Paused before TVMainActivity is built so the setting is in force for the home screen's
        // frames from the start.
        ShadowChoreographer.setPaused(true);
        TVMainActivity home = Robolectric.buildActivity(TVMainActivity.class).setup().get();
        // Reuses RedPacketTest's depth-first search over the decor view.
        RedPacket overlay = RedPacketTest.find(home.getWindow().getDecorView());
        final ViewGroup rain = overlay.findViewById(R.id.red_pacekage_container_rel);
        waitFor(() -> packetInView(rain) != null);
        View content = home.findViewById(android.R.id.content);
        // Overlay size must equal the content area's, and the rain container must be as tall as
        // the overlay, so packets fall over the whole screen.
        assertEquals(content.getWidth(), overlay.getWidth());
        assertEquals(content.getHeight(), overlay.getHeight());
        assertEquals(overlay.getHeight(), rain.getHeight());

        // Each opened packet wins with 49 in 100: tap those in view until one shows its prize.
        waitFor(() -> {
            View packet = packetInView(rain);
            if (packet != null) {
                // Each poll taps at most one visible packet and then checks again, so taps
                // continue until a prize label appears or 30 s pass.
                packet.performClick();
            }
            return showsPrize(rain);
        });
        assertTrue(showsPrize(rain));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PrizeDialog);
        Dialog result = ShadowDialog.getLatestDialog();
        // The expected text is the red_packet_prize_result string formatted with 1 and 100.
        assertEquals(home.getString(R.string.red_packet_prize_result, 1, 100),
                ((TextView) result.findViewById(R.id.red_packet_prize_result_tv)).getText().toString());
        String mine = new String(SignedIn.fetch("http://tv.example:8090/video/promotion/queryEvent?mobile=" + MOBILE), StandardCharsets.UTF_8);
        // [^}]* keeps the match inside one JSON object, so "flag":true must belong to the same
        // record as prizeId p1.
        assertTrue(mine, mine.matches(".*\"prizeId\":\"p1\"[^}]*\"flag\":true.*"));
    }
}
