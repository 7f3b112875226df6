/*
 * Turns a Gallery into an auto-scrolling banner carousel. initBanner builds one item view per
 * image and a row of dot indicators. It then installs an adapter that reports Integer.MAX_VALUE
 * items once there are two or more banners, and starts a Timer that advances the selection every
 * interval milliseconds. Timer ticks go through a Handler, which steps one item right via
 * onKeyDown. A finger down stops the timer and lifting it restarts it; onItemSelected maps the
 * huge adapter position back to a banner index with modulo, moves the selected dot, refreshes the
 * optional title and description views, and that index is what clicks report.
 */
package com.unicom.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.common.utils.DisplayUtils;
import com.unicom.common.utils.ImageLoader;
import com.unicom.common.utils.ImageLoader2;
import com.unicom.common.utils.LogUtils;
import com.unicom.common.utils.ScreenUtils;
import com.unicom.wotv.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FilmBanner extends Gallery implements View.OnTouchListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {


    /**
     * currentPosition is the banner index (0 to size-1) of the selected item; lastPosition is the
     * index whose dot is currently drawn as selected.
     */
    private int currentPosition = 0;
    private int lastPosition = 0;
    private Timer timer;
    private int interval;
    List<View> banners = new ArrayList<View>();
    private OnBannerClickListener listener;
    private Context context;
    private TextView titleView, descView;
    private String[] imageUrls;
    private int[] imageResIds;
    private String[] titles, descriptions;
    /**
     * Created on the thread that constructs the view, so timer messages are handled there; each
     * one nudges the gallery with a 1px onScroll and then moves one item right as if DPAD_RIGHT
     * were pressed.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            onScroll(null, null, 1, 0);
            onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        }
    };
    private LinearLayout indicatorContainer;
    private int selectedIndicator, unselectedIndicator;
    List<String> titleList;

    public FilmBanner(Context context) {
        super(context);

    }

    public FilmBanner(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public FilmBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * Must run before the banner shows anything. Either imgUrls or imgIds must be non-null; URLs
     * win when both are given. titles and descriptions need at least one entry per image, since
     * createItemViews reads them by index. interval is in milliseconds, and 0 or less disables
     * auto-scroll.
     */
    public void initBanner(Context context, String[] imgUrls, int[] imgIds,
                  int interval, TextView titleView, TextView descView, String[] titles,
                  String[] descriptions, LinearLayout indicatorContainer,
                  int selectedIndicator, int unselectedIndicator) {
        this.context = context;
        this.imageUrls = imgUrls;
        this.imageResIds = imgIds;
        this.interval = interval;
        this.titleView = titleView;
        this.descView = descView;
        this.titles = titles;
        this.descriptions = descriptions;
        this.indicatorContainer = indicatorContainer;
        this.selectedIndicator = selectedIndicator;
        this.unselectedIndicator = unselectedIndicator;

        createItemViews();
        updateIndicators();
        // The adapter is set only after banners is filled, since getCount and getView both read
        // that list.
        ImageAdapter2 adapter = new ImageAdapter2();
        setAdapter(adapter);
        this.setOnItemClickListener(this);
        this.setOnTouchListener(this);
        this.setOnItemSelectedListener(this);
        this.setSoundEffectsEnabled(false);

        setAnimationDuration(700);// 动画时间
        this.setUnselectedAlpha(1f);// 未选中项目的透明度
        this.setSpacing(0);// 图片之间的间隔
        // getCount is Integer.MAX_VALUE once there are two or more banners, so the start is moved
        // to a middle position that is a multiple of the banner count. With 3 banners:
        // 2147483647/2 = 1073741823, /3*3 = 1073741823, which maps to banner 0 and leaves room to
        // scroll both ways. An empty banner list starts at 0.
        int item = this.banners.isEmpty() ? 0 : this.getCount() / 2 / this.banners.size()
                * this.banners.size();
        this.setSelection(item);// 默认选中项
        this.setFocusableInTouchMode(true);

        // Starts the timer only when there are two or more banners and interval is positive.
        startAutoScroll();
    }

    //无标题与描述控件的初始化
    public void initBanner(Context context, String[] imgUrls, int[] imgIds,
                  int interval, String[] titles,
                  String[] descriptions, LinearLayout indicatorContainer,
                  int selectedIndicator, int unselectedIndicator) {

        // Passes null for both text views, so onItemSelected skips updating them.
        initBanner(context, imgUrls, imgIds, interval, null, null, titles, descriptions, indicatorContainer,
                selectedIndicator, unselectedIndicator);
    }

    /**
     * Replaces banners with a fresh list; imageResIds is read only when imageUrls is null, so one
     * of the two must be set.
     */
    private void createItemViews() {
        banners = new ArrayList<View>();

        int bannerCount;
        if (imageUrls != null) {
            bannerCount = imageUrls.length;
        } else {
            bannerCount = imageResIds.length;
        }


        for (int i = 0; i < bannerCount; i++) {
            View view = View.inflate(context,
                    R.layout.item_banner_wonderful_odeum, null);
            final CornersImageView img = (CornersImageView) view.findViewById(R.id.iv_item_rv_wonderful);

            //底图设置9:16
            ImageLoader2.setViewSizeByRatio(img, (ScreenUtils.getScreenWidth(context) * 7 / 10 - DisplayUtils.dpToPx(context, 34)) * 2 / 3, 16, 9);

            // Both sizes share a base of 70% of the screen width minus 34dp; the image gets two
            // thirds of it with ratio 16:9 and the title column one third. On a 1080px screen at
            // density 3: 756 - 102 = 654, image width 436, title width 218.
            ImageLoader2.setViewWidth((LinearLayout) view.findViewById(R.id.ll_title_content), (ScreenUtils.getScreenWidth(context) * 7 / 10 - DisplayUtils.dpToPx(context, 34)) / 3);


            // Reports currentPosition, the index of the selected banner, just as onItemClick does.
            img.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBannerClick(currentPosition);
                    }
                }
            });

            TextView title = (TextView) view
                    .findViewById(R.id.tv_title_program_item_wonderful);
            TextView desc = (TextView) view
                    .findViewById(R.id.tv_des_program_item_wonderful);
            View line = view.findViewById(R.id.view_line);

            // Text is set before matchWidth measures the title, so the line's width follows the
            // actual text.
            title.setText(titles[i]);
            desc.setText(descriptions[i]);

            //设置title的长度与line相匹配
            matchWidth(title, line);

            if (imageUrls == null) {
                img.setImageResource(imageResIds[i]);
            } else {
                // A failing load is caught and printed, so one bad URL does not stop the remaining
                // banners from being built.
                try {
                    LogUtils.debug("Robin log", imageUrls[i]);
                    ImageLoader.getInstance().load(context, imageUrls[i], img, R.drawable.skin_default_load_failure_16_9);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (titles == null) {
                titles[i] = "";
            } else if (descriptions == null) {
                descriptions[i] = "";
            }

            banners.add(view);
        }



    }

    /**
     * Fewer than two banners collapse the indicator row to height 0. Otherwise each dot is a
     * square 0.7 times the row's layout height, with 0.4 times that height as its left and right
     * margins: a 20px row gives 14px dots with 8px on each side. The first dot starts selected
     * because the initial selection maps to banner 0.
     */
    private void updateIndicators() {
        if (indicatorContainer != null && banners.size() < 2) {
            //去掉指示器
            indicatorContainer.getLayoutParams().height = 0;
        } else if (indicatorContainer != null) {
            //由于整个layout的高度不固定，指示器根据总高动态调整大小
            //指示器的边长（正方形）
            int size = (int) (indicatorContainer.getLayoutParams().height * 0.7);
            //指示器间的distance
            int distance = (int) (indicatorContainer.getLayoutParams().height * 0.4);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(distance, 0, distance, 0);
            for (int i = 0; i < banners.size(); i++) {
                View indicator = new View(context);
                indicator.setLayoutParams(lp);
                indicator.setBackgroundResource(unselectedIndicator);
                indicatorContainer.addView(indicator);
            }

            indicatorContainer.getChildAt(0).setBackgroundResource(
                    selectedIndicator);
        }
    }

    //测量textView与参考文字的高度
    public void setTextViewHeight(TextView textView){
        // Both views are measured with spec 0, which is UNSPECIFIED, so each reports its natural
        // height; the two heights are joined as "height:height2" and passed to
        // com.zeewavesdk.d_2.a.
        TextView temp = new TextView(context);
        temp.setText("xxx");
        temp.setTextSize(DisplayUtils.spToPx(context,12));
        temp.measure(0,0);
        textView.measure(0,0);
        int height = textView.getMeasuredHeight();
        int height2 = temp.getMeasuredHeight();
        int result = height / height2;

        com.zeewavesdk.d_2.a(height+":"+height2);
    }

    //设置过长过短title的长度始终等于line
    public void matchWidth(TextView textView,View line){
        // Spec 0 is UNSPECIFIED, so the title reports its natural text width, and the line is then
        // resized to exactly that width.
        textView.measure(0,0);
        int width = textView.getMeasuredWidth();
        ViewGroup.LayoutParams layoutParams = line.getLayoutParams();
        layoutParams.width = width;
        line.setLayoutParams(layoutParams);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // Replaces the gallery's momentum fling with a single step: a finger moving right by more
        // than 10px goes to the previous item (DPAD_LEFT), and any other fling goes to the next.
        int keyCode = isScrollingLeft(e1, e2) ? KeyEvent.KEYCODE_DPAD_LEFT
                : KeyEvent.KEYCODE_DPAD_RIGHT;
        onKeyDown(keyCode, null);
        return true;
    }

    private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
        return e2.getX() > e1.getX() + 10;
    }

    /**
     * A pass-through to Gallery; the handler calls it with null events and a 1px horizontal
     * distance before each automatic step.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any action other than up or cancel stops the timer, so the banner holds still while a
        // finger is down; returning false leaves the event to the gallery's own handling.
        int action = event.getAction();
        if (MotionEvent.ACTION_UP == action
                || MotionEvent.ACTION_CANCEL == action) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
        return false;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // pos can reach Integer.MAX_VALUE, so modulo maps it to a banner: with 3 banners, position
        // 1073741824 gives banner 1.
        currentPosition = pos % banners.size();

        // The old dot is cleared before the new one is set; lastPosition moves only when dots
        // exist and there are at least two banners.
        if (indicatorContainer != null && banners.size() > 1 && indicatorContainer.getChildAt(lastPosition) != null) {
            indicatorContainer.getChildAt(lastPosition).setBackgroundResource(unselectedIndicator);
            indicatorContainer.getChildAt(currentPosition).setBackgroundResource(selectedIndicator);
            lastPosition = currentPosition;
        }


        // Only the first initBanner overload supplies these views; the shorter one leaves both
        // null, so no text is set.
        if (titleView != null) {
            titleView.setText(titles[currentPosition]);
        }
        if (descView != null) {
            descView.setText(descriptions[currentPosition]);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View arg1, int arg2, long arg3) {
        // Reports the banner index of the current selection rather than the raw adapter position
        // arg2.
        if (listener != null) {
            listener.onBannerClick(currentPosition);
        }

    }

    public void setMyOnItemClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }


    /**
     * A cancelled java.util.Timer cannot be scheduled again, so the field is nulled to let
     * startAutoScroll create a new one.
     */
    public void stopAutoScroll() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Does nothing while a timer exists, so repeated calls from onTouch do not stack timers. The
     * first tick comes after one full interval and then every interval. The task runs on the
     * timer's thread and only sends a message, leaving view changes to the handler.
     */
    public void startAutoScroll() {
        if (timer == null) {
            if (banners.size() > 1 && interval > 0) {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.sendMessage(handler.obtainMessage(1));
                    }
                }, interval, interval);
            }
        }

    }

    /**
     * With fewer than two banners getCount is 0 or 1, so the gallery does not cycle; otherwise
     * Integer.MAX_VALUE makes it effectively endless. getView ignores convertView, returns the
     * pre-built views on every cycle and guards the modulo against an empty list.
     */
    class ImageAdapter2 extends BaseAdapter {

        @Override
        public int getCount() {

            return banners.size() < 2 ? banners.size() : Integer.MAX_VALUE;
        }

        @Override
        public Object getItem(int position) {

            return null;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            return banners.get(position % (banners.size() > 0 ? banners.size() : 1));
        }

    }

    /**
     * Returns the current list of item views; each createItemViews call replaces it with a new
     * list.
     */
    public List<View> getListImgs() {
        return banners;
    }

    /**
     * currentPosition is a banner index from 0 to count-1, not an adapter position.
     */
    public interface OnBannerClickListener {
        void onBannerClick(int currentPosition);
    }
}
