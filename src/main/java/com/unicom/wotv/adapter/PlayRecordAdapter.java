/*
 * Shows play-history rows with a name, a description, an image, a line marking status "0" and a
 * pay-status icon. In edit mode each row reveals a check overlay. A row's checked state is kept in
 * its PlayRecordItem's choosed flag, which the checkbox listener writes back into mDatas. Tapping
 * the overlay in edit mode toggles the checkbox, so every state change passes through that
 * listener.
 */
package com.unicom.wotv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.unicom.common.base.listview.BaseListViewHolder;
import com.unicom.common.base.listview.CommonAdapter;
import com.unicom.common.utils.ImageLoader;
import com.unicom.wotv.R;
import com.unicom.wotv.model.network.PlayRecordItem;

import java.util.ArrayList;

public class PlayRecordAdapter extends CommonAdapter {
	
	/**
	 * Read on every bind; after setEditMode, rows change only when they are bound again.
	 */
	private boolean editMode = false;
	 /**
     * 构造方法
     *
     * @param context 上下文
     * @param datas   数据
     */
	public PlayRecordAdapter(Context context, ArrayList<PlayRecordItem> datas,boolean isEditMode) {
        super(context, datas, R.layout.list_item_play_record);
        editMode = isEditMode;
    }

	@Override
	public void convert(BaseListViewHolder holder, Object item, int position) {
		// Items must be PlayRecordItem instances, or this cast fails.
		bindView(holder, (PlayRecordItem)item, position);
	}
	
	public void bindView(final BaseListViewHolder holder, final PlayRecordItem record, final int position) {
		View view = holder.getConvertView();
		ImageView mImgeView = (ImageView) view.findViewById(R.id.play_record_intro_iv);
		final RelativeLayout checkView = (RelativeLayout)holder.getView(R.id.check_view);
		final CheckBox checkBox = (CheckBox)holder.getView(R.id.check_box);
		View downLine = holder.getView(R.id.video_down_line);
		
		// equals is called on the record's value, so a null video status throws here.
		if (record.getVideoStatus().equals("0")) {
			downLine.setVisibility(View.VISIBLE);
		} else {
			downLine.setVisibility(View.GONE);
		}
		
		// 给CheckBox设置事件
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 将CheckBox的选中状况记录下来
            	((PlayRecordItem) mDatas.get(position)).setChoosed(isChecked);
            	if(isChecked){
            		checkView.setBackgroundColor(mContext.getResources().getColor(R.color.delete_record_bg));
            	}else{
            		checkView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent_bg));
            	}
            }
        });
        
        checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside edit mode taps are ignored. Inside it, the stored flag is inverted and
                // applied through setChecked, which triggers the listener above.
                if (editMode)
                    checkBox.setChecked(!((PlayRecordItem) mDatas.get(position)).isChoosed());
            }
        });
        
        ImageLoader.getInstance().load(mContext, record.getImgUrl(), mImgeView, R.drawable.skin_default_load_failure_71_100);
        
        if(record.isChoosed()){
        	checkBox.setChecked(true);
        }else{
        	checkBox.setChecked(false);
        }
        
		// 根据editMode是否处于编辑模式去显示或隐藏checkBox
        if (editMode) {
        	checkView.setVisibility(View.VISIBLE);
        } else {
        	checkView.setVisibility(View.GONE);
        }
        holder.setText(R.id.play_record_intro_name_tv, record.getName());
		holder.setText(R.id.play_record_intro_tips_tv,
				record.getDescription());
		// "1".equals tolerates null values. The icon appears only when need status is "1"; pay
		// status "0" picks the need-to-pay icon and any other value picks the paid icon.
		if ("1".equals(record.getNeedStatus())) {
			holder.setVisible(R.id.play_record_intro_pay_status_iv, true);
			if ("0".equals(record.getPayStatus())) {
				holder.setImageResource(R.id.play_record_intro_pay_status_iv,
						R.drawable.icon_pay_type_need);
			} else {
				holder.setImageResource(R.id.play_record_intro_pay_status_iv,
						R.drawable.icon_pay_type_has);
			}
		} else {
			holder.setVisible(R.id.play_record_intro_pay_status_iv, false);
		}
	}
	
	public boolean getEditMode() {
		return editMode;
	}

	public void setEditMode(boolean mEditMode) {
		this.editMode = mEditMode;
	}
	
}
