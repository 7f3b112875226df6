/*
 * Opens PersonalCenterDetailActivity from seven icons, and each click passes a title and an
 * integer type code. ButterKnife fills the icon fields in onCreateView, and onActivityCreated
 * registers the fragment as their listener, so the fields are bound before they are used.
 */
package com.unicom.wotv.controller.main.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.unicom.common.base.BaseFragment;
import com.unicom.wotv.R;

public class FragmentMyWOTV extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.my_alive)
    ImageView myAlive;

    @BindView(R.id.my_code)
    ImageView myCode;

    @BindView(R.id.user_feedback)
    ImageView userFeedBack;

    @BindView(R.id.about_wo_tv)
    ImageView aboutWoTv;

    @BindView(R.id.setting)
    ImageView mySetting;

    @BindView(R.id.share_btn)
    ImageView myShare;

    @BindView(R.id.login_out)
    ImageView loginOut;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_wo_tv, container, false);
        ButterKnife.bind(this, v);
        return v;
    }


    @Override
    public void onClick(View v) {
        // A new intent is built for each click; the switch only adds extras, so the single start
        // call below serves every case.
        Intent intent = new Intent(getActivity(), PersonalCenterDetailActivity.class);
        switch (v.getId()) {
            case R.id.my_alive:
                intent.putExtra("title", "我的直播");
                // The type codes in use here are 0 my_alive, 1 my_code, 2 user_feedback, 3
                // about_wo_tv, 4 setting, 5 login_out and 8 share_btn; FragmentMyLove sends 6 and
                // 7 to the same activity, so a new entry needs an unused number.
                intent.putExtra("type", 0);
                break;
            case R.id.my_code:
                intent.putExtra("title", "我的邀请码");
                intent.putExtra("type", 1);
                break;
            case R.id.user_feedback:
                intent.putExtra("title", "用户反馈");
                intent.putExtra("type", 2);
                break;
            case R.id.about_wo_tv:
                intent.putExtra("title", "关于");
                intent.putExtra("type", 3);
                break;
            case R.id.share_btn:
                intent.putExtra("title", "我的分享");
                intent.putExtra("type", 8);
                break;
            case R.id.setting:
                intent.putExtra("title", "设置");
                intent.putExtra("type", 4);
                break;
            case R.id.login_out:
                intent.putExtra("title", "退出登录");
                intent.putExtra("type", 5);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initClickListeners();
    }

    /**
     * This must run after ButterKnife.bind has set the fields, which happens in onCreateView
     * before onActivityCreated.
     */
    private void initClickListeners() {
        myAlive.setOnClickListener(this);
        myCode.setOnClickListener(this);
        userFeedBack.setOnClickListener(this);
        aboutWoTv.setOnClickListener(this);
        mySetting.setOnClickListener(this);
        myShare.setOnClickListener(this);
        loginOut.setOnClickListener(this);
    }
}
