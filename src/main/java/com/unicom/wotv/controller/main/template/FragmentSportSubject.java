/*
 * Shows a sports column screen with three parts: a looping gallery of top channels with an inline
 * player over the selected card, a three-page decorative pager, and a vertical list of subjects,
 * each holding its own grid of videos. Column content comes either from a local JSON cache that
 * counts as fresh for 12 hours or from an encrypted POST. Both paths go through applySubjectData,
 * which refills the subjects and channelList fields that the adapters read. Playing a channel is a
 * chain of callbacks: the play button hands the selected channel to the order manager, its
 * onStatusChanged stores the free-flow and purchase flags and calls playCurrentVideo, and the URL
 * resolver's onPlayListReady feeds the player. Helpers must exist before listeners are registered,
 * and the lists must exist before data is applied, which onActivityCreated arranges.
 */
package com.unicom.wotv.controller.main.template;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.devbrackets.android.exomedia.b.n;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.google.gson.Gson;
import com.unicom.common.WOTVApplication;
import com.unicom.common.base.BaseFragment;
import com.unicom.common.base.listview.BaseListViewHolder;
import com.unicom.common.base.listview.CommonAdapter;
import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.common.base.recyclerview.SimpleRecyclerViewAdapter;
import com.unicom.common.playback.OrderRecordManager;
import com.unicom.common.playback.PlayUrlResolver;
import com.unicom.common.playback.VideoLauncher;
import com.unicom.common.model.db.JsonCache;
import com.unicom.common.model.db.Product;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.DisplayUtils;
import com.unicom.common.utils.ImageLoader;
import com.unicom.common.utils.LogUtils;
import com.unicom.common.utils.ScreenUtils;
import com.unicom.common.view.CustomGridView;
import com.unicom.common.view.GalleryView;
import com.unicom.common.view.InterceptMoveScrollview;
import com.unicom.common.view.WrapContentRecycleView;
import com.unicom.wotv.R;
import com.unicom.wotv.network.callback.OtherSubjectItemCallback;
import com.unicom.wotv.controller.CommonHWebViewActivity;
import com.unicom.wotv.controller.main.sport.SportMoreActivity;
import com.unicom.wotv.model.network.LoadOtherSubjectItemData;
import com.unicom.wotv.model.network.SportChannelData;
import com.unicom.wotv.model.network.SportMoreVideo;
import com.unicom.wotv.model.network.SportSubject;
import com.unicom.wotv.model.network.SportSubjectData;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Handles clicks for the play button and both arrow buttons itself; subject rows use the inner
 * listener classes at the end instead.
 */
