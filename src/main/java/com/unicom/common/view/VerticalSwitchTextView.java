/*
 * Cycles a TextView through a list of strings on a main-thread Handler. setTextContent shows the
 * first string and posts switchTask, which advances the index, sets the text with a slide-up
 * animation and posts itself again every SWITCH_INTERVAL ms. Detaching from the window removes the
 * pending task and attaching posts it again, so a detached view stops cycling and at most one
 * chain stays pending.
 */
package com.unicom.common.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * TextView that shows a list of texts one after another, the next sliding in from below every
 * few seconds. The SwitchListener hears the index of each text as its switch starts and ends.
 */
public class VerticalSwitchTextView extends TextView {

    private static final long SWITCH_INTERVAL = 3000L;
    private static final long ANIMATION_DURATION = 300L;

    public interface SwitchListener {
        void onSwitchStart(int index);

        void onSwitchEnd(int index);
    }

    private final List<String> contents = new ArrayList<String>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SwitchListener listener;
    private int currentIndex = 0;

    private final Runnable switchTask = new Runnable() {
        @Override
        public void run() {
            if (contents.size() < 2) return;
            // The index wraps to the start: with three texts and currentIndex 2, next is 0.
            final int next = (currentIndex + 1) % contents.size();
            if (listener != null) listener.onSwitchStart(next);
            // The Y delta runs from one full own height to 0, so the new text rises from just
            // below into place.
            TranslateAnimation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
            in.setDuration(ANIMATION_DURATION);
            currentIndex = next;
            setText(contents.get(next));
            startAnimation(in);
            // onSwitchEnd runs in the same pass as onSwitchStart, right after the animation is
            // started, not when it finishes.
            if (listener != null) listener.onSwitchEnd(next);
            handler.postDelayed(this, SWITCH_INTERVAL);
        }
    };

    public VerticalSwitchTextView(Context context) {
        super(context);
    }

    public VerticalSwitchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSwitchTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCbInterface(SwitchListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the first text at once and, with more than one, starts switching.
     */
    public void setTextContent(List<String> texts) {
        handler.removeCallbacks(switchTask);
        contents.clear();
        // The texts are copied into this view's own list, so later changes to the caller's list do
        // not reach it; null behaves like an empty list.
        if (texts != null) contents.addAll(texts);
        currentIndex = 0;
        setText(contents.isEmpty() ? "" : contents.get(0));
        if (contents.size() > 1) {
            handler.postDelayed(switchTask, SWITCH_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(switchTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (contents.size() > 1) {
            // Removed first, so repeated attaches never leave two chains posted.
            handler.removeCallbacks(switchTask);
            handler.postDelayed(switchTask, SWITCH_INTERVAL);
        }
    }
}
