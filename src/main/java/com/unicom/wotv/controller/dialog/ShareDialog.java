/*
 * Share board with five platform buttons and, in invitation mode, a code row with a copy button.
 * All seven buttons go through the single onClick switch. Each platform button calls share(),
 * which passes the same SHARE_MEDIA value first to OnShareListener and then to
 * OnShareSelectedListener. The copy button reaches only OnShareListener.onCopy. Any dismissal,
 * including the one that follows the close button's cancel, ends in
 * OnShareSelectedListener.onDismiss. Both listeners are optional and independent of each other.
 */
package com.unicom.wotv.controller.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.unicom.wotv.R;

/**
 * 分享面板：五个分享平台按钮，邀请时另有邀请码和复制按钮。
 * Build it with create(); showDialog() shows the plain share board, setInvitationCode(code) shows
 * it with the code. The close button cancels the dialog, so the cancel listener runs.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    private TextView codeView;
    private View codeLayout;
    private OnShareListener shareListener;
    private OnShareSelectedListener selectedListener;

    /**
     * The constructor is private, so this is the only way to build the dialog; each call gives a
     * new instance whose two listeners are unset.
     */
    public static ShareDialog create(Context context) {
        return new ShareDialog(context);
    }

    private ShareDialog(Context context) {
        super(context, R.style.AnimProgressDialog);
        setContentView(R.layout.dialog_share);
        codeView = (TextView) findViewById(R.id.share_invitation_code_tv);
        codeLayout = findViewById(R.id.share_invitation_code_layout);
        // Five platform ids, then copy and close. Each one must exist in dialog_share, otherwise
        // findViewById returns null and setOnClickListener throws here.
        int[] ids = {R.id.share_type_wx_btn, R.id.share_type_wx_circle_btn, R.id.share_type_sina_btn,
                R.id.share_type_qq_btn, R.id.share_type_qzone_btn, R.id.share_copy_btn, R.id.share_cancel_btn};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        // Registered in the constructor, so a caller who later calls setOnDismissListener on this
        // dialog replaces it and onDismiss no longer reaches the selected listener.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (selectedListener != null) {
                    selectedListener.onDismiss();
                }
            }
        });
    }

    public void setOnShareListener(OnShareListener listener) {
        shareListener = listener;
    }

    public void setListener(OnShareSelectedListener listener) {
        selectedListener = listener;
    }

    /** Shows the dialog with the invitation code and the copy button. */
    public void setInvitationCode(String invitationCode) {
        codeView.setText(invitationCode);
        // A null or empty code hides the code row; the text is still set, and the dialog still
        // opens.
        codeLayout.setVisibility(TextUtils.isEmpty(invitationCode) ? View.GONE : View.VISIBLE);
        // When the dialog is already open, only the code row changes and show is not called again.
        if (!isShowing()) {
            show();
        }
    }

    /** Shows the plain share board. */
    public void showDialog() {
        // The same instance can be reused after an invitation, so the code row it may have left
        // visible is hidden again here.
        codeLayout.setVisibility(View.GONE);
        if (!isShowing()) {
            show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_type_wx_btn:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.share_type_wx_circle_btn:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.share_type_sina_btn:
                share(SHARE_MEDIA.SINA);
                break;
            case R.id.share_type_qq_btn:
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.share_type_qzone_btn:
                share(SHARE_MEDIA.QZONE);
                break;
            case R.id.share_copy_btn:
                if (shareListener != null) {
                    shareListener.onCopy();
                }
                break;
            case R.id.share_cancel_btn:
                // cancel ends in a dismiss, so the dismiss listener's onDismiss fires after this
                // as well.
                cancel();
                break;
        }
    }

    /**
     * The share listener runs before the selected listener, and the board stays open because
     * nothing here dismisses it.
     */
    private void share(SHARE_MEDIA media) {
        if (shareListener != null) {
            shareListener.onShare(media);
        }
        if (selectedListener != null) {
            selectedListener.onShareSelected(media);
        }
    }

    public interface OnShareListener {
        void onShare(SHARE_MEDIA share_media);

        void onCopy();
    }

    public interface OnShareSelectedListener {
        void onShareSelected(SHARE_MEDIA type);

        void onDismiss();
    }
}
