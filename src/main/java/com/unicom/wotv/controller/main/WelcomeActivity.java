/*
 * Shows a three-page swipeable introduction. A button on the last page leaves for either the main
 * screen or the login screen, depending on the account's login state. onCreate builds all pages up
 * front into a list that the pager adapter then attaches and detaches by position, so that list
 * alone decides which pages exist and in what order. Launch data passed in under the initMessage
 * extra is held and forwarded to the main screen only. The page change listener is registered but
 * reacts to nothing.
 */
package com.unicom.wotv.controller.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.unicom.common.WOTVApplication;
import com.unicom.common.base.BaseActivity;
import com.unicom.wotv.R;
import com.unicom.wotv.controller.account.LoginActivityV2;
import com.unicom.wotv.model.network.InitMessageData;

import java.util.ArrayList;

public class WelcomeActivity extends BaseActivity {

    private ViewPager viewPager; // 左右滑动视图
    private ViewGroup pagerContainer; // 左右滑动容器
    private ArrayList<View> pageViews; // 欢迎页集合
    private ImageView pageIndicator;
    private ImageView startButton; // 进入应用按钮
    private boolean hasNavigated = false; // 是否已经正在跳转到主界面

    /**
     * Taken from the launching intent; it may be null, in which case nothing is forwarded.
     */
    private InitMessageData initMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMessage = (InitMessageData) getIntent().getSerializableExtra("initMessage");

        // All three pages inflate the same layout and differ only in the image set below. Adding a
        // page means inflating again and appending it to pageViews in display order.
        LayoutInflater inflater = getLayoutInflater();

        // 页面1
        View page1 = inflater.inflate(R.layout.welcome_page, null);
        // 页面2
        View page2 = inflater.inflate(R.layout.welcome_page, null);
        // 页面3
        View page3 = inflater.inflate(R.layout.welcome_page, null);

        // 设置欢迎页1样式
        ImageView pageIv = (ImageView) page1.findViewById(R.id.welcome_page_iv);
        pageIv.setImageResource(R.drawable.welcome_01);
        // 设置欢迎页2样式
        pageIv = (ImageView) page2.findViewById(R.id.welcome_page_iv);
        pageIv.setImageResource(R.drawable.welcome_02);
        // 设置欢迎页3样式
        pageIv = (ImageView) page3.findViewById(R.id.welcome_page_iv);
        pageIv.setImageResource(R.drawable.welcome_03);

        // 将三个页面加入pageViews集合中
        pageViews = new ArrayList<View>();
        pageViews.add(page1);
        pageViews.add(page2);
        pageViews.add(page3);

        pagerContainer = (ViewGroup) inflater.inflate(R.layout.welcome_view, null);
        viewPager = (ViewPager) pagerContainer.findViewById(R.id.welcome_view_vp);

        setContentView(pagerContainer);

        // Only the third page's button is made visible, so the user can leave only from the last
        // page.
        startButton = (ImageView) page3.findViewById(R.id.welcome_page_btn);
        startButton.setVisibility(View.VISIBLE);

        startButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stops a second tap from starting a second activity before finish takes effect.
                if(!hasNavigated) {
                    Intent intent = null;
                    if(WOTVApplication.getInstance().getAccountManager().isLoginStatus()) {
                        intent = new Intent(WelcomeActivity.this, TVMainActivity.class);
                        if (initMessage != null) {
                            intent.putExtra("initMessage", initMessage);
                        }
                    } else {
                        intent = new Intent(WelcomeActivity.this, LoginActivityV2.class);
                        // The login route sends isStartLogin instead of the launch data, which is
                        // dropped on this path.
                        intent.putExtra("isStartLogin", true);
                    }
                    hasNavigated = true;
                    startActivity(intent);
                    finish();
                }
            }
        });

        /** viewPager设置适配器,渲染界面 */
        viewPager.setAdapter(new WelcomePagerAdapter());
        viewPager.setOnPageChangeListener(new PageChangeListener());
    }

    /**
     * 左右滑动的Adapter
     *
     */
    class WelcomePagerAdapter extends PagerAdapter {

        @Override
        // 返回数量
        public int getCount() {
            return pageViews.size();
        }

        @Override
        // 判断页面视图是否与对象对应
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key object, so an identity
            // comparison is enough to match them.
            return arg0 == arg1;
        }

        // 关闭一个页面
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));
        }

        // 初始化一个页面
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews.get(position));
            // Pages are reused from the list rather than recreated. Each view must therefore be
            // removed in destroyItem before it can be added again.
            return pageViews.get(position);
        }
    }


    //实现OnPageChangeListener接口,监听界面改变
    class PageChangeListener implements ViewPager.OnPageChangeListener{
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {

        }
    }
}
