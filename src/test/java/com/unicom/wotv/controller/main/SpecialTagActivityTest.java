/*
 * Checks that the tag page titles itself with the tag and lists the backend's videos for it. It
 * waits in real and looper time until four items arrive, then lays the list out so its rows can be
 * read.
 */
package com.unicom.wotv.controller.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.unicom.wotv.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import host.RunningBackend;

/** Videos by tag, opened from a detail page's tag with the page's video id as menuId. */
@RunWith(RobolectricTestRunner.class)
public class SpecialTagActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        RunningBackend.get();
    }

    @Test
    public void aTagListsTheVideosCarryingIt() throws Exception {
        // columnId is passed as an empty string, and menuId carries the id of the detail page's
        // video.
        Intent intent = new Intent().putExtra("tag", "科幻").putExtra("columnId", "").putExtra("menuId", "30");
        SpecialTagActivity page = Robolectric.buildActivity(SpecialTagActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.video_list);
        long end = System.currentTimeMillis() + 5000;
        // The loop stops at four items or after 5 s, and the assertions below catch a timeout.
        while (list.getAdapter().getItemCount() < 4 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("科幻", ((TextView) page.findViewById(R.id.tag_name)).getText().toString());
        assertEquals(4, list.getAdapter().getItemCount());
        // The RecyclerView creates no child views until it is measured and laid out, so
        // getChildAt(0) needs this step first.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("星河远航", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }
}
