/*
 * Hosts one personal-center section, chosen by the int "type" extra, under a top bar whose title
 * comes from the "title" extra. The back button finishes the activity. onCreate binds the views
 * before it touches backBtn or title.
 */
package com.unicom.wotv.controller.main.personal;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.unicom.common.base.BaseActivity;
import com.unicom.wotv.R;

public class PersonalCenterDetailActivity extends BaseActivity implements View
        .OnClickListener {

    /**
     * Package-private so the generated binding class can assign it directly.
     */
    @BindView(R.id.common_top_bar_back_iv)
    ImageView backBtn;

    @BindView(R.id.common_top_bar_title_tv)
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        // Binding must come first because bindBackButton and showFragment both use the bound
        // fields.
        ButterKnife.bind(this);
        bindBackButton();
        showFragment();
    }

    private void showFragment() {
        String t = getIntent().getStringExtra("title");
        // When the extra is missing, -1 is used, which falls through to the default branch.
        int type = getIntent().getIntExtra("type", -1);
        title.setText(t);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The title is set before this check, so it is refreshed even when the container already
        // holds a fragment. That happens when the fragment manager has restored one, and then no
        // second fragment is added.
        if (fragmentManager.findFragmentById(R.id.fragment_container) != null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // For example, type 2 puts a FragmentCenterAdvice into the container. Values outside 0 to
        // 8 add nothing, and an empty transaction is committed.
        switch (type) {
            case 0:
                transaction.replace(R.id.fragment_container, new MyAliveFragment());
                break;
            case 1:
                transaction.replace(R.id.fragment_container, new FragmentCenterInvite());
                break;
            case 2:
                FragmentCenterAdvice fragmentCenterAdvice = new FragmentCenterAdvice();
                transaction.replace(R.id.fragment_container, fragmentCenterAdvice);
                break;
            case 3:
                transaction.replace(R.id.fragment_container, new FragmentCenterAboutApp());
                break;
            case 4:
                transaction.replace(R.id.fragment_container, new FragmentCenterSetting());
                break;
            case 5:
                transaction.replace(R.id.fragment_container, new FragmentCenterExitApp());
                break;
            case 6:
                transaction.replace(R.id.fragment_container, new FragmentTVStationCollection());
                break;
            case 7:
                transaction.replace(R.id.fragment_container, new FragmentCenterPlayRecordV2());
                break;
            case 8:
                transaction.replace(R.id.fragment_container, new FragmentCenterShare());
                break;
            default:
                break;
        }
        // This does not throw if the activity state has already been saved, but the transaction
        // may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    private void bindBackButton() {
        backBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_top_bar_back_iv:
                finish();
                break;
            default:
                break;
        }
    }
}
