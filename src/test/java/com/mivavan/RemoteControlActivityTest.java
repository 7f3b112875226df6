/*
 * Tests run RemoteControlActivity and RemoteControlClient against a Box started before each test
 * and stopped after it. The box's received list records each frame the client sends. awaitFrames
 * waits for an exact frame count. awaitConnected waits for the first (connect) frame, then for the
 * box's answer to be posted to the main looper, and runs it. The tests check the key and video
 * frames, the reply toast, that destroying the screen ends its "RemoteControlClient" thread, and
 * the frame layout: two header bytes, a two-byte high-first payload length, then the payload.
 */
package com.mivavan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unicom.wotv.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import standin.box.Box;

/** The set-top-box remote control: keys reach the box, the box's reply shows. */
@RunWith(RobolectricTestRunner.class)
public class RemoteControlActivityTest {

    private Box box;

    @Before
    public void startBox() throws Exception {
        box = Box.startForThisJvm();
    }

    @After
    public void stopBox() {
        box.stop();
    }

    private void awaitFrames(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        // The count is asserted exactly, so an extra frame fails as well as a missing one.
        while (box.received.size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(count, box.received.size());
    }

    /** Waits for the box's answer to the connect frame to reach the main thread. */
    private void awaitConnected() throws InterruptedException {
        awaitFrames(1);
        long end = System.currentTimeMillis() + 5000;
        // The main looper turns non-idle once the client posts the box's answer; idling it then
        // runs that answer on the main thread.
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void keysReachTheBoxAndItsPlayReplyShows() throws Exception {
        RemoteControlActivity remote = Robolectric.buildActivity(RemoteControlActivity.class).setup().get();
        awaitConnected();
        // The connect frame's first byte is 0x01.
        assertEquals(0x01, box.received.get(0)[0]);

        remote.findViewById(R.id.remote_control_ok_iv).performClick();
        awaitFrames(2);
        // The OK key sends command 0x06 with second byte 0x02 and a zero length, so no payload
        // follows.
        assertArrayEquals(new byte[]{0x06, 0x02, 0, 0}, box.received.get(1));
        ShadowLooper.idleMainLooper();

        remote.findViewById(R.id.test_video).performClick();
        awaitFrames(3);
        assertEquals(0x0D, box.received.get(2)[0]);
        // Box.payload returns the frame's payload text; the test-video frame's JSON payload names
        // the asset to play.
        assertTrue(Box.payload(box.received.get(2)).contains("\"assetID\":\"201605252144301524171771\""));
        long end = System.currentTimeMillis() + 5000;
        // The toast appears only after the box's reply is read and handled on the main thread, so
        // the loop keeps idling until it shows.
        while (!"操作成功".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
    }

    private static int receivingThreads() {
        int count = 0;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Counts live threads by name; comparing with the count taken before the screen opens
            // keeps threads from earlier tests out of the result.
            if (t.isAlive() && "RemoteControlClient".equals(t.getName())) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void closingTheScreenClosesItsConnection() throws Exception {
        int before = receivingThreads();
        ActivityController<RemoteControlActivity> remote = Robolectric.buildActivity(RemoteControlActivity.class).setup();
        awaitConnected();
        assertEquals(before + 1, receivingThreads());
        // Pausing, stopping and destroying the screen must close its connection, which ends the
        // receiving thread.
        remote.pause().stop().destroy();
        long end = System.currentTimeMillis() + 5000;
        while (receivingThreads() > before && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(before, receivingThreads());
    }

    @Test
    public void framesCarryATwoByteLengthAndCutShortFramesParseEmpty() throws Exception {
        RemoteControlClient client = new RemoteControlClient(RuntimeEnvironment.getApplication());
        client.connect();
        awaitConnected();
        char[] chars = new char[300];
        Arrays.fill(chars, 'a');
        String payload = new String(chars);
        client.sendCommand(0x0C, (byte) 0x02, payload);
        awaitFrames(2);
        byte[] frame = box.received.get(1);
        // 300 one-byte characters give a length of 300 = 0x012C, sent high byte first as 0x01
        // 0x2C.
        assertArrayEquals(new byte[]{0x0C, 0x02, 0x01, 0x2C}, Arrays.copyOf(frame, 4));
        assertEquals(payload, client.parseData(frame));

        byte[] word = "好".getBytes(StandardCharsets.UTF_8);
        // Header 0x0D 0x06, length 0 3, then the three UTF-8 bytes of one character.
        byte[] reply = {0x0D, 0x06, 0, 3, word[0], word[1], word[2]};
        assertEquals("好", client.parseData(reply));
        // Cut to 6 bytes, the frame declares 3 payload bytes but carries 2, and parses as empty
        // rather than failing.
        assertEquals("", client.parseData(Arrays.copyOf(reply, 6)));
        // Three bytes are shorter than the four-byte header, which also parses as empty.
        assertEquals("", client.parseData(new byte[]{0x0D, 0x06, 0}));
    }
}
