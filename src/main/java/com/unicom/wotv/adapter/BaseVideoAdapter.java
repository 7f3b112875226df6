/*
 * Base for video list adapters: subclasses override bindItem to lay out each VideoList row,
 * calling bindVideo for single tiles and bindGallery for a rotating poster gallery. Taps from both
 * paths go to one OnVideoClickListener, which receives the tapped Video and an index. Cached order
 * records are read once in the constructor into orderRecords. resolveCornerMark and the gallery
 * use them to choose between a VIP corner mark and the ordinary one. The constructor also fixes
 * containerHeight, which setFullHeight and subclasses use to size rows.
 */
package com.unicom.wotv.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.common.base.recyclerview.BaseRecyclerViewHolder;
import com.unicom.common.base.recyclerview.SimpleRecyclerViewAdapter;
import com.unicom.common.database.UserOrderManager;
import com.unicom.common.model.db.UserOrderRecord;
import com.unicom.common.model.db.Video;
import com.unicom.common.playback.OrderRecordManager;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.ImageLoader;
import com.unicom.common.utils.ScreenUtils;
import com.unicom.common.view.CornerMarkView;
import com.unicom.common.view.MyAdGallery;
import com.unicom.wotv.R;
import com.unicom.wotv.model.VideoList;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频节目列表adapter父类
 */
public class BaseVideoAdapter extends SimpleRecyclerViewAdapter<VideoList> {

    protected Context        mContext;
    /**
     * Screen height minus the top navigation bar height, computed in the constructor and used as a
     * full row height.
     */
    protected int            containerHeight    = 0;
    protected OnVideoClickListener listener;
    protected List<VideoList> items;
    private int               pageSize           = 3;
    protected UserOrderManager loader;
    /**
     * Filled only in the constructor; stays empty if loading fails or nothing is cached.
     */
    private List<UserOrderRecord> orderRecords = new ArrayList<UserOrderRecord>();

    public interface OnVideoClickListener {

        void onVideoClick(Video video, int pos);
    }

    /**
     * Click handler for one tile: posi selects the VideoList row in items and index selects the
     * video inside that row; the index is also what the listener receives.
     */
    public class VideoClickListener implements View.OnClickListener {

        int index;
        int posi;

        /**
         * The first argument is the row position and the second is the video index within that
         * row, which matches how bindVideo calls it.
         */
        VideoClickListener(int position, int postion) {
            this.index = postion;
            this.posi = position;
        }

        @Override
        public void onClick(View v) {
            // A failure while looking up or casting the video, such as an index beyond the current
            // list, is logged rather than thrown out of the click.
            try {
                if (listener != null) listener.onVideoClick((Video) items.get(posi).getVideos().get(index), index);
            } catch (Exception e) {
                CrashHandler.getInstance().logException(TAG, e);
            }
        }
    }

    public BaseVideoAdapter(Context context, int itemLayoutId, List<VideoList> items) {
        super(context, itemLayoutId, items);
        this.mContext = context;
        this.items = items;
        this.loader = new UserOrderManager();
        containerHeight = ScreenUtils.getScreenHeight(context) - (int) context.getResources().getDimension(R.dimen.top_nav_height);
        
        // 读取已有的订购记录，用于角标判断
        try {
	           // The loaded entries are copied into orderRecords, and the returned list is then
	           // cleared. Any exception is only printed and leaves orderRecords empty.
	           List<UserOrderRecord> cs = OrderRecordManager.loadCachedOrderRecords();
	           if (DeviceNetworkUtils.isListNotEmpty(cs)) {
	        	   orderRecords.addAll(cs);
	        	   cs.clear();
	           }
        } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, VideoList item, int position) {
        bindItem(holder, item, position);
    }

    /**
     * Hook for subclasses to bind a whole row; the base does nothing.
     */
    protected void bindItem(BaseRecyclerViewHolder holder, VideoList item, int position) {

    }

    /**
     * Subclasses can override the image source per tile index; by default it is the screen URL.
     */
    protected String getImageUrl(int index, Video video) {
        return video.getScreenUrl();
    }

    protected String getPosterUrl(int index, Video video) {
        return video.getScreenUrl();
    }

