/*
 * Fetches an invitation code for the logged-in user and lets them share or copy it through a
 * ShareDialog. onActivityCreated creates the HTTP client and wires the dialog. Tapping the
 * animated button posts to the gain endpoint, and a status "0" reply stores the code, mobile and
 * user id and passes the code to the dialog. Sharing hands the code to PersonInfoActivityV2,
 * copying puts it on the clipboard and sets copied, and cancelling the dialog calls
 * cancelInvitationCode, which releases the code on the server unless it was copied. All three
 * stored values are cleared once the release reply arrives.
 */
package com.unicom.wotv.controller.main.personal;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.unicom.common.WOTVApplication;
import com.unicom.common.base.BaseFragment;
import com.unicom.common.network.HttpRequester;
import com.unicom.wotv.R;
import com.unicom.wotv.network.callback.BaseBeanCallback;
import com.unicom.wotv.network.callback.InviteCallback;
import com.unicom.wotv.controller.dialog.ShareDialog;
import com.unicom.wotv.model.network.BaseBean;
import com.unicom.wotv.model.network.InviteData;

import okhttp3.Call;

public class FragmentCenterInvite extends BaseFragment{
    /**
     * Tag for the HttpRequester created in onActivityCreated.
     */
    private final String             tag6 = FragmentCenterInvite.class.getSimpleName();
    @BindView(R.id.person_info_item_invite_btn)
    ImageView                        mSubmitView;
    private       HttpRequester      requestClient = null;
    /**
     * Created once and reused across onActivityCreated calls, while its listeners are set again
     * each time.
     */
    ShareDialog           shareDialog;

    /**
     * mobile, userId and invitationCode are set together from a successful gain reply and cleared
     * together after a release reply; cancelInvitationCode needs all three to be non-empty.
     */
    String mobile;
    String userId;
    String invitationCode;

    /**
     * Set by the dialog's copy action so that cancelling the dialog keeps the code on the server;
     * it is reset to false after each cancel.
     */
    boolean copied = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.person_info_item_invite, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestClient = new HttpRequester<>(tag6);
        setupShareDialog();
    }

    private void setupShareDialog(){
        // The cast that follows requires share_btn_anim to be an AnimationDrawable, and start
        // begins the button's animation.
        mSubmitView.setImageResource(R.drawable.share_btn_anim);
        ((AnimationDrawable)mSubmitView.getDrawable()).start();

        if (shareDialog == null){
            shareDialog = ShareDialog.create(getActivity());
        }
        shareDialog.setOnShareListener(new ShareDialog.OnShareListener() {
            @Override
            public void onShare(SHARE_MEDIA share_media) {
                // dismiss does not count as a cancel, so this path never triggers the release in
                // onCancel.
                if (shareDialog.isShowing()){
                    shareDialog.dismiss();
                }
                // The code is shared only while the activity instance exists; otherwise the tap
                // just closes the dialog.
                if (PersonInfoActivityV2.getInstance() != null) {
                    PersonInfoActivityV2.getInstance().shareInvite(FragmentCenterInvite.this, invitationCode, share_media);
                }
            }

            @Override
            public void onCopy() {
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // With an empty code the clipboard is left unchanged, but copied is still set and
                // the toast is still shown.
                if (!TextUtils.isEmpty(invitationCode)){
                    cmb.setText(invitationCode);
                }
                copied = true;
                Toast.makeText(getActivity(),"已经复制到剪切板", Toast.LENGTH_SHORT).show();
            }
        });
        shareDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The release runs before copied is reset, so a copied code is kept and the next
                // dialog session starts uncopied.
                cancelInvitationCode();
                copied = false;
            }
        });
    }

    // Releases the gained code on the server unless it was copied to the clipboard.
    public void cancelInvitationCode(){
        // Nothing is sent if no code has been gained yet, or if an earlier release reply has
        // already cleared the fields.
        if (!TextUtils.isEmpty(invitationCode)
                && !TextUtils.isEmpty(mobile)
                && !TextUtils.isEmpty(userId)
                && !copied){
            String[] keys = {"mobile","userId","invitationCode"};
            String[] values =  {mobile,userId,invitationCode};
            try {
                requestClient.postEncrypted("http://video.example:8090/api/1.1.2/cancelInvitationCode", keys, values, true, new BaseBeanCallback() {
                    @Override
                    public void onResponse(Object response) {
                        handleBean((BaseBean) response);
                    }

                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    public void handleBean(BaseBean bean){
                        // The fields are cleared whatever the status, so a later cancel sends no
                        // second release for this code; a non-zero status shows the server's
                        // message.
                        invitationCode = null;
                        mobile = null;
                        userId = null;
                        if (bean != null && !"0".equals(bean.getStatus())){
                            Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onDestroyView() {
        // Cancels outstanding requests on the client created in onActivityCreated before the view
        // is torn down.
        requestClient.cancel();
        mSubmitView.clearAnimation();
        super.onDestroyView();
    }

    @OnClick(R.id.person_info_item_invite_btn)
    public void onViewClicked() {
        // The button stays disabled until the gain request ends in onError or handleInviteData, so
        // taps during the request are ignored.
        mSubmitView.setClickable(false);
        String[] keys = {"mobile","userId"};
        // The login id is sent as mobile and the login user key as userId; the mobile and userid
        // from the reply are what get stored.
        String[] values =  {WOTVApplication.getInstance().getAccountManager().getLoginId(),WOTVApplication.getInstance().getAccountManager().getLoginUserKey() };
        try {
            requestClient.postEncrypted("http://video.example:8090/api/1.1.2/gainInvitationCode", keys, values, true, new InviteCallback() {
                @Override
                public void onResponse(Object response) {
                    handleInviteData((InviteData) response);
                }

                @Override
                public void onError(Call call, Exception e) {
                    mSubmitView.setClickable(true);
                }

                public void handleInviteData(InviteData data){
                    mSubmitView.setClickable(true);
                    if (data != null){
                        if ("0".equals(data.getStatus())){
                            invitationCode = data.getInvitationCode();
                            mobile = data.getMobile();
                            userId = data.getUserid();
                            // Stores the reply's values, which cancelInvitationCode later sends
                            // back, and hands the code to the dialog.
                            shareDialog.setInvitationCode(invitationCode);
                        }else{
                            Toast.makeText(getActivity(), data.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
