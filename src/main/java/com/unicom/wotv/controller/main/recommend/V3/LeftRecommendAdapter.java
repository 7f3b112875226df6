/*
 * List adapter for the left column's video cards. For each non-null RecommendContents it sets the
 * title, sizes the cover to a 16:10 box derived from the screen width, and loads the screenshot
 * with a fallback drawable. A tap opens the video through the main activity's navigator together
 * with the stored recommend id. The fragment sets that id from the style-5 group and reads it back
 * when it pages more cards.
 */
package com.unicom.wotv.controller.main.recommend.V3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.unicom.common.base.listview.BaseListViewHolder;
import com.unicom.common.base.listview.CommonAdapter;
import com.unicom.common.utils.DisplayUtils;
import com.unicom.common.utils.ImageLoader;
import com.unicom.common.utils.ImageLoader2;
import com.unicom.common.utils.LogUtils;
import com.unicom.common.utils.ScreenUtils;
import com.unicom.common.view.CornersImageView;
import com.unicom.wotv.R;
import com.unicom.wotv.controller.main.TVMainActivity;
import com.unicom.wotv.model.network.RecommendContents;

import java.util.List;

public class LeftRecommendAdapter extends CommonAdapter<RecommendContents> {
    private int hotVideoWidth;
    private int hotVideoHeight;
    /**
     * The click listener reads this field when the tap happens, not when the row is bound. A later
     * setRecommendId therefore applies to rows that are already shown.
     */
    private String recommendId;
    @Override
    public void convert(BaseListViewHolder holder, RecommendContents bean, int position) {
        bindItem(holder, bean, position);
    }

    public LeftRecommendAdapter(Context context, List<RecommendContents> datas) {
        super(context, datas, R.layout.item_rv_left_recommend);
        mContext = context;
    }

    public void bindItem(BaseListViewHolder holder, final RecommendContents item, int position){
        if(item != null){
            holder.setText(R.id.tv_title_item_recommend, item.getVideoName());
            CornersImageView ivItem  = (CornersImageView) holder.getView(R.id.iv_item_rv_recommend);
            // The width is 30% of the screen minus 34dp, using integer math. On a 1080px-wide
            // screen at density 3 that is 324 − 102 = 222px.
            ImageLoader2.setViewSizeByRatio(ivItem, (ScreenUtils.getScreenWidth(mContext) * 3 / 10 - DisplayUtils.dpToPx(mContext, 34.0F)), 16, 10);
            ImageLoader.getInstance().load(mContext, item.getScreenShotUrl(), ivItem, R.drawable.skin_default_load_failure_16_9);
            ivItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TVMainActivity.getInstance().navigator.openVideoFromColumn(item, recommendId);
                }
            });
        }
    }
    /**
     * Uses the same width formula as bindItem. The height is the width times 10/16, truncated, so
     * a width of 222 gives a height of 138.
     */
    private void computeItemSize() {
        hotVideoWidth = ScreenUtils.getScreenWidth(mContext) * 3 / 10 - DisplayUtils.dpToPx(mContext, 34.0F);
        hotVideoHeight = hotVideoWidth*10/16;
        LogUtils.debug("test", "hotVideoW=" + hotVideoWidth + "hotVideoH=" + hotVideoHeight);
    }
    /**
     * Copies the computed size into the view's layout params. Until computeItemSize has run, both
     * values are 0.
     */
    private void applyItemSize(ImageView iv) {
        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        lp.width = hotVideoWidth;
        lp.height = hotVideoHeight;
        iv.setLayoutParams(lp);
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    public String getRecommendId() {
        return recommendId;
    }
}