    // 显示节目基本信息
    protected void bindVideo(VideoList videos, final int position,final int index, TextView textView, TextView brift,
        ImageView imageView,CornerMarkView cornerMark, int placeholderResId) {
        // An index past the end of the row's video list leaves the views untouched, so a short row
        // skips that tile. Empty names and descriptions fall back to error strings.
        if (index < videos.getVideos().size()) {
            String url = getImageUrl(index, (videos.getVideos().get(index)));
            ImageLoader.getInstance().load(context, url, imageView, placeholderResId);
            if (!TextUtils.isEmpty(videos.getVideos().get(index).getVideoName())) {
                textView.setText(videos.getVideos().get(index).getVideoName());
            }else{
                textView.setText(mContext.getString(R.string.request_data_error));
            }
            if (!TextUtils.isEmpty(videos.getVideos().get(index).getDescription())) {
                brift.setText(videos.getVideos().get(index).getDescription());
            }else{
                brift.setText(mContext.getString(R.string.request_data_error_1));
            }
            cornerMark.setCornerMark(resolveCornerMark(videos.getVideos().get(index)));
            imageView.setOnClickListener(new VideoClickListener(position, index));
        }
    }

    // 显示海报图
    protected void bindGallery(final List<Video> videos,TextView titleTV, TextView brift, MyAdGallery myAdGallery,CornerMarkView cornerMark) {
        // A null or empty list returns before the gallery is touched, so its earlier content and
        // click callback stay in place.
        if(videos==null||videos.size()==0)return;

        pageSize = videos.size();
        final String[] titles = new String[pageSize];
        final String[] brifts = new String[pageSize];
        String[] urls = new String[pageSize];

        for (int i = 0; i < urls.length; i++) {
            if (!TextUtils.isEmpty(getPosterUrl(i, videos.get(i)))) {
                urls[i] = getPosterUrl(i, videos.get(i));
            }else{
                urls[i] = "";
            }

            if(!TextUtils.isEmpty(videos.get(i).getVideoName())){
                titles[i] = videos.get(i).getVideoName();
            }else{
                titles[i] = mContext.getString(R.string.request_data_error);
            }

            if (!TextUtils.isEmpty(videos.get(i).getDescription())){
                brifts[i] = videos.get(i).getDescription();
            }else{
                brifts[i] = mContext.getString(R.string.request_data_error_1);
            }
        }

        // The title, brief and corner mark views are passed to the gallery together with the order
        // records, rather than being set here.
        myAdGallery.setupWithVideos(mContext, videos, R.drawable.skin_default_load_failure_71_100, orderRecords, cornerMark,3000, titleTV, brift,null,0,0);
        myAdGallery.setMyOnItemClickListener(new MyAdGallery.ItemClickCallback() {
            @Override
            public void onItemClicked(int position) {
                try {
                    // A gallery tap reports the video at the tapped slot with an index of 0, and a
                    // failed lookup is logged.
                    if (listener != null) listener.onVideoClick((videos.get(position)), 0);
                } catch (Exception e) {
                    CrashHandler.getInstance().logException(TAG, e);
                }
            }
        });

    }

    private void recycleImage(ImageView view) {
        if (view != null) {
            BitmapDrawable drawable = (BitmapDrawable) view.getDrawable();
            if (drawable != null) {
                Bitmap bitmap = drawable.getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }

    protected void setFullHeight(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = containerHeight;
        view.setLayoutParams(params);
    }

    protected void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }
    
    /**
	 * 根据订购记录返回VIP角标或普通角标
	 */
	protected String resolveCornerMark(Video video) {

		// A missing video, or a video with no service IDs, gets an empty mark.
		if (video == null) return "";

		if (TextUtils.isEmpty(video.getContentServiceIDs())) {
			return "";
		}
		else {
		   try {
			   // ContentServiceIDs以分号分隔，逐个与订购记录比对
			   String[] contentServiceIDs = video.getContentServiceIDs().split(";");
			   
			   // This is a nested scan: the first non-empty ID equal to any record's
			   // ContentServiceID returns the VIP mark at once. For example, IDs "A;B" with a
			   // record for "B" give the VIP mark, while "A;;C" with no matching record falls
			   // through. With no records the scan is skipped entirely.
			   if (DeviceNetworkUtils.isListNotEmpty(this.orderRecords)) {
				   for (int i = 0; i < contentServiceIDs.length; i++) {
					   for (int j = 0 ; j < this.orderRecords.size(); j++) {
						   if (!TextUtils.isEmpty(contentServiceIDs[i])) {
							  if (contentServiceIDs[i].equals(this.orderRecords.get(j).getContentServiceID())) {
								  return video.getVipCornerMark();
							  }
						   }
					   }
				   }
			   }	
		   } catch (Exception e) { e.printStackTrace(); }
			// Reached when nothing matched or the check threw.
			return video.getCornerMark();
		}
	}

    public void setListener(OnVideoClickListener listener) {
        this.listener = listener;
    }

}
