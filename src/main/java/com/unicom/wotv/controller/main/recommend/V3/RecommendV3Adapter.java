/*
 * Binds a recommendation list whose rows come in four card styles, each with its own layout and
 * bind routine. Binding a row stores that row's holder, recommend id, style and contents in
 * per-style fields, which click listeners and network replies later read to rebind the same row.
 * Pressing a card's change-batch button shows the fragment's loading indicator, records the card
 * in currentRecommendId and currentStyle, derives a start/end range from a per-card offset and
 * posts it to the server. The reply is routed by currentStyle to that card's contents and
 * rebinder, and the indicator is hidden. Clicking a video opens it through the main activity's
 * navigator, along with the next row's recommend id.
 */
package com.unicom.wotv.controller.main.recommend.V3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.common.WOTVApplication;
import com.unicom.common.base.BaseActivity;
import com.unicom.common.base.listview.BaseListViewHolder;
import com.unicom.common.base.listview.MultiItemCommonAdapter;
import com.unicom.common.base.listview.MultiItemTypeSupport;
import com.unicom.common.database.JsonCacheStore;
import com.unicom.common.model.db.Video;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.DisplayUtils;
import com.unicom.common.utils.ImageLoader;
import com.unicom.common.utils.ImageLoader2;
import com.unicom.common.utils.LogUtils;
import com.unicom.common.utils.ScreenUtils;
import com.unicom.common.view.CornersImageView;
import com.unicom.common.view.FilmBanner;
import com.unicom.wotv.R;
import com.unicom.wotv.network.callback.RecommendV3ExchangeCallback;
import com.unicom.wotv.controller.main.TVMainActivity;
import com.unicom.wotv.model.network.RecommendContents;
import com.unicom.wotv.model.network.RecommendsV3Item;
import com.zeewavesdk.d_2;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Styles 3 and 4 are crossed over: style 3 uses the card4 layout, fields and binder, and style 4
 * uses the card3 ones. This holds in the layout choice, in bindItem and in the reply handler
 * alike.
 */
public class RecommendV3Adapter extends MultiItemCommonAdapter {

    /**
     * The recommend_style values that select a card. Any other value gets layout id 0 and is not
     * bound.
     */
    private static final int CARD_STYLE_1 = 1;
    private static final int CARD_STYLE_2 = 2;
    private static final int CARD_STYLE_3 = 3;
    private static final int CARD_STYLE_4 = 4;

    /**
     * Created here and refilled in place, with clear then addAll, by bindCard3 and the reply
     * handler. The other three content fields instead hold whatever list the item's getContents
     * returns, so their clear, addAll and remove calls act on that list.
     */
    private List<RecommendContents> card3Contents = new ArrayList<>();

    private List<RecommendContents> card1Contents;

    private List<RecommendContents> card2Contents ;

    private List<RecommendsV3Item> items;

    /**
     * Holders of the most recently bound row of each style. bindCard1Videos and bindCard2Videos
     * write through these fields, not through their holder parameter.
     */
    private BaseListViewHolder card1Holder,card2Holder,card3Holder,card4Holder;

    private Context context;

    private List<RecommendContents> card4Contents;
    //卡1换一批时，标识是否展开
    private boolean card1Expanded = false;

    private String mobileNumber;

    private HttpRequester httpClient;
    private JsonCacheStore videoListener;
    private FragmentRecommendV3 fragment;
    private String card1RecommendId,card2RecommendId,card3RecommendId,card4RecommendId;
    /**
     * The reply handler reads currentStyle when the reply arrives, not when the request was sent,
     * so it follows whichever card was pressed most recently.
     */
    private String currentRecommendId;
    private int card1Style,card2Style,card3Style,card4Style,currentStyle;
    /**
     * Index i of each id array pairs with contents entry i and with the title view id at the same
     * index in the matching bind method.
     */
    private int [] card4ViewIds = new int[]{R.id.iv_item_rv_1_card4, R.id.iv_item_rv_2_card4, R.id.iv_item_rv_3_card4, R.id.iv_item_rv_4_card4, R.id.iv_item_rv_5_card4, R.id.iv_item_rv_6_card4 };

