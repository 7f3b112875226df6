/*
 * Shows video posters under a column in three columns, each with a name and a selection overlay.
 * The constructor fixes the cover width and reads the theme once. bindVideo sizes both the poster
 * and the overlay to that width at 71:100. It then sets the name colour by theme and toggles the
 * overlay and check box from Video.isSelected.
 */
package com.unicom.wotv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.common.base.recyclerview.SimpleRecyclerViewAdapter;
import com.unicom.common.model.db.Video;
import com.unicom.common.utils.DisplayUtils;
import com.unicom.common.utils.ImageLoader;
import com.unicom.common.utils.ImageLoader2;
import com.unicom.common.utils.ScreenUtils;
import com.unicom.wotv.R;
import com.zhy.a.d_2;

import java.util.List;

/**
 * 栏目下的视频信息列表适配器
 */
public class VideoCoverAdapter extends SimpleRecyclerViewAdapter {
    private int itemWidth;//视频封面的宽度
    private boolean whiteTheme;

    public VideoCoverAdapter(Context context, int resource,List datas) {
        super(context, resource,datas);
        // Three covers share 70% of the screen less 134dp. Multiplying before dividing keeps
        // integer precision: a 1080px screen where 134dp is 402px gives (756 - 402) / 3 = 118px.
        itemWidth = (ScreenUtils.getScreenWidth(context) * 7 / 10 - DisplayUtils.dpToPx(context,134)) / 3;
        // The theme is checked only here, so a theme change needs a new adapter; any value other
        // than "white" counts as the dark theme.
        this.whiteTheme = d_2.a().e().equals("white");
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, Object data, int position) {
        bindVideo(holder, (Video) data, position);
    }

    protected void bindVideo(BaseRecyclerViewHolder holder, Video video, final int position) {
        ImageView posterIv = holder.getImageView(R.id.video_poster);
        View coverView = holder.getView(R.id.video_cover);
        ImageLoader2.setViewSizeByRatio(posterIv,itemWidth,71,100);
        // The overlay gets the same size as the poster so it covers it exactly.
        ImageLoader2.setViewSizeByRatio(coverView,itemWidth,71,100);
        ImageLoader.getInstance().load(context, video.getScreenUrl(), posterIv, R.drawable.skin_default_load_failure_71_100);
        holder.setText(R.id.video_name,video.getVideoName());//视频名称

        if (whiteTheme){
            holder.setTextColor(R.id.video_name,context.getResources().getColor(R.color.skin_muti_screen_selected_video_name));
        }else{
            holder.setTextColor(R.id.video_name,context.getResources().getColor(R.color.skin_muti_screen_selected_video_name_white));
        }
        if (video.isSelected()){//选中
            holder.setVisible(R.id.video_cover,true);
            holder.setChecked(R.id.check_box,true);
        }else{//未选中
            holder.setVisible(R.id.video_cover,false);
            holder.setChecked(R.id.check_box,false);
        }
    }
}
