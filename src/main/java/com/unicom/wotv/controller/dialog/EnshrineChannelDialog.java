/*
 * Lists pending channel videos in a two-column grid, lets the user toggle each one's saved state,
 * and keeps a running count in the title. showChannels takes a VideoManager and builds the views
 * on first use. It then reloads the list from queryPendingVideos, counts the videos whose action
 * status is Video.ThumbDown, and shows the dialog only when the list is not empty. Each toggle
 * reported by the adapter is saved through the VideoManager and moves the count up or down by one.
 */
package com.unicom.wotv.controller.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.common.database.VideoManager;
import com.unicom.common.model.db.Video;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.wotv.R;
import com.unicom.wotv.adapter.EnshrineChannelAdapter;

import java.util.ArrayList;
import java.util.List;

public class EnshrineChannelDialog extends Dialog{

	private Context context;
	private EnshrineChannelAdapter adapter;
	private List<Video> videos = new ArrayList<>();
	private TextView titleTv;
	private ImageView closeIv;
	private RecyclerView recyclerView;
	/**
	 * Set by the first showChannels call only; later calls keep using that first manager.
	 */
	private VideoManager callback;

	/**
	 * Recomputed on each non-empty showChannels, then moved by one per toggle; for example, 3 of 8
	 * counted gives a title count of 3, and one toggle on makes it 4.
	 */
	int favoriteCount = 0;

	public EnshrineChannelDialog(Context context) {
		this(context, 0);
	}

	public EnshrineChannelDialog(Context context, int theme) {
		super(context, R.style.AnimProgressDialog);
		this.context = context;
		setContentView(R.layout.dialog_enshrine_channel);
		getWindow().getAttributes().gravity = Gravity.CENTER;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		enableFullscreen();
	}

	private void enableFullscreen() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	/**
	 * The null check on recyclerView makes the adapter and listeners get created once. The adapter
	 * is given the videos list itself, so showChannels changes that list in place rather than
	 * replacing it.
	 */
	private void initViews() {
		if (recyclerView == null) {
			titleTv = (TextView) findViewById(R.id.dialog_enshrine_channel_title_tv);
			closeIv = (ImageView) findViewById(R.id.dialog_enshrine_channel_close_iv);
			recyclerView = (RecyclerView) findViewById(R.id.dialog_enshrine_channel_recyclerview);

			adapter = new EnshrineChannelAdapter(context, videos);
			GridLayoutManager manager = new GridLayoutManager(context, 2);
			recyclerView.setLayoutManager(manager);
			recyclerView.setAdapter(adapter);
			
			closeIv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (isShowing()) {
						dismiss();
					}
				}
			});
			
			adapter.setOnEnshrineChangeListener(new EnshrineChannelAdapter.OnEnshrineChangeListener() {
				
				@Override
				public void onEnshrineChanged(Video video, boolean isEnshrine) {
					if (callback != null) {
						callback.saveVideo(video);
					}
					if (isEnshrine) {
						favoriteCount++;
					} else {
						favoriteCount--;
					}
					
					titleTv.setText("已收藏" + favoriteCount + "个频道,共" + videos.size() + "个");
				}
			});
		}
	}
	
	public void showChannels(VideoManager callback) {
		if (this.callback == null) {
			this.callback = callback;
		}
		initViews();
		
		// Clearing and notifying first means an empty reload leaves no stale rows; in that case
		// the dialog is not shown and the title keeps its old text.
		if (videos != null) {
			videos.clear();
			adapter.notifyDataSetChanged();
		}
		// Needs a non-null manager from this call or an earlier one.
		List<Video> list = this.callback.queryPendingVideos();
		if (DeviceNetworkUtils.isListNotEmpty(list)) {
			videos.addAll(list);
			
			favoriteCount = 0;
			for (int i = 0; i < videos.size(); i++) {
				if (videos.get(i).getActionStatus() == Video.ThumbDown) {
					favoriteCount++;
				}
			}
			
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			
			titleTv.setText("已收藏" + favoriteCount + "个频道,共" + videos.size() + "个");
			
			// Reached only when the reloaded list has items.
			super.show();
		}
	}
}
