/*
 * Shows a numbered list of videos, each with a selected or unselected icon derived from its action
 * status, and toggles that status on tap. The toggle updates the icon in place and reports the
 * video with its new state to the listener registered by setOnEnshrineChangeListener.
 */
package com.unicom.wotv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.common.base.recyclerview.SimpleRecyclerViewAdapter;
import com.unicom.common.model.db.Video;
import com.unicom.wotv.R;

import java.util.List;

public class EnshrineChannelAdapter extends SimpleRecyclerViewAdapter {

    private OnEnshrineChangeListener listener;

    public interface OnEnshrineChangeListener{
        public void onEnshrineChanged(Video video, boolean isEnshrined);
    }

    public EnshrineChannelAdapter(Context context, List<Video> list) {
        super(context, R.layout.list_item_enshrine_channel, list);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder convertView, Object item, int position) {
        bindVideo(convertView, (Video)item, position);
    }

    /**
     * 设置Item的数据
     */
    protected void bindVideo(BaseRecyclerViewHolder convertView, final Video video, final int position) {
        final ImageView imageView = convertView.getImageView(R.id.list_item_enshrine_channel_iv);
        // ThumbDown shows as selected; every other status, ThumbUp included, shows the unselected
        // icon.
        if(video.getActionStatus() == Video.ThumbDown){
            // 根据选中/未选中状态加载背景
            imageView.setImageResource(R.drawable.icon_enshrine_channel_selected);
        }else{
            imageView.setImageResource(R.drawable.icon_enshrine_channel_unselected);
        }

        TextView textView = convertView.getTextView(R.id.list_item_enshrine_channel_tv);
        // 需要加上名次，如1.anhui 2.xiang gang...
        textView.setText((position + 1) + "." + video.getVideoName());

        // 设置点击监听器，处理选中/未选中事件
        convertView.getConvertView().setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // With no listener set, a tap changes nothing: neither the status nor the icon.
                if(listener != null){
                    // ThumbDown flips to ThumbUp; any other status becomes ThumbDown, so the first
                    // tap on such a video reports true.
                    if(video.getActionStatus() == Video.ThumbDown){
                        video.setActionStatus(Video.ThumbUp);
                    }else{
                        video.setActionStatus(Video.ThumbDown);
                    }

                    if(video.getActionStatus() == Video.ThumbDown){
                        // 根据选中/未选中状态加载背景
                        imageView.setImageResource(R.drawable.icon_enshrine_channel_selected);
                        video.setActionStatus(Video.ThumbDown);
                        // isEnshrined is true exactly when the new status is ThumbDown.
                        listener.onEnshrineChanged(video, true);
                    }else{
                        imageView.setImageResource(R.drawable.icon_enshrine_channel_unselected);
                        video.setActionStatus(Video.ThumbUp);
                        listener.onEnshrineChanged(video, false);
                    }
                }
            }
        });
    }

    public void setOnEnshrineChangeListener(OnEnshrineChangeListener listener) {
        this.listener = listener;
    }
}
