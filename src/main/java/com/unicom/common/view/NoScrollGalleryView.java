/*
 * A Gallery that ignores user touches, so its items can change only through code, while an
 * enclosing parent stays free to handle those gestures.
 */
package com.unicom.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class NoScrollGalleryView extends Gallery {

    float touchDownX = 0;
    float touchDownY = 0;

    float touchX = 0;
    float touchY = 0;

    private boolean disabled = false;

    public NoScrollGalleryView(Context context) {
        super(context);
    }
    public NoScrollGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Consumes no touch events, so the gallery cannot be scrolled by the user
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Lets ancestors intercept subsequent touch events again, so enclosing scrollable parents
        // can take the gesture.
        this.requestDisallowInterceptTouchEvent(false);
        return false;
    }

}