    private int[] card3ViewIds = new int[]{ R.id.iv_item_rv_1_card3, R.id.iv_item_rv_2_card3, R.id.iv_item_rv_3_card3};

    private int[] card2ViewIds = new int[]{R.id.iv_item_rv_1_card2, R.id.iv_item_rv_2_card2, R.id.iv_item_rv_3_card2};
    //从上到下
    private int[] card1ViewIds = new int[]{ R.id.iv_item_rv_1_card1, R.id.iv_item_rv_2_card1, R.id.iv_item_rv_3_card1};

    /**
     * Number of server entries already consumed per card. A request asks for offset+1 up to
     * offset+3 or offset+6, and the offset advances as described at each press.
     */
    private int card1Offset = 0,card2Offset = 0,card3Offset = 0,card4Offset = 0;

    /**
     * The same list is handed to the base adapter and kept as items, so a row position indexes
     * both. nextRowRecommendId and the change-batch handlers read recommend ids from it by
     * position.
     */
    public RecommendV3Adapter(final Context ctx, List<RecommendsV3Item> datas, final HttpRequester client, JsonCacheStore videoListener, String mobile, FragmentRecommendV3 frag) {
        // This anonymous support object is created before the adapter exists, so it can use only
        // the static style constants, not instance fields.
        super(ctx, datas, new MultiItemTypeSupport() {
            // 根据item的viewType来使用不同的布局
            @Override
            public int getItemViewType(int position, Object o) {
                // The style number is itself the view type. If reading it throws, the result is 0.
                return this.getViewTypeForStyle(position, (RecommendsV3Item)o);
            }
            @Override
            public int getLayoutId(int position, Object o) {
                return this.getLayoutIdForStyle(position, (RecommendsV3Item) o);
            }
            /**
             * 返回item总的布局数量
             */
            @Override
            public int getViewTypeCount() {
                // Counts view types 0 to 4, which are the four styles plus 0 for a failed read.
                return 5;
            }

            public int getViewTypeForStyle(int position, RecommendsV3Item item) {
                int result = 0;
                try {
                    result = Integer.valueOf(item.getRecommend_style());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            public int getLayoutIdForStyle(int position, RecommendsV3Item item) {
                int layoutId = 0;
                // Style 3 maps to the card4 layout and style 4 to the card3 layout, matching
                // bindItem below.
                switch (item.getRecommend_style()) {
                    case CARD_STYLE_1:
                        layoutId = R.layout.item_rv_right_card1;
                        break;
                    case CARD_STYLE_2:
                        layoutId = R.layout.item_rv_right_card2;
                        break;
                    case CARD_STYLE_3:
                        layoutId = R.layout.item_rv_right_card4;
                        break;
                    case CARD_STYLE_4:
                        layoutId = R.layout.item_rv_right_card3;
                        break;
                }
                return layoutId;
            }
        });
        this.items = datas;
        this.context = ctx;
        this.fragment = frag;
        this.httpClient = client;
        this.videoListener = videoListener;
        this.mobileNumber = mobile;
    }

    @Override
    public void convert(BaseListViewHolder helper, Object item, int pos) {
        // Every row is routed through bindItem by its style.
        bindItem(helper,(RecommendsV3Item) item,pos);
    }

    public  void bindItem(BaseListViewHolder holder, RecommendsV3Item item, final int itemPos){
        // Rows with an unknown style keep whatever their recycled views already show.
        switch (item.getRecommend_style()){
            case 1:
                bindCard1(holder,item,itemPos);
                break;
            case 2:
                bindCard2(holder,item,itemPos);
                break;
            case 3:
                bindCard4(holder,item,itemPos);
                break;
            case 4:
                bindCard3(holder,item,itemPos);
                break;
            default:
                break;

        }
    }

    private void bindCard4(BaseListViewHolder holder, final RecommendsV3Item item, int itemPos) {
        // The holder, id, style and contents are stored so that the listeners and the reply
        // handler can later rebind this row.
        card4Holder = holder;
        this.card4RecommendId = item.getRecommend_id();
        card4Style = item.getRecommend_style();
        holder.setText(R.id.tv_title_item_card4,item.getRecommend_name());
        card4Contents = item.getContents();
        bindCard4Videos(card4Contents,holder,itemPos);

    }

    /**
     * Up to six views are filled, one per entry in card4Contents. The
     * width example (three tiles across 70% of the screen less 62 dp): a 1080 px screen at density
     * 3 gives (756 - 186) / 3 = 190 px.
     */
    private void bindCard4Videos(final List<RecommendContents> card4Contents, final BaseListViewHolder holder, final int itemPos) {
        int[] card4TvViewIds = new int[]{ R.id.tv_item_rv_1_card4, R.id.tv_item_rv_2_card4, R.id.tv_item_rv_3_card4, R.id.tv_item_rv_4_card4, R.id.tv_item_rv_5_card4, R.id.tv_item_rv_6_card4};

        // Fills min(6, contents size) tiles. Text and views are written through the card4Holder
        // field.
        for(int i =0;i<this.card4ViewIds.length && i<card4Contents.size();i++){
            card4Holder.setText(card4TvViewIds[i],card4Contents.get(i).getVideoName());
            CornersImageView cornersImageView = (CornersImageView)card4Holder.getView(this.card4ViewIds[i]);
            ImageLoader2.setViewSizeByRatio(cornersImageView, (ScreenUtils.getScreenWidth(context)* 7 /10 - DisplayUtils.dpToPx(context, 30 + 16 + 16) )/3, 16, 10);
            ImageLoader.getInstance().load(context,card4Contents.get(i).getScreenShotUrl(),cornersImageView, R.drawable.skin_default_load_failure_16_9);
            // Each tile gets the shared listener, which finds the clicked tile by comparing its
            // view id with the card id arrays.
            cornersImageView.setOnClickListener(createItemClickListener(holder, itemPos));
        }
        card4Holder.getView(R.id.iv_huanyipi_item_card4).setOnClickListener(createItemClickListener(holder, itemPos));
    }



    private void bindCard3(final BaseListViewHolder holder, final RecommendsV3Item item, final int itemPos) {
        card3Holder = holder;
        // A one-element array lets the anonymous listener below change the count. It restarts at 0
        // each time the list rebinds this row, so the first press requests entries 7 to 12 and the
        // second requests 13 to 18.
        final int [] clickTimes = new int[]{0};
        this.card3RecommendId = item.getRecommend_id();
        this.card3Style = item.getRecommend_style();
        holder.setText(R.id.tv_title_item2_card3,item.getRecommend_name());
        holder.setText(R.id.tv_introduce_item_card3,item.getRecommend_desc());
        ImageView huanyipi_card3 = (ImageView)holder.getView(R.id.iv_huanyipi_item_card3);
        huanyipi_card3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( items != null){
                    // The recommend id sent to the server is read from items at this row's
                    // position, not from card3RecommendId.
                    String recommendId = items.get(itemPos).getRecommend_id();
                    RecommendV3Adapter.this.fragment.showLoading();
                    RecommendV3Adapter.this.currentRecommendId = RecommendV3Adapter.this.card3RecommendId;
                    RecommendV3Adapter.this.currentStyle = RecommendV3Adapter.this.card3Style;
                    clickTimes[0] += 6;
                    RecommendV3Adapter.this.loadMoreCards(clickTimes[0]+1,clickTimes[0]+6,recommendId,holder,itemPos);

                }
            }
        });
        // Copies the item's contents into the adapter-owned list, because bindCard3Videos removes
        // entries from it.
        card3Contents.clear();
        card3Contents.addAll(item.getContents());
        bindCard3Videos(card3Contents,holder,itemPos);

    }

    /**
     * 卡3最上面显示三个视频，下面显示3个视频。后面换一批移除下面3个视频。卡3下面3个控件采用轮播图，有标题，描述
     * @param card3Contents
     * @param holder
     * @param itemPos
     */
    private void bindCard3Videos(final List<RecommendContents> card3Contents, final BaseListViewHolder holder, final int itemPos) {
        // The parameter has the same name as the field, but the body uses this.card3Contents.
        // Every call site passes that same field, so both refer to one list.
        List <RecommendContents> bottomContents = new ArrayList<>();
        // 上面三个控件的id（从上到下）
        final int[] card3TvViewIds = new int[]{ R.id.tv_item_rv_1_card3, R.id.tv_item_rv_2_card3, R.id.tv_item_rv_3_card3};
        int icon_failure = R.drawable.skin_default_load_failure_16_9;
        int[] card3IconFailure = new int[]{ icon_failure, icon_failure, icon_failure};

        //移除了下面的3个控件的数据，数据存入List
        for (int i = this.card3Contents.size() -1;i>-1;i--){
            if(i < this.card3Contents.size() - 3){
                bottomContents.add(this.card3Contents.get(i));
                this.card3Contents.remove(i);
            }
        }
        // After the split at most three entries remain, so indexes stay within the three-element
        // id arrays.
        for( int i =0;i < this.card3Contents.size();i++){
            final RecommendContents contents = this.card3Contents.get(i);
            holder.setText(card3TvViewIds[i], contents.getVideoName());
            CornersImageView cornersImageView = (CornersImageView)holder.getView(card3ViewIds[i]);
            ImageLoader2.setViewSizeByRatio(cornersImageView, (ScreenUtils.getScreenWidth(context)* 7 /10 - DisplayUtils.dpToPx(context, 30 + 16 + 16) )/3, 16, 10);
            ImageLoader.getInstance().load(context,contents.getScreenShotUrl(),cornersImageView, R.drawable.skin_default_load_failure_16_9);
            cornersImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The recommend id passed along is the one at the next row position, wrapping
                    // around. With itemPos 2 and four rows, row 3's id is used.
                    RecommendContents downloadRecommend = contents;
                    TVMainActivity.getInstance().navigator.openVideoFromColumn(downloadRecommend,nextRowRecommendId(itemPos));

                }
            });
        }
        // 最下面三个控件
        FilmBanner filmBanner = (FilmBanner)holder.getView(R.id.adgallery_item_card3);

        // The three arrays run parallel to bottomContents and have length 0 when nothing moved to
        // the banner.
        String[] videoUrls = new String[bottomContents.size()];
        String[] videoNames = new String[bottomContents.size()];
        String[] videoDesc = new String[bottomContents.size()];
        for(int i=0;i<bottomContents.size();i++){
            RecommendContents recommendContents = bottomContents.get(i);
            videoUrls[i] = recommendContents.getScreenShotUrl();
            videoNames[i]=recommendContents.getVideoName();
            videoDesc[i]=recommendContents.getDescription();
        }
        filmBanner.initBanner(WOTVApplication.getInstance(),videoUrls,card3IconFailure, 3000,videoNames,videoDesc,null,0,0);

        final List<RecommendContents> finalBottomContents = bottomContents;
        // The banner's click position indexes bottomContents in the same order as the arrays
        // passed to initBanner.
        filmBanner.setMyOnItemClickListener(new FilmBanner.OnBannerClickListener() {
            @Override
            public void onBannerClick(int pos) {
                // RecommendContents can be assigned to Video, so each entry is passed straight to
                // the navigator.
                Video video = finalBottomContents.get(pos);
                TVMainActivity.getInstance().navigator.openVideoFromColumn(video,nextRowRecommendId(itemPos));
            }
        });
    }

    private void bindCard2(BaseListViewHolder holder, final RecommendsV3Item item, final int itemPos) {
        // The stored holder and contents are read by bindCard2Videos and by the reply handler.
        this.card2RecommendId = item.getRecommend_id();
        this.card2Style = item.getRecommend_style();
        this.card2Holder = holder;
        holder.setText(R.id.tv_title_item_card2,item.getRecommend_name());
        this.card2Contents = item.getContents();
        bindCard2Videos(holder,itemPos);

    }

    /**
     * Reads card2Holder and card2Contents from fields, not parameters. Up to three views are
     * filled, one per entry.
     */
    private void bindCard2Videos(final BaseListViewHolder holder, final int itemPos) {
        final int[] card2TvViewIds = new int[]{ R.id.tv_item_rv_1_card2, R.id.tv_item_rv_2_card2, R.id.tv_item_rv_3_card2};
        // Fills min(3, card2Contents size) tiles from the fields, so card2Contents must be set
        // before this call.
        for(int i =0;i<this.card2ViewIds.length && i<this.card2Contents.size();i++){
            this.card2Holder.setText(card2TvViewIds[i],this.card2Contents.get(i).getVideoName());
            CornersImageView cornersImageView = (CornersImageView)this.card2Holder.getView(this.card2ViewIds[i]);
            ImageLoader2.setViewSizeByRatio(cornersImageView, (ScreenUtils.getScreenWidth(context)* 7 /10 - DisplayUtils.dpToPx(context, 30 + 16 + 16) )/3, 16, 10);
            ImageLoader.getInstance().load(context,this.card2Contents.get(i).getScreenShotUrl(),cornersImageView, R.drawable.skin_default_load_failure_16_9);
            cornersImageView.setOnClickListener(createItemClickListener(holder, itemPos));
        }
        this.card2Holder.getView(R.id.iv_huanyipi_item_card2).setOnClickListener(createItemClickListener(holder, itemPos));
    }


    private void bindCard1(BaseListViewHolder holder, final RecommendsV3Item item, int itemPos) {
        this.card1Holder = holder;
        // The listener reads the card fields only when clicked, so it is safe to attach it before
        // they are assigned below.
        holder.getView(R.id.iv_huanyipi_item_card1).setOnClickListener(createItemClickListener(holder, itemPos));
        this.card1RecommendId = item.getRecommend_id();
        this.card1Style = item.getRecommend_style();
        holder.setText(R.id.tv_title_item_card1,item.getRecommend_name());
        // The card1 change-batch handler later removes entries from this same list.
        card1Contents = item.getContents();
        bindCard1Videos(card1Contents,holder,itemPos);

    }

    /**
     * Up to three rows are filled, one per entry in contents. One icon Drawable is loaded per row.
     */
    private void bindCard1Videos(List<RecommendContents> contents, BaseListViewHolder holder, int itemPos) {
        final int[] card1TvViewIds = new int[]{ R.id.tv_item_rv_1_card1, R.id.tv_item_rv_2_card1, R.id.tv_item_rv_3_card1};
        int[] card1SubTitleViewIds={R.id.tv_tag_1_card1, R.id.tv_tag_2_card1, R.id.tv_tag_3_card1};

        // Fills min(3, contents size) rows, each with a tag text, a description and a screenshot.
        for(int i =0;i< card1ViewIds.length && i< contents.size();i++){
            RecommendContents contents1 = contents.get(i);
            this.card1Holder.setText(card1SubTitleViewIds[i], contents1.getVideoName());
            TextView textView = (TextView) this.card1Holder.getView(card1TvViewIds[i]);
            textView.setText(contents1.getDescription());
            Drawable draw = context.getResources().getDrawable(R.drawable.icon_bofang);
            int pix = DisplayUtils.dpToPx(context, 15);
            // setCompoundDrawables draws with the drawable's own bounds, so the icon is sized to
            // 15 dp square first.
            draw.setBounds(0,0,pix,pix);
            textView.setCompoundDrawables(draw,null,null,null);
            CornersImageView cornersImageView = (CornersImageView)this.card1Holder.getView(card1ViewIds[i]);
            ImageLoader2.setViewSizeByRatio(cornersImageView, (ScreenUtils.getScreenWidth(context)* 7 /10 - DisplayUtils.dpToPx(context, 30 + 16 + 16) )/3, 16, 10);
            ImageLoader.getInstance().load(context,contents1.getScreenShotUrl(),cornersImageView, R.drawable.skin_default_load_failure_16_9);
            cornersImageView.setOnClickListener(createItemClickListener(holder, itemPos));
        }
    }

    /**
     * One listener type serves every tile and change-batch button. It checks the clicked view's id
     * against all four card id arrays. Because the id test comes first in each condition, a card's
     * contents list is only read when one of its own views was clicked.
     */
    private View.OnClickListener createItemClickListener(BaseListViewHolder holder, final int itemPos){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                for(int i=0 ;i<card1ViewIds.length;i++){
                    if(card1ViewIds[i]==id && i<card1Contents.size()){
                        // Same next-row id lookup as in bindCard3Videos.
                        RecommendContents downloadRecommend = card1Contents.get(i);
                        TVMainActivity.getInstance().navigator.openVideoFromColumn(downloadRecommend,nextRowRecommendId(itemPos));
                    }
                }

                for (int i =0 ;i<card2ViewIds.length;i++){
                    if(card2ViewIds[i] == id && i<card2Contents.size()){
                        // Card2 tiles pass the video name to d_2.a instead of opening the video.
                        d_2.a(card2Contents.get(i).getVideoName());
                    }
                }
                for (int i = 0;i<card3ViewIds.length;i++){
                    if(card3ViewIds[i] == id && i<RecommendV3Adapter.this.card3Contents.size()){
                        RecommendContents downloadRecommend = RecommendV3Adapter.this.card3Contents.get(i);
                        TVMainActivity.getInstance().navigator.openVideoFromColumn(downloadRecommend,nextRowRecommendId(itemPos));
                    }
                }
                for (int i = 0;i<card4ViewIds.length;i++){
                    if(card4ViewIds[i] == id && i<RecommendV3Adapter.this.card4Contents.size()){
                        RecommendContents downloadRecommend = RecommendV3Adapter.this.card4Contents.get(i);
                        TVMainActivity.getInstance().navigator.openVideoFromColumn(downloadRecommend,nextRowRecommendId(itemPos));
                    }
                }
                switch (id){
                    case R.id.iv_huanyipi_item_card1:
                        RecommendV3Adapter.this.fragment.showLoading();
                        currentRecommendId = card1RecommendId;
                        currentStyle = card1Style;
                        // The first press on card1 uses data already held when six entries
                        // arrived, and does not call the server. Later presses fetch three at a
                        // time. For example, once the offset is 6, the next press requests items
                        // 7 to 9.
                        if(card1Expanded){
                            loadMoreCards(card1Offset +1,card1Offset +3,items.get(itemPos).getRecommend_id(),holder,itemPos);
                            card1Offset +=3;
                        } else {
                            // With exactly six entries held, the first three are dropped and the
                            // remaining three are shown. The offset becomes 6, so the next press
                            // requests entries 7 to 9.
                            if(card1Contents.size() ==6){
                                card1Contents.remove(0);
                                card1Contents.remove(0);
                                card1Contents.remove(0);
                                card1Offset = 6;
                                bindCard1Videos(card1Contents,holder,itemPos);
                                fragment.hideLoading();
                            } else {
                                // With any other count, such as three, the offset goes from 0 to
                                // 3, entries 4 to 6 are requested, and the offset ends at 6.
                                card1Offset += card1Contents.size();
                                loadMoreCards(card1Offset +1,card1Offset +3,items.get(itemPos).getRecommend_id(),holder,itemPos);
                                card1Offset +=3;
                            }
                            card1Expanded = true;
                        }
                        break;
                    case R.id.iv_huanyipi_item_card2:
                        RecommendV3Adapter.this.fragment.showLoading();
                        currentRecommendId = card2RecommendId;
                        currentStyle = card2Style;
                        // The offset advances by the number of entries now shown. With three
                        // shown, the first press requests 4 to 6, and if three come back, the next
                        // requests 7 to 9.
                        card2Offset += card2Contents.size();
                        loadMoreCards(card2Offset +1,card2Offset +3,items.get(itemPos).getRecommend_id(),holder,itemPos);
                        break;
                    case R.id.iv_huanyipi_item_card3:
                        RecommendV3Adapter.this.fragment.showLoading();
                        currentRecommendId = card3RecommendId;
                        currentStyle = card3Style;
                        // Advances by six per press, so the first press requests 7 to 12.
                        card3Offset += 6;
                        loadMoreCards(card3Offset +1,card3Offset +6,items.get(itemPos).getRecommend_id(),holder,itemPos);
                        break;
                    case R.id.iv_huanyipi_item_card4:
                        RecommendV3Adapter.this.fragment.showLoading();
                        currentRecommendId = card4RecommendId;
                        currentStyle = card4Style;
                        // Same six-step paging as card3. After resetOffsets, the first press again
                        // requests 7 to 12.
                        card4Offset += 6;
                        loadMoreCards(card4Offset +1,card4Offset +6,items.get(itemPos).getRecommend_id(),holder,itemPos);
                        break;
                }
            }
        };
    }

    /**
     * 各个控件的换一批
     *  @param start  start
     * @param end end
     * @param recommendId  recommendId
     * @param holder  holder
     */
    private void loadMoreCards(int start, int end, String recommendId, final BaseListViewHolder holder, final int itemPos) {

        // Without a mobile number nothing is sent, and the loading indicator is hidden at once.
        if(!TextUtils.isEmpty(mobileNumber)){
            // Keys and values pair by index, and start and end are sent as decimal strings.
            String [] keys = new String[]{"mobile","recommend_id","start","end"};
            String [] values =new String[]{mobileNumber, recommendId, start + "", end +""};
            try {
                httpClient.postEncrypted("http://tv.video.example:8090/wovideo/3.0.0/video/queryMoreCard",
                        keys,values,true, new RecommendV3ExchangeCallback() {
                            @Override
                            public void onResponse(Object response) {
                                // The callback delivers the reply as a list of contents, which is
                                // cast here without a check.
                                List<RecommendContents> responses= (List<RecommendContents>) response;
                                handleResponse(responses);
                            }
                            @Override
                            public void onError(Call call, Exception e) {
                                LogUtils.error("FragmentRecommendV3",e.toString());
                                RecommendV3Adapter.this.fragment.hideLoading();
                            }
                            /**
                             * 卡1、卡2、卡3、卡4换一批
                             * @param responseList
                             */
                            public void handleResponse(List<RecommendContents> responseList) {
                                // An empty or missing reply changes nothing, and the loading
                                // indicator is hidden either way.
                                if(DeviceNetworkUtils.isListNotEmpty(responseList)){
                                    // Routed by the style recorded at press time, with styles 3
                                    // and 4 crossed over as in bindItem. The holder and row
                                    // position are the ones captured when the request was made.
                                    switch (RecommendV3Adapter.this.currentStyle) {
                                        case CARD_STYLE_1:
                                            // Replaces the displayed batch. For card3, a reply of
                                            // six entries is split again by bindCard3Videos: the
                                            // last three go on top and the first three go to the
                                            // banner in reverse order.
                                            if (card1Contents.size() > 0) {
                                                card1Contents.clear();
                                            }
                                            card1Contents.addAll(responseList);
                                            bindCard1Videos(card1Contents, holder, itemPos);
                                            break;
                                        case CARD_STYLE_2:
                                            if (card2Contents.size() > 0) {
                                                card2Contents.clear();
                                            }
                                            card2Contents.addAll(responseList);
                                            bindCard2Videos(holder, itemPos);
                                            break;
                                        case CARD_STYLE_3:
                                            if (card4Contents.size() > 0) {
                                                card4Contents.clear();
                                            }
                                            card4Contents.addAll(responseList);
                                            bindCard4Videos(card4Contents, holder, itemPos);
                                            break;
                                        case CARD_STYLE_4:
                                            if (card3Contents.size() > 0) {
                                                card3Contents.clear();
                                            }
                                            card3Contents.addAll(responseList);
                                            bindCard3Videos(card3Contents, holder, itemPos);
                                            break;
                                    }
                                }
                                RecommendV3Adapter.this.fragment.hideLoading();
                            }

                            @Override
                            public void onError(String status, String message) {
                                RecommendV3Adapter.this.fragment.hideLoading();
                                // For these three status codes a login-expired dialog is shown,
                                // which needs the context to be a BaseActivity.
                                if ("98".equals(status) || "97".equals(status) || "99".equals(status)) {
                                    ((BaseActivity)context).showLoginExpiredDialog(message);
                                }
                            }
                        });
            } catch (Exception e) {
                // Exceptions thrown while building or sending the request are logged and not
                // rethrown.
                CrashHandler.getInstance().logException("FragmentRecommendV3",e);
            }
        } else {
            RecommendV3Adapter.this.fragment.hideLoading();
        }



    }

    /**
     * The recommend id of the row after itemPos, wrapping around to the first row after the last.
     */
    private String nextRowRecommendId(int itemPos) {
        // Wraps to row 0 after the last row. With one row, the row's own id is returned. items is
        // not empty here because a row exists at itemPos.
        return items.get((itemPos + 1) % items.size()).getRecommend_id();
    }

    /**
     * Only the four offsets are reset. card1Expanded and card3's per-bind press count are left
     * unchanged.
     */
    public void resetOffsets(){
        card1Offset = 0;
        card2Offset = 0;
        card3Offset = 0;
        card4Offset = 0;
    }

}
