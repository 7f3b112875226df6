/*
 * An overlay with three tappable text views: an error message, a switch option and a keep-playing
 * option. Each tap is passed to an optional FreeErrorListener. The switch and keep-playing taps
 * then hide the overlay, while a tap on the message leaves it visible.
 */
package com.unicom.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.wotv.R;

public class VideoFreeFailView extends RelativeLayout implements View.OnClickListener {

    private TextView errorMessageView;
    private TextView changeClearView;
    private TextView stillPlayView;
    private FreeErrorListener freeErrorListener;

    public VideoFreeFailView(Context context) {
        super(context);
        setup(context);
    }

    public VideoFreeFailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public VideoFreeFailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    /**
     * Inflates the layout into this view; all three text views must exist in it before the
     * listeners are attached.
     */
    private void setup(Context context){
        inflate(context, R.layout.video_free_fail_view_layout,this);
        this.errorMessageView = (TextView) findViewById(R.id.upload_error_msg);
        changeClearView = (TextView) findViewById(R.id.change_clear_free);
        stillPlayView = (TextView) findViewById(R.id.still_play);
        setupClickListeners();
    }
    private void setupClickListeners(){
        errorMessageView.setOnClickListener(this);
        changeClearView.setOnClickListener(this);
        stillPlayView.setOnClickListener(this);
        // A touch that reaches this layout itself hides it. Returning false leaves the event
        // unconsumed, so normal handling continues.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setVisibility(GONE);
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.change_clear_free:
                // The overlay hides even when no listener is set, so it can still be closed.
                if (freeErrorListener != null){
                    freeErrorListener.onChangeClear();
                }
                setVisibility(GONE);
                break;
            case R.id.upload_error_msg:
                if (freeErrorListener != null){
                    freeErrorListener.onErrorMessage();
                }
                break;
            case R.id.still_play:
                if (freeErrorListener != null){
                    freeErrorListener.onStillPlay();
                }
                setVisibility(GONE);
                break;
        }
    }

    public void setFreeErrorListener(FreeErrorListener freeErrorListener) {
        this.freeErrorListener = freeErrorListener;
    }

    /**
     * Callbacks run before any hiding, so a listener still sees the view visible.
     */
    public interface FreeErrorListener{
        void onChangeClear();
        void onStillPlay();
        void onErrorMessage();
    }
}
