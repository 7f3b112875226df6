/*
 * Builds a headline section from two RecyclerViews: a horizontal list of hot videos in
 * every_headline_content_layout and an eight-span grid of labels in every_headline_label_layout.
 * Construction inflates fragment_hot_top_layout directly into this view. onFinishInflate then
 * creates one HttpRequester, shares it with a PlayUrlResolver and a VideoLauncher, and builds both
 * recyclers. setHeadlines and setLabels fill the section later and use those recyclers, so they
 * must not run before onFinishInflate.
 */
package com.unicom.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.unicom.common.base.recyclerview.BaseAdapter;
import com.unicom.common.base.recyclerview.DividerGridItemDecoration;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.playback.PlayUrlResolver;
import com.unicom.common.playback.VideoLauncher;
import com.unicom.wotv.R;
import com.unicom.wotv.adapter.HotVideoAdapter;
import com.unicom.wotv.adapter.LabelAdapter;
import com.unicom.wotv.model.network.Column;
import com.unicom.wotv.model.network.HotSpotVideo;

import java.util.ArrayList;

/**
 * 头条布局
 */
public class EverydayHeadlineLayout extends LinearLayout {

    private final String tag = EverydayHeadlineLayout.class.getSimpleName();
    private Context context;
    private View labelView;
    private View headlineView;

    private LinearLayout labelContainer;
    private LinearLayout headlineContainer;

    private RecyclerView labelRecycler;
    private RecyclerView headlineRecycler;


    private LabelAdapter labelAdapter;
    private HotVideoAdapter headlineAdapter;
    private ArrayList<HotSpotVideo> headlines = new ArrayList<>();
    private ArrayList<Column> labels = new ArrayList<>();
    private DividerGridItemDecoration labelDecoration;
    private Drawable divider;
    private HttpRequester dataStore;
    private PlayUrlResolver dataLoader;
    /**
     * Public so callers can use the VideoLauncher directly; it stays null until onFinishInflate
     * runs.
     */
    public VideoLauncher headlinePresenter;

    public EverydayHeadlineLayout(Context context) {
        super(context);
        setup(context);

    }

    public EverydayHeadlineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);

    }


    public EverydayHeadlineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);

    }

    /**
     * All three constructors route here, so the context field is set before onFinishInflate and
     * initViews read it; passing this as root attaches the inflated children directly to this
     * layout.
     */
    private void setup(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.fragment_hot_top_layout, this);
    }


    /**
     * Runs once the XML children exist, so the find-by-id calls in initViews can succeed; the
     * requester is created first because the resolver and the launcher both take it.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        dataStore = new HttpRequester(context);
        dataLoader = new PlayUrlResolver(dataStore);
        headlinePresenter = new VideoLauncher(context,dataStore);

        initViews();
    }

    private void initViews() {
        //设置分间线
        divider = getResources().getDrawable(R.drawable.hot_label_divider);

        // The headline item layout is inflated without a parent, given a horizontal
        // LinearLayoutManager, and then added to the content container, which
        // fragment_hot_top_layout must contain.
        headlineContainer = (LinearLayout) findViewById(R.id.every_headline_content_layout);
        LayoutInflater headline = LayoutInflater.from(context);
        headlineView = headline.inflate(R.layout.activity_video_details_item_hot_layout, null);

        headlineRecycler = (RecyclerView) headlineView.findViewById(R.id.id_recyclerview_horizontal);
        LinearLayoutManager headLinearLayoutManager = new LinearLayoutManager(context);
        headLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headlineRecycler.setLayoutManager(headLinearLayoutManager);
        headlineContainer.addView(headlineView);

        labelContainer = (LinearLayout) findViewById(R.id.every_headline_label_layout);
        LayoutInflater label = LayoutInflater.from(context);
        labelView = label.inflate(R.layout.activity_video_details_item_label_layout, null);
        labelRecycler = (RecyclerView) labelView.findViewById(R.id.id_recyclerview_label_horizontal);
        // Eight spans per row, so with the default one span per item up to eight labels share a
        // row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 8);
        labelRecycler.setLayoutManager(gridLayoutManager);
        // The decoration receives 3 and a 10/10 vertical margin, and draws the divider drawable
        // loaded at the top of initViews.
        labelDecoration = new DividerGridItemDecoration(context, 3);
        labelDecoration.setVerticalMargin(10, 10);
        labelDecoration.setDividerDrawable(divider);
        labelRecycler.addItemDecoration(labelDecoration);
        labelContainer.addView(labelView);
    }


    /**
     * Uses labelRecycler, which exists only after onFinishInflate; the list is stored in the field
     * and handed to LabelAdapter unchanged.
     */
    public void setLabels(ArrayList<Column> labels, BaseAdapter.OnItemClickListener clickListener) {
        this.labels = labels;
        // Each call builds a new adapter over the given list and sets the click listener.
        labelAdapter = new LabelAdapter(context, R.layout.list_item_video_label_horizontal, this.labels);
        labelRecycler.setAdapter(labelAdapter);
        labelAdapter.setOnItemClickListener(clickListener);
    }

    /**
     * updateItemSize is called before the adapter is attached, and the listener is set last, after
     * attachment.
     */
    public void setHeadlines(ArrayList<HotSpotVideo> headlines, BaseAdapter.OnItemClickListener clickListener) {
        this.headlines = headlines;
        // As with labels, each call builds the adapter, sizes its items and sets the
        // listener.
        headlineAdapter = new HotVideoAdapter(context, R.layout.list_item_video_headline_horizontal, headlines);
        headlineAdapter.updateItemSize();
        headlineRecycler.setAdapter(headlineAdapter);
        headlineAdapter.setOnItemClickListener(clickListener);
    }

    /**
     * Returns null until setHeadlines has been called; each later call replaces the instance
     * returned here.
     */
    public HotVideoAdapter getHeadlineAdapter() {
        return headlineAdapter;
    }


}
