/*
 * Base for list popups. The constructor stores the content view, its context and the items, then
 * calls the subclass hooks in a fixed order and makes a touch outside the window dismiss it.
 */
package com.unicom.common.view.galleryloder;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

/**
 * Popup window showing a list of items in the given content view. It closes on a touch outside.
 * The constructor runs initParams (with any extra arguments), initViews, initEvents and init.
 */
public abstract class BasePopupWindowForList<T> extends PopupWindow {

    protected View mContentView;
    protected Context context;
    protected List<T> items;

    public BasePopupWindowForList(View contentView, int width, int height, boolean focusable, List<T> items, Object... params) {
        super(contentView, width, height, focusable);
        this.mContentView = contentView;
        this.context = contentView.getContext();
        this.items = items;
        // These hooks run inside this constructor, before any field initializers of a subclass, so
        // subclasses must not rely on their own initialized fields in them.
        initParams(params);
        setBackgroundDrawable(new ColorDrawable(0));
        setTouchable(true);
        setOutsideTouchable(true);
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_OUTSIDE arrives because outside touches are enabled; it dismisses the
                // window and is consumed, while other touches go on to the window.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        initViews();
        initEvents();
        init();
    }

    protected abstract void initParams(Object... params);

    public abstract void initViews();

    public abstract void initEvents();

    public abstract void init();

    public View findViewById(int id) {
        return mContentView.findViewById(id);
    }
}
