/*
 * Forwards taps on this fragment's share buttons to the live PersonInfoActivityV2 instance,
 * choosing a SHARE_MEDIA platform for each button. ButterKnife.bind in onCreateView creates
 * FragmentCenterShare_ViewBinding, and that binding attaches the click listeners that call
 * onViewClicked, so no listener setup happens here. The fragment keeps no state of its own; the
 * sharing itself happens in the activity's shareNormal.
 */
package com.unicom.wotv.controller.main.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.unicom.common.base.BaseFragment;
import com.unicom.wotv.R;

public class FragmentCenterShare extends BaseFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.person_info_item_share, container, false);
        // Binding has to run before the view is returned, because it is what wires every button to
        // onViewClicked; without it the buttons do nothing.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * This id list matches the ids that the binding class registers, so a new button needs its id
     * added in both places and a case below.
     */
    @OnClick({R.id.share_type_wx_btn, R.id.share_type_wx_circle_btn, R.id.share_type_sina_btn, R.id.share_type_qq_btn, R.id.share_type_qzone_btn, R.id.person_info_item_share_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_type_wx_btn:
                // getInstance() can return null when no such activity exists, so each case checks
                // for it and ignores the tap when it is null.
                if (PersonInfoActivityV2.getInstance() != null) {
                    PersonInfoActivityV2.getInstance().shareNormal(SHARE_MEDIA.WEIXIN);
                }
                break;
            case R.id.share_type_wx_circle_btn:
                if (PersonInfoActivityV2.getInstance() != null) {
                    PersonInfoActivityV2.getInstance().shareNormal(SHARE_MEDIA.WEIXIN_CIRCLE);
                }
                break;
            case R.id.share_type_sina_btn:
                if (PersonInfoActivityV2.getInstance() != null) {
                    PersonInfoActivityV2.getInstance().shareNormal(SHARE_MEDIA.SINA);
                }
                break;
            case R.id.share_type_qq_btn:
                if (PersonInfoActivityV2.getInstance() != null) {
                    PersonInfoActivityV2.getInstance().shareNormal(SHARE_MEDIA.QQ);
                }
                break;
            case R.id.share_type_qzone_btn:
                if (PersonInfoActivityV2.getInstance() != null) {
                    PersonInfoActivityV2.getInstance().shareNormal(SHARE_MEDIA.QZONE);
                }
                break;
            case R.id.person_info_item_share_btn:
                break;
        }
    }
}
