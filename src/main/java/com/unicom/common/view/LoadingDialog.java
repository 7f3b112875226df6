/*
 * A loading dialog that runs the frame animation held by its image view while shown and stops it
 * on dismiss. The message goes into the dialog's own text view. The theme argument is not passed
 * on, so every instance uses R.style.AnimProgressDialog.
 */
package com.unicom.common.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.wotv.R;

public class LoadingDialog extends MessageDialog {
    protected AnimationDrawable animationDrawable;
    private LoadingDialog self = null;
    private Animation animation;

    public LoadingDialog(Context context, int theme) {
        super(context, R.style.AnimProgressDialog);
        this.setContentView(R.layout.default_circle_progress_dialog);
        this.getWindow().getAttributes().gravity = Gravity.CENTER;
        self = this;
    }

    public LoadingDialog(Context context) {
        this(context, 0);
    }

    private void bindImage(final ImageView loadImageView) {
    }

    /**
     * Left empty, so this dialog drops any subtitle.
     */
    @Override
    public void setSubtitle(String subtitle) {
    }

    @Override
    public void setMessage(String strMessage) {
        TextView msg = (TextView) self.findViewById(R.id.loading_dialog_text);
        if (msg != null) {
            msg.setText(strMessage);
        }
    }

    @Override
    public void dismiss() {
        if (self != null) {
            ImageView loadingView = (ImageView) self.findViewById(R.id.default_loading_image_iv);
            if (animationDrawable != null) {
                if (animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
            }
        }
        super.dismiss();
    }

    /**
     * The cast requires the image view's drawable to be an AnimationDrawable; it is fetched once
     * and cached in animationDrawable.
     */
    @Override
    public void show() {
        if (self != null) {
            ImageView loadingView = (ImageView) self.findViewById(R.id.default_loading_image_iv);
            if (animationDrawable == null) {
                animationDrawable = (AnimationDrawable) loadingView.getDrawable();
            }
            if (!animationDrawable.isRunning()) {
                animationDrawable.start();
            }
        }
        super.show();
    }

    /**
     * Clears self and the cached drawable, so later show and dismiss calls skip the animation
     * steps and only show or hide the dialog.
     */
    public void release() {
        if (animation != null) {
            animation.cancel();
            animation = null;
        }
        self = null;
        animationDrawable = null;
    }
}
