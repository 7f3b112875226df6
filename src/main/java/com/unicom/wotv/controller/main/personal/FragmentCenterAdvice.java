/*
 * Collects a feedback message and a contact phone number, then posts the message to a suggestion
 * endpoint. onCreateView inflates the layout and binds the two EditText fields, and
 * onActivityCreated then prefills the phone field from the logged-in account. The bound submit
 * click checks both fields before sending. The server reply comes back through an anonymous
 * BaseBeanCallback that passes it to handleSubmitResult, which shows the server's message and
 * clears the advice text only when the status is "0".
 */
package com.unicom.wotv.controller.main.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.unicom.common.WOTVApplication;
import com.unicom.common.base.BaseFragment;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.wotv.R;
import com.unicom.wotv.network.callback.BaseBeanCallback;
import com.unicom.wotv.model.network.BaseBean;

import okhttp3.Call;

public class FragmentCenterAdvice extends BaseFragment{

    /**
     * Passed to HttpRequester as the tag for requests from this fragment.
     */
    private final String             tag = FragmentCenterAdvice.class.getSimpleName();

    @BindView(R.id.person_info_advice_et)
    EditText                         mAdviceEt;

    @BindView(R.id.person_info_advice_mobile_et)
    EditText                         mMobilePhoneEt;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.person_info_item_advice, container, false);
        // Binding must happen here, before onActivityCreated, because fillMobilePhone and the
        // click handler both read the bound fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fillMobilePhone();
    }


    /**
     * Prefills the phone only when the login id passes the eleven-digit check; otherwise the field
     * stays empty and the user must type a number, which onViewClicked requires.
     */
    private void fillMobilePhone(){
        if (DeviceNetworkUtils.isElevenDigitNumber(WOTVApplication.getInstance().getAccountManager().getLoginId())){
            mMobilePhoneEt.setText(WOTVApplication.getInstance().getAccountManager().getLoginId());
            mMobilePhoneEt.setClickable(false);
        }
    }

    /**
     * Status "0" counts as success; a null bean or any other status leaves the typed advice in
     * place and shows nothing.
     */
    private void handleSubmitResult(BaseBean bean) throws Exception{
            if (bean != null && "0".equals(bean.getStatus())){
                Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
                mAdviceEt.setText("");
            }
    }

    @OnClick(R.id.person_info_advice_submit_tv)
    public void onViewClicked() {
        // Only an exactly empty string is rejected, so whitespace-only advice still goes to the
        // request.
        if ("".equals(mAdviceEt.getText().toString())){
            Toast.makeText(getActivity(), getString(R.string.person_info_advice_tips), Toast.LENGTH_SHORT).show();
        }else if ("".equals(mMobilePhoneEt.getText().toString())){
            Toast.makeText(getActivity(), getString(R.string.login_account_tips), Toast.LENGTH_SHORT).show();
        }else{
            // The user key goes in the first key/value arrays and the advice text in the second,
            // which postPartlyEncrypted receives separately; the phone number is checked for
            // presence but not sent.
            String[] keysP = {"userId"};
            String[] valuesP = {WOTVApplication.getInstance().getAccountManager().getLoginUserKey()};
            String[] keys = {"suggestContent"};
            String[] values = {mAdviceEt.getText().toString()};
            try {
                new HttpRequester<>(tag).postPartlyEncrypted("http://video.example:8090/api/1.1.2/userSuggest", keysP, valuesP, keys, values, true, new BaseBeanCallback() {
                    @Override
                    public void onResponse(Object response) {
                        handleBean((BaseBean) response);
                    }

                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    public void handleBean(BaseBean bean){
                        try {
                            // An exception thrown while handling the reply is printed rather than
                            // passed back into the callback.
                            handleSubmitResult(bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