public class FragmentSportSubject extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.scrollView)
    InterceptMoveScrollview scrollView;
    @BindView(R.id.refresh_layout)
    MaterialRefreshLayout refreshLayout;

    @BindView(R.id.channel_gallery)
    GalleryView channelGallery;
    @BindView(R.id.channel_pager)
    ViewPager channelPager;

    @BindView(R.id.left_arrow_btn)
    ImageView leftBtn;//点击按钮
    @BindView(R.id.right_arrow_btn)
    ImageView rightBtn;//点击按钮

    @BindView(R.id.sport_player)
    EMVideoView mEMVideoView;
    @BindView(R.id.play_btn)
    ImageView mPlayBtn;

    @BindView(R.id.recycler_view)
    WrapContentRecycleView subjcetRecyclerView;
    /**
     * Touches on this area are forwarded to channelPager in initChannelGallery.
     */
    @BindView(R.id.top_layout)
    View topLayout;

    private final String TAG = FragmentSportSubject.class.getSimpleName();

    private String unusedText;

    /**
     * Three channel item views inflated in initChannelGallery; the pager adapter returns these by
     * position instead of creating pages.
     */
    private ArrayList<View> pageViews = new ArrayList<View>();

    private com.unicom.common.database.JsonCacheStore cacheManager;

    private com.unicom.common.network.HttpRequester dataManager;

    private OrderRecordManager payHelper;
    private VideoLauncher moreVideoHelper;
    private PlayUrlResolver playerHelper;
    /**
     * Both flags are set by the order manager's onStatusChanged and copied onto playChannel just
     * before each play request; until that callback runs, freeFlow is true and orient is false.
     */
    protected boolean freeFlow = true;
    protected boolean orient = false;
    /**
     * The channel taken from channelList at currentIndex when the play button was tapped, and null
     * until the first tap; playCurrentVideo dereferences it inside its try block, so a null there
     * is only logged.
     */
    private SportChannelData playChannel;

    private String columnId;
    private String columnStyle;
    /**
     * Created in initChannelGallery and shared with the gallery adapter, so it is cleared and
     * refilled in place and never replaced. Once data arrives it holds the top channels plus a
     * copy of the last one at the front and of the first one at the end.
     */
    private ArrayList<SportChannelData> channelList;
    /**
     * Follows the same in-place rule as channelList, because subjectAdapter was built over this
     * list object.
     */
    private ArrayList<SportSubject> subjects = new ArrayList<>();

    private CommonAdapter<SportChannelData> channelAdapter;
    private SimpleRecyclerViewAdapter<SportSubject> subjectAdapter;

    /**
     * Index into channelList of the selected gallery item. The play button, the collect button and
     * failure tracking all read it, and applySubjectData resets it to the middle of the list.
     */
    private int currentIndex = 2;
    private int itemWidth;
    /**
     * Gallery card size in pixels. An itemHeight of 0 means the size has not been measured yet,
     * which makes getView call calculateChannelSize.
     */
    private int itemHeight = 0;
    /**
     * Stays 0 until the first subject row is bound; bindVideo skips resizing while it is 0.
     */
    private int videoImageHeight = 0;
    /**
     * Written by parseSubjectResponse and read by handleSubjectData for the same response. It
     * tells whether the body differed from the cached copy.
     */
    private boolean hasNewData = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sport_subject, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created before setListeners, which registers callbacks on payHelper and playerHelper and
        // would fail on null fields.
        dataManager = new com.unicom.common.network.HttpRequester<>(getActivity());
        payHelper = new OrderRecordManager(dataManager, getActivity());
        moreVideoHelper = new VideoLauncher(getActivity());
        playerHelper = new PlayUrlResolver(dataManager);

        cacheManager = new com.unicom.common.database.JsonCacheStore();

        setListeners();

        // Both init methods run before loadColumn. applySubjectData fills channelList, which
        // initChannelGallery creates, and notifies the adapters built here. A cache hit applies
        // its data synchronously, still inside onActivityCreated.
        initChannelGallery();
        initSubjectList();
        setPlayerListeners();

        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                columnId = bundle.getString("columnId");
                columnStyle = bundle.getString("columnStyle");
            }
            // Without a columnId nothing loads here; updateColumnId can supply one later. The
            // value 6 is passed as the page size.
            if (columnId != null) {
                loadColumn(columnId, columnStyle, 6);
            }
        } catch (Exception e) {
            LogUtils.error(TAG, e.toString());
        }
    }

    private void calculateChannelSize() {

        // Each card is half the gallery width with a 16:9 height. A gallery 1080 px wide gives
        // itemWidth 540 and itemHeight 540*9/16 = 303 after integer division. If the gallery has
        // not been laid out yet, its width is 0, itemHeight stays 0, and the next getView tries
        // again.
        itemWidth = channelGallery.getWidth() / 2;
        itemHeight = itemWidth * 9 / 16;
    }

    private void initChannelGallery() {
        channelList = new ArrayList<>();
        // Binds the title, brief and screenshot of each SportChannelData into a card.
        channelAdapter = new CommonAdapter<SportChannelData>(getActivity(), channelList, R.layout.sport_channel_item) {
            @Override
            public void convert(BaseListViewHolder holder, SportChannelData o, int position) {
                bindChannel(holder, o, position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                if (itemHeight == 0) {
                    calculateChannelSize();
                }
                // On every call the player view is resized to the card's height and to the card's
                // width plus one pixel, so it follows the measured card size.
                ViewGroup.LayoutParams videoParams = mEMVideoView.getLayoutParams();
                videoParams.height = itemHeight;
                videoParams.width = itemWidth + 1;
                mEMVideoView.setLayoutParams(videoParams);

                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.height = itemHeight;
                lp.width = itemWidth;
                view.setLayoutParams(lp);

                return view;
            }

            public void bindChannel(BaseListViewHolder helper, SportChannelData item, int position) {
                try {
                    helper.setText(R.id.title, item.getVideoName());
                    helper.setText(R.id.brief, item.getDescription());
                    ImageLoader.getInstance().load(getActivity(), item.getScreenShotUrl(), (ImageView) helper.getView(R.id.channel_img), -1);

                    ImageView payStatusIv = (ImageView) helper.getView(R.id.pay_status);
                } catch (Exception e) {
                    LogUtils.error(FragmentSportSubject.this.TAG, e.toString());
                }
            }
        };


        channelGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // channelList has a copy of the last channel at index 0 and a copy of the first at
                // the last index, so landing on either copy jumps to the real item. With [C', A,
                // B, C, A'], selecting 4 (A') moves to 1 (A), and selecting 0 (C') moves to 3 (C).
                if (position == channelList.size() - 1) {
                    channelGallery.setSelection(1);
                }
                if (position == 0) {
                    channelGallery.setSelection(channelList.size() - 2);
                }
                currentIndex = position;

                // Any change of selection hides the player view after its i() call and shows the
                // play button, so the next play starts from the newly selected card.
                if (mEMVideoView != null) {
                    mEMVideoView.i();
                    mEMVideoView.setVisibility(View.GONE);
                }
                mPlayBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        channelGallery.setAdapter(channelAdapter);

        //ViewPager代码
        channelPager.setOffscreenPageLimit(3);
        // With the offscreen limit of 3 set just above and exactly three pages, all pages stay
        // attached at once. ScalePageTransformer scales and tilts each page by its offset.
        channelPager.setPageTransformer(false, new ScalePageTransformer());

        // The pages are plain inflated channel item layouts, held in pageViews.
        for (int i = 0; i < 3; i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.sport_channel_item, null);
            pageViews.add(view);
        }

        channelPager.setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The view itself serves as the page key, which is why isViewFromObject compares
                // by identity.
                container.addView(pageViews.get(position));
                return pageViews.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

        });


        topLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch on the top area is forwarded to the pager, so swipes there move the
                // pages. The pager's dispatch result decides whether the touch is consumed.
                return channelPager.dispatchTouchEvent(event);
            }
        });
    }

    private void duplicateEdgeChannels() {
        try {
            // Clones the first and last entries and adds them around the list to support the
            // gallery's wrap-around, so [A, B, C] becomes [C', A, B, C, A']. It is called only
            // with a non-empty list, and a single channel [A] becomes [A', A, A'']. Both clones
            // are made before either insert, so an exception there leaves the list unchanged.
            SportChannelData firstItem = (SportChannelData) channelList.get(0).clone();
            SportChannelData lastItem = (SportChannelData) channelList.get(channelList.size() - 1).clone();
            channelList.add(0, lastItem);
            channelList.add(channelList.size(), firstItem);
        } catch (Exception e) {
            LogUtils.error(TAG, e.toString());
        }
    }

    private void calculateVideoImageHeight() {
        //16x9
        int totalWidth = ScreenUtils.getScreenWidth((Context) getActivity());
        int DP = DisplayUtils.dpToPx(getActivity(), 102.0F);
        // Splits the screen width minus 102 dp into three columns and takes a 16:9 height. On a
        // 1080 px screen at density 3, 102 dp is about 306 px, so itemWidth is (1080 - 306) / 3 =
        // 258 and videoImageHeight is 258*9/16 = 145. This itemWidth is a local and does not touch
        // the gallery field of the same name.
        int itemWidth = (totalWidth - DP) / 3;
        videoImageHeight = itemWidth * 9 / 16;
    }

    private void initSubjectList() {
        subjectAdapter = new SimpleRecyclerViewAdapter<SportSubject>(getActivity(), R.layout.sport_subject_item, subjects) {
            @Override
            protected void convert(BaseRecyclerViewHolder helper, SportSubject item, int position) {
                bindSubject(helper, item, position);
            }

            protected void bindSubject(BaseRecyclerViewHolder helper, final SportSubject item, final int position) {
                try {
                    final CustomGridView subjectGridView = (CustomGridView) helper.getView(R.id.subject_gridview);
                    TextView moreTv = (TextView) helper.getView(R.id.more);
                    final TextView refreshTv = (TextView) helper.getView(R.id.load_other);
                    //设置专辑名称
                    TextView subjectTv = (TextView) helper.getView(R.id.subject_name_friend_tv);
                    subjectTv.setText(subjects.get(position).getSubjectName());

                    // Computed when the first row is bound and reused by every video cell after
                    // that.
                    if (videoImageHeight == 0) {
                        calculateVideoImageHeight();
                    }
                    // A new grid adapter is created on every bind, over the subject's current
                    // video list. Replacing that list in loadSubjectPage and notifying the row
                    // therefore shows the new page.
                    subjectGridView.setAdapter(new CommonAdapter<SportMoreVideo>(getActivity(), subjects.get(position).getVideos().getDatas(), R.layout.sport_subject__item) {
                        @Override
                        public void convert(BaseListViewHolder helper, SportMoreVideo item, int position) {
                            bindVideo(helper, item, position);
                        }

                        public void bindVideo(BaseListViewHolder helper, SportMoreVideo item, int position) {
                            helper.setText(R.id.title, item.getVideoName());
                            helper.setText(R.id.brief, item.getDescription());

                            // While the height is still 0, the layout keeps its own height.
                            if (videoImageHeight != 0) {
                                RelativeLayout layout = (RelativeLayout) helper.getView(R.id.video_img_layout);
                                ViewGroup.LayoutParams params = layout.getLayoutParams();
                                params.height = videoImageHeight;
                                layout.setLayoutParams(params);
                            }
                            ImageLoader.getInstance().load(getActivity(), item.getScreenShotUrl(), (ImageView) helper.getView(R.id.video_img), R.drawable.skin_default_load_failure_4_3);

                            ImageView payStatusIv = (ImageView) helper.getView(R.id.pay_status);
                        }
                    });
                    // These listeners capture the row position at bind time and use it to index
                    // subjects when clicked.
                    subjectGridView.setOnItemClickListener(new VideoItemClickListener(position));

                    // Both text views share one listener class, which switches on the clicked
                    // view's id.
                    moreTv.setOnClickListener(new SubjectClickListener(position));
                    refreshTv.setOnClickListener(new SubjectClickListener(position));

                } catch (Exception e) {
                    LogUtils.error(TAG, e.toString());

                }

            }
        };

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        subjcetRecyclerView.setLayoutManager(manager);
        subjcetRecyclerView.setAdapter(subjectAdapter);
    }

    private void setListeners() {
        // The play button and both arrow buttons route to this fragment's onClick.
        mPlayBtn.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);

        // Only onStatusChanged does anything; the other order callbacks are empty.
        payHelper.setListener(new OrderRecordManager.OrderListener() {

            @Override
            public void onProductsLoaded(List<Product> products, boolean purchased, boolean subscribed) {

            }

            @Override
            public void onStart() {
            }

            @Override
            public void onBottomProductsLoaded(List<Product> data, boolean needUpdate, boolean purchased) {
            }

            @Override
            public void onError2(Exception e) {
            }

            @Override
            public void onStatusChanged(boolean freeFlow, boolean userLogin, boolean purchased) {
                // Stores the flags for the next play request and starts it at once. This is the
                // only caller of playCurrentVideo, so a play tap reaches the player only through
                // payHelper.refresh and this callback.
                FragmentSportSubject.this.freeFlow = freeFlow;
                FragmentSportSubject.this.orient = purchased;
                playCurrentVideo();
            }
        });

        playerHelper.setListener(new PlayUrlResolver.PlayListener() {
            @Override
            public void onPlayListReady(List<com.devbrackets.android.exomedia.core.b_2> urlList, int playPositionIndex, int nowPlayIndex) {
                // Hands the resolved URL list and nowPlayIndex to the player view, then calls its
                // h().
                mEMVideoView.a(urlList, nowPlayIndex);
                mEMVideoView.h();
            }

            @Override
            public void onPlayError(String code, String message, String show) {
                // On failure, builds an alert-type dialog from fixed string resources with one OK
                // label; its button callback does nothing.
                com.a.a.b_2 dialog = new com.a.a.b_2(getActivity().getString(R.string.play_video_tips_title), getActivity().getString(R.string.pppop_error_tips),
                        getActivity().getString(R.string.ok), null, null, getActivity(), com.a.a.b_2.b_3.Alert, new com.a.a.f() {
                    @Override
                    public void a(Object obj, int buttonIndex) {
                    }
                });
                dialog.e();
            }

        });

        // Pull-to-refresh always goes to the network and bypasses the cache, using the same
        // column, style and size 6 as the first load.
        if (refreshLayout != null) {
            refreshLayout.setMaterialRefreshListener(new com.cjj.MaterialRefreshListener() {
                @Override
                public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                    requestColumnContent(columnId, columnStyle, 6);
                }
            });
        }

    }

    private void setPlayerListeners() {
        try {
            // On a player error, hides the player view, shows the play button and records a play
            // failure.
            mEMVideoView.setOnErrorListener(new com.devbrackets.android.exomedia.b.e_2() {
                @Override
                public boolean a(Exception e, int what, int extra) {
                    mEMVideoView.i();
                    mEMVideoView.setVisibility(View.GONE);
                    mPlayBtn.setVisibility(View.VISIBLE);
                    //播放失败埋点
                    String errorMsg;
                    // Uses a fixed fallback text when the player reports no exception.
                    if (e != null) {
                        errorMsg = e.getMessage();
                    } else {
                        errorMsg = "未知异常";
                    }
                    // Tracking happens only when channelList has an entry at currentIndex and the
                    // player exposes source info. The failure is reported against the channel at
                    // currentIndex.
                    if (DeviceNetworkUtils.isListNotEmpty(channelList)
                            && (channelList.size() > currentIndex)
                            && mEMVideoView != null && mEMVideoView.getCurrentVideoSourceInfo() != null) {
                        // The two branches differ only in which source-info value, k() or a(), is
                        // passed, chosen by m().
                        if (mEMVideoView.getCurrentVideoSourceInfo().m()) {
                            WOTVApplication.getInstance().getEventTracker().recordPlayFailure(errorMsg
                                    , channelList.get(currentIndex)
                                    , mEMVideoView.getCurrentVideoSourceInfo().k(), mEMVideoView.getHmsUrl(), mEMVideoView.getNetSpeed() + "", mEMVideoView.getStallingRtt(), mEMVideoView.getDbm(), DeviceNetworkUtils.getNetworkTypeName(getContext()));

                        } else {
                            WOTVApplication.getInstance().getEventTracker().recordPlayFailure(errorMsg
                                    , channelList.get(currentIndex)
                                    , mEMVideoView.getCurrentVideoSourceInfo().a(), mEMVideoView.getHmsUrl(), mEMVideoView.getNetSpeed() + "", mEMVideoView.getStallingRtt(), mEMVideoView.getDbm(), DeviceNetworkUtils.getNetworkTypeName(getContext()));
                        }

                    }
                    return false;
                }
            });

            mEMVideoView.setOnCompletionListener(new com.devbrackets.android.exomedia.b.c_2() {
                @Override
                public void a() {
                    // On completion, hides the player view, restores the play button and shows a
                    // toast that playback has ended.
                    mEMVideoView.i();
                    mEMVideoView.f();
                    mEMVideoView.setVisibility(View.GONE);
                    mPlayBtn.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), "播放结束", Toast.LENGTH_SHORT).show();
                }
            });

            mEMVideoView.setOnBufferUpdateListener(new com.devbrackets.android.exomedia.b.a_2() {
                @Override
                public void a(@IntRange(from = 0, to = 100) int percent) {
                    // Buffer progress, from 0 to 100, is only logged.
                    Log.d(TAG, "percent：" + percent);
                }
            });

            // All control-button callbacks and the prepared listener are registered only when the
            // player has a controls object.
            if (mEMVideoView.getVideoControls() != null) {
                // Every button callback returns false. Most only log; the lock button shows a lock
                // or unlock toast depending on its pressed flag, and c(boolean) opens the current
                // channel through collectCurrentVideo.
                mEMVideoView.getVideoControls().setButtonListener(new n() {
                    @Override
                    public boolean a(boolean lastRequestedPlayState) {
                        Log.e(TAG, "onPlayPauseClicked");
                        return false;
                    }

                    @Override
                    public boolean a() {
                        Log.e(TAG, "onPreviousClicked");
                        return false;
                    }

                    @Override
                    public boolean b() {
                        Log.e(TAG, "onNextClicked");
                        return false;
                    }

                    @Override
                    public boolean c() {
                        Log.e(TAG, "onRewindClicked");
                        return false;
                    }

                    @Override
                    public boolean d() {
                        Log.e(TAG, "onFastForwardClicked");
                        return false;
                    }

                    @Override
                    public boolean e() {
                        return false;
                    }

                    @Override
                    public boolean b(boolean pressed) {
                        if (pressed) {
                            Toast.makeText(getActivity(), "锁定屏幕", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), "解锁屏幕", Toast.LENGTH_SHORT).show();
                        }
                        return false;
                    }

                    @Override
                    public void f() {

                    }

                    @Override
                    public boolean c(boolean pressed) {
                        collectCurrentVideo();
                        return false;
                    }
                });

                mEMVideoView.setOnPreparedListener(new com.devbrackets.android.exomedia.b.g() {
                    @Override
                    public void a() {
                    }

                });
            }
        } catch (Exception e) {
            LogUtils.error(TAG, e.toString());
        }
    }


    private void playCurrentVideo() {
        try {
            // Swaps the play button for the player view, turns release-on-detach off, shows the
            // expand button and hides the definition button, all before asking for URLs.
            mPlayBtn.setVisibility(View.GONE);
            mEMVideoView.setVisibility(View.VISIBLE);
            mEMVideoView.setReleaseOnDetachFromWindow(false);
            mEMVideoView.getVideoControls().setExpandButtonVisiable(true);
            mEMVideoView.getVideoControls().setDefinitionButtonVisiable(false);
            // The stored flags are copied onto the channel the play button was tapped for before
            // that channel is passed to requestPlay.
            playChannel.setFreeFlow(freeFlow);
            playChannel.setOrient(orient);
            // requestPlay starts at 0 and, on success, leads to onPlayListReady registered in
            // setListeners. The click is then recorded with the channel id, column id and video
            // type, with empty strings for the three remaining arguments.
            playerHelper.requestPlay(playChannel, 0);
            //点播开始
            WOTVApplication.getInstance().getEventTracker().recordVideoClick(playChannel.getCid(), columnId, playChannel.getVideoType(),"","","");

        } catch (Exception e) {
            LogUtils.error(TAG, e.toString());
        }
    }

    private void collectCurrentVideo() {
        try {
            // Opens the selected channel through VideoLauncher; an index outside channelList is
            // caught and logged.
            moreVideoHelper.openVideo(channelList.get(currentIndex));
        } catch (Exception e) {
            LogUtils.error(TAG, e.toString());
        }
    }

    private void loadColumn(final String columnId, final String style, final int size) {
        if (TextUtils.isEmpty(columnId)) {
            return;
        }

        try {
            // Reached from onActivityCreated, onInitData and updateColumnId, so every column load
            // resets the player area first.
            if (mEMVideoView != null) {
                mEMVideoView.i();
                mEMVideoView.setVisibility(View.GONE);
                mPlayBtn.setVisibility(View.VISIBLE);
            }

            // A fresh cache ends the load here, and anything else falls through to the network. A
            // valid but stale cache has already been applied by loadCachedColumn, so it stays on
            // screen until the response replaces it.
            if (!TextUtils.isEmpty(columnId) && loadCachedColumn(columnId)) {
                return;
            }
            requestColumnContent(columnId, style, size);
        } catch (Exception e) {
            LogUtils.error(TAG, e.toString());
        }
    }

    private void requestColumnContent(final String columnId, String style, int size) {
        // Always asks for page 1. Names and values are paired by index, so both arrays must keep
        // the same order and length.
        String[] names = new String[]{"page", "column_id", "size", "mobile", "style"};
        String[] values = new String[]{"1", columnId, size + "", WOTVApplication.getInstance().getAccountManager().getLoginId(), style};

        try {
            dataManager.postEncrypted("http://api.example:8090/video/3.0.0/video/queryColumnContent", names, values, true, new Callback<SportSubjectData>() {

                @Override
                public SportSubjectData parseNetworkResponse(Response response) throws Exception {
                    return parseSubjectResponse(response);
                }

                @Override
                public void onBefore(Request request) {
                    super.onBefore(request);
                    // The loading indicator shown here is hidden in onAfter, which also finishes
                    // any pull-to-refresh.
                    showLoading();
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    hideLoading();
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    LogUtils.error(TAG, e.toString());
                }

                @Override
                public void onResponse(SportSubjectData subjectData) {
                    try {
                        // Exceptions while applying the data go to CrashHandler instead of leaving
                        // the callback.
                        handleSubjectData(subjectData);
                    } catch (Exception e) {
                        CrashHandler.getInstance().logException(TAG, e);
                    }
                }

                public SportSubjectData parseSubjectResponse(Response response) throws Exception {
                    // The raw body is compared with the cached string under the same key that
                    // loadCachedColumn reads. An empty or identical body leaves the cache
                    // untouched and marks the data as not new; a different body replaces the
                    // cached value.
                    String data = response.body().string();
                    LogUtils.error(TAG, "体育数据" + data);
                    String lastData = cacheManager.getCacheValue("http://api.example:8090/video/1.1.4/sportVideoList" + columnId);
                    if (TextUtils.isEmpty(data) || data.equals(lastData)) {
                        hasNewData = false;
                    } else {
                        hasNewData = true;
                        cacheManager.saveCache("http://api.example:8090/video/1.1.4/sportVideoList" + columnId, data);
                    }
                    // The body is parsed whether or not it was new, so an unchanged response is
                    // still applied.
                    return new Gson().fromJson(data, SportSubjectData.class);
                }

            });
        } catch (Exception e) {
            LogUtils.error(TAG, e.toString());
        }
    }

    private void handleSubjectData(SportSubjectData subjectData) throws Exception {
        // Only status "0" is applied. After applying, a toast says the data is already current
        // whenever the body matched the cached copy.
        if (subjectData == null || !subjectData.getStatus().equals("0")) {
            return;
        }

        applySubjectData(subjectData);

        if (!hasNewData) {
            Toast.makeText(getActivity(), "已是最新数据！", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean loadCachedColumn(String columnId) {
        try {
            // Returns true only when the cached JSON parses with status "0" and was updated within
            // the last 12 hours.
            JsonCache jsonCache = cacheManager.getCache("http://api.example:8090/video/1.1.4/sportVideoList" + columnId);
            if (jsonCache == null || TextUtils.isEmpty(jsonCache.getValue())) {
                return false;
            }

            SportSubjectData subjectData = new Gson().fromJson(jsonCache.getValue(), SportSubjectData.class);
            if (subjectData == null || !"0".equals(subjectData.getStatus())) {
                return false;
            }

            // Valid cached data is applied before the age check, so even a stale cache fills the
            // screen while the network request runs.
            applySubjectData(subjectData);
            long now = System.currentTimeMillis();
            long cachedTime = jsonCache.getUpdateTime();
            // abs makes a timestamp in the future count as recent. 12 hours is 43200 seconds: a
            // cache written 11 hours ago returns true and skips the network, while one written 13
            // hours ago returns false.
            long diff = Math.abs(now - cachedTime);
            int hour = 12;
            long maxAgeSeconds = 60 * 60 * hour;
            return diff / 1000 <= maxAgeSeconds;
        } catch (Exception e) {
            LogUtils.error(TAG, e.toString());
        }

        // Any exception, such as malformed JSON, counts as a cache miss.
        return false;
    }

    private void applySubjectData(SportSubjectData subjectData) {
        if (subjectData == null || !"0".equals(subjectData.getStatus())) {
            return;
        }

        // Each list is replaced only when the response has entries for it; an empty or missing
        // list keeps what is already shown.
        if (DeviceNetworkUtils.isListNotEmpty(subjectData.getDatas())) {
            subjects.clear();
            subjects.addAll(subjectData.getDatas());
            if (subjectAdapter != null) {
                subjectAdapter.notifyDataSetChanged();
            }
        }

        if (DeviceNetworkUtils.isListNotEmpty(subjectData.getTop())) {
            channelList.clear();
            channelList.addAll(subjectData.getTop());
            duplicateEdgeChannels();
            // Selects the middle of the padded list: [C', A, B, C, A'] has size 5, so currentIndex
            // is 2, which is B.
            currentIndex = channelList.size() / 2;
            if (channelAdapter != null) {
                // setAdapter rather than notifyDataSetChanged: a data change makes the gallery keep
                // its old position, which would override the selection below.
                channelGallery.setAdapter(channelAdapter);
            }
            channelGallery.setSelection(currentIndex);
        }
    }

    public void openMoreVideo(SportMoreVideo video) {
        // A video with an html link opens in the web view activity with the link as the "url"
        // extra. Anything else is launched through VideoLauncher within this column.
        if (!TextUtils.isEmpty(video.getHtml())) {
            Intent intent = new Intent(getActivity(), CommonHWebViewActivity.class);
            intent.putExtra("url", video.getHtml());
            startActivity(intent);
        } else {
            moreVideoHelper.openVideoInColumn(video, null, columnId);
        }
    }

    private void loadSubjectPage(final int page, int size, final int position) {
        showLoading();
        String[] names = new String[]{"pageIndex", "size", "columnid", "mobile"};
        // Requests one page of a subject's videos by that subject's own column id. position
        // indexes subjects both for the request and for writing back the result.
        String[] values = new String[]{page + "", size + "", subjects.get(position).getColumnid(), WOTVApplication.getInstance().getAccountManager().getLoginId()};

        try {
            dataManager.postEncrypted("http://api.example:8090/video/3.0.0/video/queryTopicContent", names, values, true, new OtherSubjectItemCallback() {
                @Override
                public void onBefore(Request request) {
                    super.onBefore(request);
                    showLoading();
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    hideLoading();
                }

                @Override
                public void onError(Call call, Exception e) {
                    hideLoading();
                    LogUtils.error(TAG, e.toString());
                }

                @Override
                public void onResponse(Object response) {
                    // The generic callback delivers an Object, which is cast and passed to the
                    // typed overload below.
                    onResponse((LoadOtherSubjectItemData) response);
                }

                public void onResponse(LoadOtherSubjectItemData response) {
                    try {
                        if (response == null || !"0".equals(response.getStatus())) {
                            return;
                        }

                        // Replaces, rather than appends to, the subject's video list with this
                        // page, then rebinds only that row; its bind creates a fresh grid adapter
                        // over the new list.
                        subjects.get(position).getVideos().setDatas(response.getDatas());
                        subjectAdapter.notifyItemChanged(position);
                        hideLoading();
                    } catch (Exception e) {
                        CrashHandler.getInstance().logException(TAG, e);
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_btn:
                // Play goes through the order manager first: setVideo and refresh lead to
                // onStatusChanged, which starts playback.
                if (currentIndex < channelList.size()) {
                    playChannel = channelList.get(currentIndex);
                    payHelper.setVideo(playChannel);
                    payHelper.refresh();
                }
                break;
            case R.id.left_arrow_btn:
                // Moves the gallery by sending it a left D-pad key with a null event, and only
                // when currentIndex is above 0. The right arrow below has no such check.
                if (currentIndex > 0) {
                    channelGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
                    mEMVideoView.i();
                    mEMVideoView.setVisibility(View.GONE);
                    mPlayBtn.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.right_arrow_btn:
                channelGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
                mEMVideoView.i();
                mEMVideoView.setVisibility(View.GONE);
                mPlayBtn.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Calls the player's i() while the view still exists; onStop does the same.
        if (mEMVideoView != null) {
            mEMVideoView.i();
        }
    }

    @Override
    public void onDestroy() {
        // The player field is set to null here, which the null checks in onPause, onStop and the
        // selection listener guard against. Both lists are cleared afterwards.
        if (mEMVideoView != null) {
            mEMVideoView.i();
            mEMVideoView.b();
            mEMVideoView.destroyDrawingCache();
            mEMVideoView = null;
        }
        subjects.clear();
        channelList.clear();
        super.onDestroy();
    }

    public void updateColumnId(String columnId) {
        // Ignores empty ids and the id already shown. A new id reloads at once only when the
        // inherited loaded flag is set; otherwise it is only stored.
        if (TextUtils.isEmpty(columnId) || columnId.equals(this.columnId)) {
            return;
        }
        this.columnId = columnId;
        if (loaded){
            onInitData();
        }
    }

    @Override
    protected void onInitData() {
        // Goes through loadColumn, so a fresh cache can answer without a request.
        loadColumn(columnId, columnStyle, 6);
    }

    /**
     * 离开界面时，停止播放。
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mEMVideoView != null) {
            mEMVideoView.i();
        }
    }

    public class ScalePageTransformer implements ViewPager.PageTransformer {

        private static final float MIN_SCALE = 0.85f;

        @Override
        public void transformPage(View view, float position) {
            // position is the page's offset from the centre in page widths. Scale is 1 -
            // |position| but never below 0.85, and rotation is 20 degrees per page of offset: at
            // -0.1 the page is scaled to 0.9 and turned 2 degrees, and at 0.5 it is scaled to 0.85
            // and turned -10 degrees. Pages left of centre rotate positively, while the centre and
            // right pages rotate negatively. Pages beyond -1 keep whatever was last set.
            float scaleValue = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float rotate = 20 * Math.abs(position);
            if (position < -1) {
            } else if (position < 0) {
                view.setScaleX(scaleValue);
                view.setScaleY(scaleValue);
                view.setRotationY(rotate);

            } else if (position >= 0 && position < 1) {

                view.setScaleX(scaleValue);
                view.setScaleY(scaleValue);
                view.setRotationY(-rotate);
            } else if (position >= 1) {
                view.setScaleX(scaleValue);
                view.setScaleY(scaleValue);
                view.setRotationY(-rotate);
            }
        }
    }

    private class VideoItemClickListener implements AdapterView.OnItemClickListener {
        private int position;

        public VideoItemClickListener(int position) {
            // position is the subject row captured when the row was bound, and index is the cell
            // within that row's grid.
            this.position = position;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
            try {
                // An out-of-range row or cell is caught and logged.
                SportMoreVideo video = subjects.get(position).getVideos().getDatas().get(index);
                openMoreVideo(video);
            } catch (Exception e) {
                LogUtils.error(TAG, e.toString());
            }
        }
    }

    private class SubjectClickListener implements View.OnClickListener {
        private int position;

        public SubjectClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {
                case R.id.more:
                    Intent intent = new Intent(getActivity(), SportMoreActivity.class);
                    // "More" passes the subject's column id and name, plus the whole channelList
                    // including its two edge copies as topData.
                    intent.putExtra("columnId", subjects.get(position).getColumnid());
                    intent.putExtra("subjectName", subjects.get(position).getSubjectName());
                    intent.putExtra("topData", channelList);
                    startActivity(intent);
                    break;
                case R.id.load_other:
                    // "Load other" asks for the page the subject reports as next, with a page size
                    // of 6.
                    int pageIndex = subjects.get(position).getVideos().getNextPage();
                    loadSubjectPage(pageIndex, 6, position);
                    break;
            }
        }
    }
}
