package com.unicom.wotv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.unicom.common.base.listview.BaseListViewHolder;
import com.unicom.common.base.listview.CommonAdapter;
import com.unicom.common.model.db.UserOrderRecord;
import com.unicom.common.model.db.Video;
import com.unicom.common.playback.OrderRecordManager;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.DisplayUtils;
import com.unicom.common.utils.ImageLoader;
import com.unicom.common.utils.ImageLoader2;
import com.unicom.common.utils.ScreenUtils;
import com.unicom.common.view.CornerMarkView;
import com.unicom.wotv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists video search results with a 16:9 screenshot, a name, a description and a corner mark. The
 * constructor computes the screenshot width once, as a third of the screen minus margins, and
 * copies the user's cached order records. getCornerMarkText compares each video's
 * semicolon-separated content service IDs with those records and returns the VIP mark on a match,
 * or the ordinary one otherwise.
 */
public class VideoSearchResultAdapter extends CommonAdapter {
	
	private Context context;
	
	private int itemWidth;
	
	/**
	 * Filled only in the constructor. It stays empty if loading fails or no records are cached,
	 * and then every result gets its ordinary corner mark.
	 */
	private List<UserOrderRecord> userOrderRecords = new ArrayList<UserOrderRecord>();
	
	public VideoSearchResultAdapter(Context context, List<Video> list) {
		super(context, list, R.layout.video_search_result_item);
		this.context = context;
		// Example: on a 1080-pixel screen where 74 dp is 222 px, itemWidth is (1080 - 222) / 3 =
		// 286 px.
		itemWidth = (int) ((ScreenUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 74.0F)) / 3);
		
		try {
			List<UserOrderRecord> record = OrderRecordManager.loadCachedOrderRecords();
			if (DeviceNetworkUtils.isListNotEmpty(record)) {
				userOrderRecords.addAll(record);
				// The fetched list is emptied after its contents are copied, so the adapter keeps
				// only its own copy.
				record.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void convert(BaseListViewHolder viewHolder, Object item, int position) {
		bindItem(viewHolder, (Video) item, position);
	}
	
	public void bindItem(BaseListViewHolder viewHolder, Video video, int position) {
		ImageView picture = (ImageView) viewHolder.getConvertView().findViewById(R.id.play_record_intro_iv);
		// Clears the recycled view's previous screenshot before the new one loads.
		picture.setImageBitmap(null);
		ImageLoader2.setViewSizeByRatio(picture, itemWidth, 16, 9);
		ImageLoader.getInstance().load(context, video.getScreenShotUrl(), picture, R.drawable.skin_default_load_failure_16_9);
		viewHolder.setText(R.id.play_record_intro_name_tv, video.getVideoName());
		viewHolder.setText(R.id.play_record_intro_tips_tv, video.getDescription());
		
		CornerMarkView cornerMarkView = (CornerMarkView) viewHolder.getView(R.id.play_record_intro_pay_status_iv);
		cornerMarkView.setCornerMark(getCornerMarkText(video));
	}
	
	/**
	 * Returns an empty string for a null video or for one without content service IDs. A failure
	 * while matching is logged and falls through to the ordinary mark.
	 */
	protected String getCornerMarkText(Video video) {
		String cornerMarkLable = "";
		if (video == null) {
			return cornerMarkLable;
		}
		
		if (!TextUtils.isEmpty(video.getContentServiceIDs())) {
			boolean isVIPContent = false;
			try {
				String[] contentServiceIDs = video.getContentServiceIDs().split(";");
				if (DeviceNetworkUtils.isListNotEmpty(userOrderRecords)) {
					// Stops at the first match across both loops. Empty IDs produced by doubled
					// separators, such as in 'x;;y', never match.
					breakTag:
					for (int i = 0; i < contentServiceIDs.length; i++) {
						for (int j = 0; j < userOrderRecords.size(); j++) {
							if (!TextUtils.isEmpty(contentServiceIDs[i]) && contentServiceIDs[i].equals(userOrderRecords.get(j).getContentServiceID())) {
								isVIPContent = true;
								break breakTag;
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (isVIPContent) {
				cornerMarkLable = video.getVipCornerMark();
			} else {
				cornerMarkLable = video.getCornerMark();
			}
		}
		return cornerMarkLable;
	}

}
