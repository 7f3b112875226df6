/*
 * Checks SwipeBackActivity's edge swipe. swipe replays a synthetic horizontal drag on the decor
 * view, then draws 60 frames so the settle animation can run. The test asserts that a drag
 * starting a third of the way across leaves the activity running, while one starting at x = 2
 * finishes it.
 */
package com.unicom.wotvvertical.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The swipe-back base: a swipe that starts at the left edge closes the screen, others do not. */
@RunWith(RobolectricTestRunner.class)
public class SwipeBackLayoutTest {

    @Test
    public void swipeFromTheLeftEdgeClosesTheScreenAndOneFromTheMiddleDoesNot() {
        SwipeBackActivity activity = Robolectric.buildActivity(SwipeBackActivity.class).setup().visible().get();
        // Lets layout finish so the decor view has a real width before drags are computed from it.
        ShadowLooper.idleMainLooper();
        View decor = activity.getWindow().getDecorView();
        int width = decor.getWidth();

        // Starts well away from the left edge, so the drag must not close the screen.
        swipe(decor, width / 3f, width);
        assertFalse(activity.isFinishing());

        // Starts 2 px from the left edge, inside the edge zone, so the same drag must finish the
        // activity.
        swipe(decor, 2, width);
        assertTrue(activity.isFinishing());
    }

    private static void swipe(View decor, float fromX, int width) {
        long t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves step toward width but stop at ten twelfths of the way. For example, with
            // width 480 and fromX 2, the last move is at 2 + 478 * 10 / 12 ≈ 400.3.
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, fromX + (width - fromX) * i / 12f, 200, 0));
        }
        // The release happens at the last move's x, 110 ms after the press.
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, fromX + (width - fromX) * 10 / 12f, 200, 0));
        // The settling slide advances as frames are drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms give about one second of looper time, with a draw of the decor view
        // after each step.
        for (int frame = 0; frame < 60; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            decor.draw(canvas);
        }
    }
}
