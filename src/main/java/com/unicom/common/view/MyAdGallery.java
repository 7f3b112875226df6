/*
 * Runs an image carousel on a Gallery: one ImageView per image URL, looped endlessly once there
 * are two or more, with optional title and description views, indicator dots and a corner mark.
 * Either setup method stores its inputs, builds the image views, installs the adapter, jumps to
 * the middle of the loop, builds the dots and starts auto-scroll. The adapter and listeners read
 * the list that setup builds. A Timer posts to a Handler every intervalMs to move one item right;
 * a touch stops it and lifting the finger restarts it. Each selection reduces the adapter position
 * modulo the item count to update the dots, texts and corner mark.
 */
package com.unicom.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.common.model.db.UserOrderRecord;
import com.unicom.common.model.db.Video;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.ImageLoader;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MyAdGallery extends Gallery implements View.OnTouchListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemSelectedListener {

    /**
     * Non-null only while auto-scroll runs. startAutoScroll checks for null, so a second timer
     * never runs next to the first.
     */
    private Timer timer;

    /**
     * Index of the selected item within imageViews, not the raw adapter position; item clicks
     * report it.
     */
    private int currentIndex = 0;
    private int lastIndicatorIndex = 0;//上次选中的位置
    private int selectedIndicatorRes;
    private int normalIndicatorRes;

    private Context context;                                                    //context
    private int placeholderRes;                                                 //无图片链接时的默认图
    private int intervalMs;                                                     //轮播时间
    private String[] imageUrls;                                                 //图片链接
    private String[] titles;                                                    //标题
    private String[] descriptions;                                              //描述
    private List<UserOrderRecord> orderRecords;                                 //包月用户资格列表
    private List<Video> videos = new ArrayList<>();                             //视频影片

    private CornerMarkView cornerMarkView;
    List<ImageView> imageViews;
    private LinearLayout indicatorLayout;                                       //轮播指示器
    private TextView titleView;
    private TextView descriptionView;
    List<String> urls;

    public interface ItemClickCallback {
        void onItemClicked(int index);
    }

    private ItemClickCallback itemClickCallback;

    /**
     * Created on the thread that builds the view, so the Timer thread's messages move the gallery
     * on that thread's Looper.
     */
    @SuppressLint("HandlerLeak")
    private Handler autoScrollHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // A one-pixel scroll followed by a DPAD_RIGHT key, which Gallery handles as a move to
            // the next item with the animation duration set in setup.
            MyAdGallery.this.onScroll(null, null, 1, 0);
            MyAdGallery.this.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        }
    };

    public MyAdGallery(Context context) {
        super(context);
    }

    public MyAdGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyAdGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Deprecated
    public void setupWithUrls(Context context, String[] imageUrls,
                              int placeholderRes, List<UserOrderRecord> orderRecords,
                              CornerMarkView cornerMarkView,
                              int intervalMs,
                              TextView titleView,
                              TextView descriptionView, String[] titles, String[] descriptions,
                              LinearLayout indicatorLayout,
                              int selectedIndicatorRes,
                              int normalIndicatorRes) {

        this.context = context;
        this.imageUrls = imageUrls;
        this.placeholderRes = placeholderRes;
        this.orderRecords = orderRecords;
        this.cornerMarkView = cornerMarkView;
        this.intervalMs = intervalMs;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.titles = titles;
        this.descriptions = descriptions;
        this.indicatorLayout = indicatorLayout;
        this.selectedIndicatorRes = selectedIndicatorRes;
        this.normalIndicatorRes = normalIndicatorRes;

        // Builds imageViews first, because the adapter, the setSelection guard, buildIndicators
        // and startAutoScroll all read it. A null imageUrls yields one placeholder view.
        createImageViews();

        this.setAdapter(new GalleryAdapter());
        this.setOnItemClickListener(this);
        this.setOnTouchListener(this);
        this.setOnItemSelectedListener(this);
        this.setSoundEffectsEnabled(false);
        this.setAnimationDuration(700);
        // Alpha 1 keeps the items beside the selected one undimmed, and spacing 0 places them edge
        // to edge.
        this.setUnselectedAlpha(1f);
        this.setSpacing(0);
        // This starts near the middle of the endless count, at a multiple of the item count, so
        // the user can scroll both ways and position modulo size starts at 0. With 3 items,
        // 2147483647/2/3*3 = 1073741823, and 1073741823 % 3 = 0. With no image views it is skipped,
        // because it divides by the size.
        if (imageViews.size() > 0)
            this.setSelection(getCount() / 2 / imageViews.size() * imageViews.size());
        this.setFocusableInTouchMode(true);
        buildIndicators();

        startAutoScroll();
    }

    /**
     * 视频数据
     */
    public void setupWithVideos(Context context, List<Video> videos,
                              int placeholderRes, List<UserOrderRecord> orderRecords,
                              CornerMarkView cornerMarkView,
                              int intervalMs,
                              TextView titleView,
                              TextView descriptionView,
                              LinearLayout indicatorLayout,
                              int selectedIndicatorRes,
                              int normalIndicatorRes) {

        this.context = context;
        // Keeps its own list, so later changes to the caller's list do not change which videos
        // show. A null or empty list leaves it empty.
        this.videos.clear();
        if (DeviceNetworkUtils.isListNotEmpty(videos))
            this.videos.addAll(videos);

        this.placeholderRes = placeholderRes;
        this.orderRecords = orderRecords;
        this.cornerMarkView = cornerMarkView;
        this.intervalMs = intervalMs;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.indicatorLayout = indicatorLayout;
        this.selectedIndicatorRes = selectedIndicatorRes;
        this.normalIndicatorRes = normalIndicatorRes;

        // fillVideoFields must run first. It sets non-null arrays sized to the videos, so
        // createImageViews makes one view per video and skips its placeholder fallback. With no
        // videos every array has length 0 and no views are made, so a given dot layout is
        // collapsed and auto-scroll does not start.
        fillVideoFields();
        createImageViews();

        this.setAdapter(new GalleryAdapter());
        this.setOnItemClickListener(this);
        this.setOnTouchListener(this);
        this.setOnItemSelectedListener(this);
        this.setSoundEffectsEnabled(false);
        this.setAnimationDuration(700);
        this.setUnselectedAlpha(1f);
        this.setSpacing(0);
        if (imageViews.size() > 0)
            this.setSelection(getCount() / 2 / imageViews.size() * imageViews.size());
        this.setFocusableInTouchMode(true);
        buildIndicators();

        startAutoScroll();
    }

    /**
     * Turns each video into an image URL, a title and a description at the same index. An empty
     * field becomes an empty URL or one of the request_data_error strings. It reads context, so
     * setup assigns context before calling it.
     */
    private void fillVideoFields() {
        titles = new String[videos.size()];
        descriptions = new String[videos.size()];
        imageUrls = new String[videos.size()];

        for (int i = 0; i < imageUrls.length; i++){
            //image url
            if (!TextUtils.isEmpty(getImageUrl(i, videos.get(i))))
                imageUrls[i] = getImageUrl(i, videos.get(i));
            else
                imageUrls[i] = "";

            //title
            if(!TextUtils.isEmpty(videos.get(i).getVideoName()))
                titles[i] = videos.get(i).getVideoName();
            else
                titles[i] = context.getString(R.string.request_data_error);

            //description
            if (!TextUtils.isEmpty(videos.get(i).getDescription()))
                descriptions[i] = videos.get(i).getDescription();
            else
                descriptions[i] = context.getString(R.string.request_data_error_1);
        }

    }

    /**
     * Makes one ImageView per URL, or one showing placeholderRes when imageUrls is null. Titles
     * and descriptions that are null become empty strings sized to the number of views, so
     * onItemSelected finds text for each index.
     */
    private void createImageViews(){
        //create a ImageView List
        imageViews = new ArrayList<ImageView>();

        for (int i = 0; i < (imageUrls != null ? imageUrls.length : 1); i++) {
            ImageView imageView = new ImageView(context);
            //set scale type
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            //set layout
            imageView.setLayoutParams(new Gallery.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            //set image
            if (imageUrls == null)
                imageView.setImageResource(placeholderRes);
            else {
                try {
                    LogUtils.log("Robin log", imageUrls[i]);
                    // Each load is wrapped on its own, so an exception for one URL still lets the
                    // remaining views be built.
                    ImageLoader.getInstance()
                            .load(context, imageUrls[i], imageView,
                                    R.drawable.skin_default_load_failure_71_100);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            //titles
            if (titles == null) {
                titles = new String[imageUrls != null ? imageUrls.length : 1];
                Arrays.fill(titles, "");
            }
            if (descriptions == null) {
                descriptions = new String[imageUrls != null ? imageUrls.length : 1];
                Arrays.fill(descriptions, "");
            }
            imageViews.add(imageView);
        }
    }

    /**
     * 指示器
     */
    private void buildIndicators() {

        // With fewer than two images, the dot layout is collapsed to height 0 and no dots are
        // added.
        if (indicatorLayout != null && imageViews.size() < 2) {
            indicatorLayout.getLayoutParams().height = 0;//如果size太小隐藏头部布局
        } else if (indicatorLayout != null) {
            // Dot size and margins come from the layout's fixed pixel height: a height of 20 gives
            // 14 px dots with 8 px on each side.
            int indicatorMargin = (int) (indicatorLayout.getLayoutParams().height * 0.4);
            int indicatorSize = (int) (indicatorLayout.getLayoutParams().height * 0.7);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
            lp.setMargins(indicatorMargin, 0, indicatorMargin, 0);
            int index = 0;
            while (index < imageViews.size()) {
                View view = new View(context);
                view.setLayoutParams(lp);
                view.setBackgroundResource(normalIndicatorRes);
                indicatorLayout.addView(view);
                index++;
            }
            // The first dot starts selected, matching lastIndicatorIndex 0 and the start position,
            // which is a multiple of the item count.
            indicatorLayout.getChildAt(0).setBackgroundResource(selectedIndicatorRes);
        }


    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2,
                           float velocityX, float velocityY) {

        // Any fling becomes a single one-item key move, and Gallery's own fling is never called.
        // The finger must travel more than 10 px right to go back: starting at x 100, ending at
        // 111 moves to the previous item, while ending at 105 moves to the next.
        int keyEvent = -1;

        if (isSwipeRight(e1, e2))
            keyEvent = KeyEvent.KEYCODE_DPAD_LEFT;
        else
            keyEvent = KeyEvent.KEYCODE_DPAD_RIGHT;

        onKeyDown(keyEvent, null);

        return true;

    }

    private boolean isSwipeRight(MotionEvent e1, MotionEvent e2) {
        if (e2.getX() > e1.getX() + 10)
            return true;
        else
            return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    /**
     * @param v
     * @param event
     * @return allow gallery scrolled manual
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Any touch other than a lift or cancel stops the timer. Lifting starts a fresh one, so
        // the next automatic move comes a full intervalMs after release. Returning false lets
        // Gallery still handle the touch.
        if (MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction()) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
        return false;
    }

    /**
     * Reduces the endless position to an item index: with 3 items, position 1073741825 gives index
     * 2.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        //indicator
        currentIndex = position % imageViews.size();
        // The previous dot is reset and the new one set only when there are at least two dots to
        // switch between.
        if (indicatorLayout != null && imageViews.size() > 1 && indicatorLayout.getChildAt(lastIndicatorIndex) != null) {
            indicatorLayout.getChildAt(lastIndicatorIndex).setBackgroundResource(normalIndicatorRes);
            indicatorLayout.getChildAt(currentIndex).setBackgroundResource(selectedIndicatorRes);
            lastIndicatorIndex = currentIndex;
        }
        if (titleView != null) {
            titleView.setText(titles[currentIndex]);
        }
        if (descriptionView != null) {
            descriptionView.setText(descriptions[currentIndex]);
        }

        // Corner marks apply only to video setup. With URL setup the videos list is empty, and
        // cornerMarkView is left as it was.
        if (DeviceNetworkUtils.isListNotEmpty(videos))
            if (cornerMarkView != null) {
                cornerMarkView.setCornerMark(resolveCornerMark(videos.get(currentIndex)));
            }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reports currentIndex from the last selection, not the clicked adapter position.
        if (itemClickCallback != null)
            itemClickCallback.onItemClicked(currentIndex);
    }

    public void setMyOnItemClickListener(ItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    public void stopAutoScroll() {
        if (timer != null) {
            // A cancelled Timer cannot be scheduled again, so it is dropped and startAutoScroll
            // makes a new one.
            timer.cancel();
            timer = null;
        }
    }


    public void startAutoScroll() {

        // Auto-scroll needs no running timer, at least two items and a positive interval. The
        // first move comes after one intervalMs, then one more every intervalMs.
        if (timer == null && imageViews.size() > 1 && intervalMs > 0) {
            timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {

                    // This runs on the Timer's own thread, so the move is handed to
                    // autoScrollHandler instead of touching the view here.
                    autoScrollHandler.sendMessage(autoScrollHandler.obtainMessage(1));
                }
            }, intervalMs, intervalMs);

        }
    }

    public List<ImageView> getListImgs() {
        // Returns the live list that the adapter serves.
        return imageViews;
    }

    class GalleryAdapter extends BaseAdapter {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each position maps by modulo onto one of the same ImageView instances. The fallback
            // of 1 only avoids dividing by zero.
            return imageViews.get(position % (imageViews.size() > 0 ? imageViews.size() : 1));
        }

        @Override
        public int getCount() {
            // With one item or none, the count is plain and does not loop. With two or more, it is
            // Integer.MAX_VALUE for the endless loop.
            return imageViews.size() < 2 ? imageViews.size() : Integer.MAX_VALUE;

        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

    }

    /**
     * 角标处理：包月用户返回包月角标，否则返回默认角标
     *
     * @param video
     * @return
     */
    protected String resolveCornerMark(Video video) {
        // A null video, or one with no service IDs, gets an empty mark.
        if (video == null)
            return "";

        if (!TextUtils.isEmpty(video.getContentServiceIDs())) {
            try {
                // Returns the VIP mark when any non-empty ID equals an order record's content
                // service ID. For example, "A;;B" with a record for B gives the VIP mark. No
                // match, no records, or an exception during the check each fall through to the
                // normal mark.
                String[] IDs = video.getContentServiceIDs().split(";");
                if (DeviceNetworkUtils.isListNotEmpty(orderRecords)) {//判断是否包月
                    for (int i = 0; i < IDs.length; i++) {
                        for (int j = 0; j < orderRecords.size(); j++) {
                            if (!TextUtils.isEmpty(IDs[i])) {
                                if (IDs[i].equals(orderRecords.get(j).getContentServiceID())) {//判断是包月用户
                                    return video.getVipCornerMark();
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return video.getCornerMark();//是包月影片，但不是包月用户，返回角标
        } else { //没有包月业务ID，不显示角标
            return "";
        }
    }

    /**
     * @param index 图片序号
     * @param video
     * @return 图片链接
     */
    protected String getImageUrl(int index, Video video) {
        // Ignores index and returns the screen URL. fillVideoFields passes each item's index, and
        // the method is protected so a subclass can override it.
        return video.getScreenUrl();
    }

}
