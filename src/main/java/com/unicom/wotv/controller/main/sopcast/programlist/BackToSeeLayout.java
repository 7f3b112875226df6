/*
 * Shows a strip of seven day tabs above a ViewPager of program pages, and keeps the highlighted
 * tab and the visible page in step. After inflation, bindViews finds the views, labels each tab
 * with the date and weekday for its entry in dayOffsets, and builds one NameValueItem per day;
 * setupPager later hands that list to the adapter. Taps on a tab and page swipes both go through
 * selectDay, which recolors the tabs and, once the pager has an adapter, moves it to the same
 * index. A close button reports to the registered OnBackClickListener.
 */
package com.unicom.wotv.controller.main.sopcast.programlist;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.common.utils.DateUtils;
import com.unicom.wotv.R;
import com.unicom.wotv.adapter.ProgramPagerAdapter;
import com.unicom.wotv.model.NameValueItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 周回看 电视节目列表
 */
public class BackToSeeLayout extends LinearLayout
        implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private final String TAG = BackToSeeLayout.class.getSimpleName();
    private Context context;

    /**
     * The three arrays are indexed 0 to 6 in the same order as dayOffsets, so index i always holds
     * the views for the day built from dayOffsets[i].
     */
    private View[] dayLayouts = new View[7];
    private TextView[] dayTitles = new TextView[7];
    private TextView[] dayDates = new TextView[7];
    private ProgramPagerAdapter adapter;
    private ViewPager viewPager;
    private OnBackClickListener backClickListener;

    /**
     * Offset per tab index. Index 3 holds 0, with -3 to -1 before it and 1 to 3 after it, which is
     * why bindViews starts the selection at 3.
     */
    int[] dayOffsets = new int[]{-3, -2, -1, 0, 1, 2, 3};
    /**
     * Both are tab indexes in 0..6. previousDay is the tab last painted red, so updateDayColors
     * knows which one to reset.
     */
    private int selectedDay = 0;
    private int previousDay = 0;
    private List<NameValueItem> programs = new ArrayList<>();

    public BackToSeeLayout(Context context) {
        super(context);
        setup(context);
    }

    public BackToSeeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public BackToSeeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    /**
     * 初始化操作
     *
     * @param context
     */
    private void setup(Context context) {
        this.context = context;
        // Inflates the layout straight into this LinearLayout, so the ids that bindViews looks up
        // are children of this view.
        LayoutInflater.from(context).inflate(R.layout.back_to_see_program_list, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding happens only here, so the layout must be inflated from XML, and so reach this
        // callback, before setupPager or filterPrograms are used.
        bindViews();
    }

    private void bindViews() {
        viewPager = (ViewPager) findViewById(R.id.local_tv_program_layer_pager);

        dayTitles[0] = (TextView) findViewById(R.id.local_tv_week_sunday_tv);
        dayDates[0] = (TextView) findViewById(R.id.local_tv_week_sunday_data_tv);
        dayLayouts[0] = findViewById(R.id.local_tv_week_1_layout);

        dayTitles[1] = (TextView) findViewById(R.id.local_tv_week_monday_tv);
        dayDates[1] = (TextView) findViewById(R.id.local_tv_week_monday_data_tv);
        dayLayouts[1] = findViewById(R.id.local_tv_week_2_layout);

        dayTitles[2] = (TextView) findViewById(R.id.local_tv_week_tuesday_tv);
        dayDates[2] = (TextView) findViewById(R.id.local_tv_week_tuesday_data_tv);
        dayLayouts[2] = findViewById(R.id.local_tv_week_3_layout);

        dayTitles[3] = (TextView) findViewById(R.id.local_tv_week_wednesday_tv);
        dayDates[3] = (TextView) findViewById(R.id.local_tv_week_wednesday_data_tv);
        dayLayouts[3] = findViewById(R.id.local_tv_week_4_layout);

        dayTitles[4] = (TextView) findViewById(R.id.local_tv_week_thursday_tv);
        dayDates[4] = (TextView) findViewById(R.id.local_tv_week_thursday_data_tv);
        dayLayouts[4] = findViewById(R.id.local_tv_week_5_layout);


        dayTitles[5] = (TextView) findViewById(R.id.local_tv_week_friday_tv);
        dayDates[5] = (TextView) findViewById(R.id.local_tv_week_friday_data_tv);
        dayLayouts[5] = findViewById(R.id.local_tv_week_6_layout);

        dayTitles[6] = (TextView) findViewById(R.id.local_tv_week_saturday_tv);
        dayDates[6] = (TextView) findViewById(R.id.local_tv_week_saturday_data_tv);
        dayLayouts[6] = findViewById(R.id.local_tv_week_7_layout);

        // A missing layout is skipped, so that tab cannot be tapped, but its title and date views
        // are still required by the loop below.
        for (int i = 0; i < dayTitles.length; i++) {
            if (dayLayouts[i] != null) {
                dayLayouts[i].setOnClickListener(this);
            }
        }

        // No adapter exists yet, so this only records index 3 and paints it red; setupPager moves
        // the pager to it later.
        selectDay(3);

        // Example: for i = 0 the tab shows the date and weekday for offset -3, and its item gets
        // that weekday text as name and -3 as value. The programs list therefore matches the tab
        // order and the page order.
        for (int i = 0; i < 7; i++) {
            dayDates[i].setText(DateUtils.monthDayAfterDays(dayOffsets[i]));
            dayTitles[i].setText(DateUtils.weekdayNameAfterDays(dayOffsets[i]));

            NameValueItem item = new NameValueItem();
            item.setName(dayTitles[i].getText().toString());
            item.setValue(dayOffsets[i]);
            programs.add(item);
        }

        findViewById(R.id.local_tv_week_layer_close_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != backClickListener) {
                    backClickListener.onClick();
                }
            }
        });
    }

    /**
     * Needs bindViews to have run, for viewPager and the filled programs list. The offscreen limit
     * is the adapter's program count, so ViewPager keeps that many pages alive on each side
     * instead of recreating them on a swipe. Setting the current item last shows the day selected
     * before the adapter existed.
     */
    public void setupPager(FragmentManager fragmentManager) {
        adapter = new ProgramPagerAdapter(fragmentManager, viewPager, programs);
        viewPager.setOffscreenPageLimit(adapter.getProgramCount());
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(selectedDay);
    }

    @Override
    public void onClick(View view) {
        // Maps each tab layout id to its index; any other id is ignored.
        switch (view.getId()) {
            case R.id.local_tv_week_1_layout:
                selectDay(0);
                break;

            case R.id.local_tv_week_2_layout:
                selectDay(1);
                break;

            case R.id.local_tv_week_3_layout:
                selectDay(2);
                break;

            case R.id.local_tv_week_4_layout:
                selectDay(3);
                break;

            case R.id.local_tv_week_5_layout:
                selectDay(4);
                break;

            case R.id.local_tv_week_6_layout:
                selectDay(5);
                break;

            case R.id.local_tv_week_7_layout:
                selectDay(6);
                break;
        }
    }

    /**
     * Shared by taps and swipes. Example: tapping the sixth tab calls selectDay(5), which whitens
     * the old tab, paints index 5 red and moves the pager to page 5; the page change then calls
     * back here through onPageSelected with the same index.
     */
    private void selectDay(int day) {
        selectedDay = day;
        updateDayColors();
        getLiveProgramForDay();
        if (null != adapter) {
            viewPager.setCurrentItem(selectedDay);
        }
    }

    private void updateDayColors() {
        // The old tab is whitened before the new one is painted, so when previousDay equals
        // selectedDay the tab still ends red.
        dayTitles[previousDay].setTextColor(getResources().getColor(R.color.common_white));
        dayDates[previousDay].setTextColor(getResources().getColor(R.color.common_white));

        dayTitles[selectedDay].setTextColor(getResources().getColor(R.color.exomedia_red_color));
        dayDates[selectedDay].setTextColor(getResources().getColor(R.color.exomedia_red_color));

        previousDay = selectedDay;
    }

    private void getLiveProgramForDay() {

    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        backClickListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab highlight in step when the user swipes between pages.
        selectDay(position);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    public void filterPrograms(String constraint) {
        // adapter is created only in setupPager, so that must run before this is called.
        adapter.applyTimeFilter(constraint);
    }

    public interface OnBackClickListener {
        void onClick();
    }

}
