/*
 * Shows a pendant with a time, an activity name and a tips box, and decides on inflation whether
 * to reveal them from two flags stored in the wo_app_info preferences. onFinishInflate finds the
 * child views, binds the dismiss and know buttons to onClick, and makes the tips and the pendant
 * visible when their flags are true. The know button hides the tips and stores that they were
 * seen. The dismiss button hides the tips and stores false for both flags.
 */
package com.unicom.wotv.controller.main.springfestival;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.common.utils.SharedPreferencesUtils;
import com.unicom.wotv.R;

/**
 * 类说明：挂件
 */

public class Pendant extends LinearLayout implements View.OnClickListener {
    private TextView timeView, activityNameView, dismissView, knowView;
    private View tipsView;
    private String TAG = "Pendant";
    private SharedPreferencesUtils preferences;
    private View pendantView;
    /**
     * Both flags are read in onFinishInflate and default to true when the key was never stored.
     * setShow changes only showPendant in memory, not the stored value.
     */
    private boolean showTips;
    private boolean showPendant;
    private PendantClickListener clickListener;

    public boolean isShow() {
        return showPendant;
    }

    public void setShow(boolean isShow) {
        showPendant = isShow;
    }

    public Pendant(Context context) {
        super(context);
        initView();
    }

    public Pendant(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public Pendant(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflates with this view as the parent, so the layout's views become children of this
        // LinearLayout and findViewById can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.pendant_view_layout, this);
    }

    /**
     * Child views are looked up here, once inflation of this view has finished. setTime,
     * setActivityName and onClick use these views, so they need this to have run first.
     */
    @Override
    protected void onFinishInflate() {
        timeView = (TextView) findViewById(R.id.time);
        activityNameView = (TextView) findViewById(R.id.activity_name);
        dismissView = (TextView) findViewById(R.id.dismiss_pedant);
        knowView = (TextView) findViewById(R.id.btn_know);
        tipsView = findViewById(R.id.tips_dialog);
        pendantView = findViewById(R.id.pendant_view);
        bindClickListeners();
        preferences = new SharedPreferencesUtils(getContext(), "wo_app_info");
        showTips = (boolean) preferences.get("show_red_packet_pendant_tips", true);
        showPendant = (boolean) preferences.get("show_red_packet_pendant", true);
        // Visibility is only ever raised to VISIBLE here. When a flag is false, the tips or the
        // pendant keep the visibility the layout gave them.
        if (showTips) {
            tipsView.setVisibility(VISIBLE);
        }
        if (showPendant) {
            pendantView.setVisibility(VISIBLE);
        }
        super.onFinishInflate();
    }

    public void setTime(String time) {
        timeView.setText(time);
    }

    public void setActivityName(String name) {
        // A null or empty name leaves the current text in place.
        if (!TextUtils.isEmpty(name)) {
            activityNameView.setText(name);
        }
    }

    public void bindClickListeners() {
        dismissView.setOnClickListener(this);
        knowView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_know:
                // Stores false, so on the next inflation the tips keep the layout's visibility
                // instead of being shown.
                tipsView.setVisibility(GONE);
                preferences.put("show_red_packet_pendant_tips", false);
                break;
            case R.id.dismiss_pedant:
                // Both stored flags are cleared, so on the next inflation neither the tips nor the
                // pendant is made visible. In this instance only the tips are hidden.
                tipsView.setVisibility(GONE);
                preferences.put("show_red_packet_pendant", false);
                preferences.put("show_red_packet_pendant_tips", false);
                break;
            case R.id.pendant_view:
                if (clickListener != null) {
                    clickListener.onPendantClick();
                }
                break;
        }
    }

    public void setPendantClickListener(PendantClickListener listener) {
        clickListener = listener;
    }

    public interface PendantClickListener {
        void onPendantClick();
    }
}
