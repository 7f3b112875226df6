/*
 * Fills a ListView with a channel's programs, showing start and end times, the name and a status
 * cell. The status cell is a text label for two UI types; otherwise it is a booking icon that
 * reflects the reservation flag. Row clicks go to an OnProgramActionListener registered through
 * setProgramListener, and while none is registered, clicks do nothing. For uiType 3, a click marks
 * the program reserved locally and swaps in the booked icon at once.
 */
package com.unicom.wotv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.unicom.common.base.listview.BaseListViewHolder;
import com.unicom.common.base.listview.CommonAdapter;
import com.unicom.common.model.db.LiveChannelProgram;
import com.unicom.common.utils.DateUtils;
import com.unicom.wotv.R;

import java.util.List;

public class ChannelProgramAdapter extends CommonAdapter {

	private Context context;
	/**
	 * Null until setProgramListener is called.
	 */
	private OnProgramActionListener listener;

	public ChannelProgramAdapter(Context context, List<LiveChannelProgram> channelProgramList) {
		super(context, channelProgramList, R.layout.sopcast_tv_channel_program_item);
		this.context = context;
	}

	@Override
	public void convert(BaseListViewHolder viewHolder, Object item, int position) {
		bindItem(viewHolder, (LiveChannelProgram) item, position);
	}

	public void bindItem(BaseListViewHolder viewHolder, final LiveChannelProgram program, final int position) {
		viewHolder.setText(R.id.list_item_program_item_start_time, DateUtils.formatTime(program.getStart()));
		viewHolder.setText(R.id.list_item_program_item_end_time, DateUtils.formatTime(program.getEnd()));
		viewHolder.setText(R.id.list_item_program_item_name_tv, program.getName());
		
		// Final so the click listener below can swap its image without a rebind.
		final ImageView tipsIcon = (ImageView)viewHolder.getView(R.id.list_item_program_tips_iv);
		
		if (BackToSeeAdapter.UI_TYPE_ONE == program.getUiType()) {
			viewHolder.setVisible(R.id.list_item_program_tips_tv, true);
			viewHolder.setTextColor(R.id.list_item_program_tips_tv, context.getResources().getColor(R.color.common_white));
			tipsIcon.setVisibility(View.GONE);
			viewHolder.setText(R.id.list_item_program_tips_tv, "回看");
		} else if (BackToSeeAdapter.UI_TYPE_TWO == program.getUiType()) {
			viewHolder.setVisible(R.id.list_item_program_tips_tv, true);
			viewHolder.setTextColor(R.id.list_item_program_tips_tv, context.getResources().getColor(R.color.column_name_color_white));
			tipsIcon.setVisibility(View.GONE);
			viewHolder.setText(R.id.list_item_program_tips_tv, "直播中");
		} else {
			// Hides the text label and shows the icon instead. The icon reflects isReservation, so
			// it stays correct on a rebind after the click handler sets that flag.
			viewHolder.setVisible(R.id.list_item_program_tips_tv, false);
			
			tipsIcon.setVisibility(View.VISIBLE);
			if (program.isReservation()) {
				tipsIcon.setImageResource(R.drawable.icon_yuyuechenggong);
			} else {
				tipsIcon.setImageResource(R.drawable.icon_yuyue);
			}
		}
		
		// A fresh listener is set on every bind and captures this row's program and position, so a
		// recycled view reports the position it currently shows.
		viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					// An already reserved uiType-3 program only shows the success toast and does
					// not call the listener again.
					if (program.getUiType() == 3 && program.isReservation()) {
						Toast.makeText(context, context.getString(R.string.subscribe_program_video_success), Toast.LENGTH_SHORT).show();
					} else {
						listener.onProgramAction(position);
						// The flag and icon are updated right after the listener call, whatever
						// the listener does with the request.
						if (program.getUiType() == 3) {
							program.setReservation(true);
							tipsIcon.setImageResource(R.drawable.icon_yuyuechenggong);
						}
					}
				}
			}
		});
	}

	public void setProgramListener(OnProgramActionListener listener) {
		this.listener = listener;
	}

	public interface OnProgramActionListener {
		void onProgramAction(int position);
	}

}
