/*
 * Shows two tiles and opens TestZeeWaveActivity or RemoteControlActivity when one is tapped.
 * ButterKnife fills the tile fields in onCreateView, and onActivityCreated then registers this
 * fragment as their click listener.
 */
package com.unicom.wotv.controller.main.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivavan.RemoteControlActivity;
import com.unicom.common.base.BaseFragment;
import com.unicom.wotv.R;
import com.zeewavesdk.TestZeeWaveActivity;

public class FragmentMyFamily extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.jia_ju)
    View jiaJu;
    @BindView(R.id.my_box)
    View myBox;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_family, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * This must run after ButterKnife.bind, because before that jiaJu and myBox are null and
     * setOnClickListener would throw.
     */
    private void initClickListeners() {
        jiaJu.setOnClickListener(this);
        myBox.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Any other id falls through and starts nothing; only these two tiles are registered with
        // this listener.
        switch (v.getId()) {
            case R.id.jia_ju:
                intent = new Intent(getActivity(), TestZeeWaveActivity.class);
                startActivity(intent);
                break;
            case R.id.my_box:
                intent = new Intent(getActivity(), RemoteControlActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initClickListeners();
    }
}
