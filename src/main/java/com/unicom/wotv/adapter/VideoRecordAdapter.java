/*
 * Binds play-history records to recycler cards showing a title, a brief, and a poster whose
 * container is sized to a 16:9 ratio from a shared item width. That width is one third of the
 * screen width minus 32dp, computed once in the constructor. Each bind attaches fresh click and
 * long-click handlers that hold the record and forward it to whichever listener is set when the
 * tap happens.
 */
package com.unicom.wotv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.common.base.recyclerview.SimpleRecyclerViewAdapter;
import com.unicom.common.model.db.PlayVideoRecord;
import com.unicom.common.utils.DisplayUtils;
import com.unicom.common.utils.ImageLoader;
import com.unicom.common.utils.ImageLoader2;
import com.unicom.common.utils.ScreenUtils;
import com.unicom.wotv.R;

import java.util.List;

/** <pre>
 * Description: 视频播放历史记录列表
 * </pre>
 */
public class VideoRecordAdapter extends SimpleRecyclerViewAdapter {
    private Context context;

    /**
     * A third of the screen width after 32dp is taken off. On a 1080px screen at density 3, 32dp
     * is 96px, so each item is (1080 - 96) / 3 = 328px wide.
     */
    private int itemWidth;

    private boolean selectable = false;

    private OnVideoLongClickListener longClickListener;

    private OnVideoClickListener clickListener;

    @Override
    protected void convert(BaseRecyclerViewHolder baseRecyclerViewHolder, Object item, int position) {
        // Items must be PlayVideoRecord instances, or this cast fails.
        bindRecord(baseRecyclerViewHolder, (PlayVideoRecord) item, position);
    }
    
    public VideoRecordAdapter(Context context, int itemLayoutId, List dataList) {
        super(context, itemLayoutId, dataList);
        this.itemWidth = (ScreenUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 32.0F))
                / 3;
        this.context = context;
    }

    protected void bindRecord(BaseRecyclerViewHolder holder, PlayVideoRecord record, int position) {
        holder.setText(R.id.title, record.getVideoName());

        holder.setText(R.id.brief, record.getVideoDes());

        RelativeLayout layout = (RelativeLayout) holder.getView(R.id.video_img_layout);

        ImageView poster = (ImageView) holder.getView(R.id.video_img);

        // The container, not the ImageView, is sized, so the poster fills a 16:9 box of itemWidth.
        ImageLoader2.setViewSizeByRatio(layout, this.itemWidth, 16, 9);

        ImageLoader.getInstance().load(context, record.getVideoPoster(), poster,
                R.drawable.skin_default_load_failure_4_3);

        // New handlers are created on each bind, so a recycled card always reports the record it
        // currently shows.
        layout.setOnLongClickListener(new VideoLongClickHandler(record));
        layout.setOnClickListener(new VideoClickHandler(record));
    }

    public OnVideoLongClickListener getLongClickListener() {
        return longClickListener;
    }

    public void setLongClickListener(OnVideoLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    /**
     * Applies only to cards bound after the change; cards already shown keep their size.
     */
    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public OnVideoClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(OnVideoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnVideoLongClickListener {
        void onVideoLongClick(PlayVideoRecord record);
    }

    public interface OnVideoClickListener {
        void onVideoClick(PlayVideoRecord record);
    }

    private class VideoLongClickHandler implements View.OnLongClickListener {

        private PlayVideoRecord record;

        public VideoLongClickHandler(PlayVideoRecord record) {
            this.record = record;
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long press, so the plain click handler does not also
            // fire.
            if (longClickListener != null) longClickListener.onVideoLongClick(record);
            return true;
        }
    }
    
    private class VideoClickHandler implements View.OnClickListener {

        private PlayVideoRecord record;

        public VideoClickHandler(PlayVideoRecord record) {
            this.record = record;
        }

        @Override
        public void onClick(View v) {
            // The listener is read at tap time, so one set after binding still receives clicks.
            if (clickListener != null) clickListener.onVideoClick(record);
        }
    }
}
