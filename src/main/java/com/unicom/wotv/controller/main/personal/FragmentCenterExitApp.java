/*
 * Shows a single exit entry that logs the account out and closes the hosting activity when tapped.
 * An HttpRequester tagged with this class name is created in onActivityCreated and cancelled in
 * onDestroyView. The lifecycle must therefore reach onActivityCreated before onDestroyView so that
 * cancel finds a client.
 */
package com.unicom.wotv.controller.main.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.unicom.common.WOTVApplication;
import com.unicom.common.base.BaseFragment;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.R;

public class FragmentCenterExitApp extends BaseFragment {

    private final String             tag                     = FragmentCenterExitApp.class.getSimpleName();
    @BindView(R.id.person_info_exit_app_tv)
    TextView                         mExitTv;

    /**
     * Stays null until onActivityCreated runs.
     */
    private              HttpRequester    requestClient           = null;

    private enum LoginType {
        LOGIN_TYPE_BROWSE,
        LOGIN_TYPE_AUTH,
        LOGIN_TYPE_QQ,
        LOGIN_TYPE_WEIXIN,
        LOGIN_TYPE_SINA,
        LOGIN_TYPE_ACCOUNT,
    }



    @OnClick(R.id.person_info_exit_app_tv)
    public void onViewClicked() {
        logout();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.person_info_item_exit, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestClient = new HttpRequester<>(tag);
    }

    @Override
    public void onDestroy() {
        LogUtils.log("FragmentCenterAboutApp", "FragmentCenterAboutApp destroy");
        super.onDestroy();
    }

    /**
     * Clears the account through the shared account manager, then finishes the host activity;
     * getActivity() is dereferenced, so this must run while the fragment is attached.
     */
    private void logout() {
        WOTVApplication.getInstance().getAccountManager().logout();
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        // Cancels outstanding work on the client created in onActivityCreated before the view is
        // torn down.
        requestClient.cancel();
        super.onDestroyView();
    }
}
