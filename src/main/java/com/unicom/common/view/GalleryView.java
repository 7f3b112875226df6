/*
 * Makes a Gallery fling move exactly one item instead of scrolling with momentum: a finger moving
 * right selects the previous item, and any other fling, including one with no horizontal movement,
 * selects the next.
 */
package com.unicom.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class GalleryView extends Gallery{
    public GalleryView(Context context) {
        super(context);
    }

    public GalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if(e1.getX()-e2.getX()<0)
            onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT,null);
        else{
            onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT,null);
        }
        return true;
    }
}
