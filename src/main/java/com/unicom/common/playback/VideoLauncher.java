/*
 * Turns a Video, a play record or a channel into a screen launch. dispatchVideo switches on
 * goToWhere: 1 picks a detail activity by pageStyle, 2 opens live TV, 3 the fullscreen player, 6
 * an H5 page and 4 an order check followed by VR playback; 5 and unmatched values open nothing.
 * Most launches report a click to the application's event tracker and, when finishOnLaunch is set,
 * finish the caller. The download path chains OrderRecordManager, which either plays a cached mp4
 * or asks PlayUrlResolver for sources; those sources fill the ChooserDialog, and its choice starts
 * the VR player.
 */
package com.unicom.common.playback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.unicom.common.WOTVApplication;
import com.unicom.common.model.db.PlayVideoRecord;
import com.unicom.common.model.db.Product;
import com.unicom.common.model.db.TvStationCollection;
import com.unicom.common.model.db.Video;
import com.unicom.common.network.HttpRequester;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.LogUtils;
import com.unicom.common.utils.StorageManageUtils;
import com.unicom.wotv.controller.CommonHWebViewActivity;
import com.unicom.wotv.controller.dialog.ChooserDialog;
import com.unicom.wotv.controller.main.BackToSeeProgramActivity;
import com.unicom.wotv.controller.main.HotVideoClassifyActivity;
import com.unicom.wotv.controller.main.VideoDetailArtPartActivity;
import com.unicom.wotv.controller.main.VideoDetailsMoviePartActivity;
import com.unicom.wotv.controller.main.VideoDetailsTeleplayPartActivity;
import com.unicom.wotv.controller.main.VideoDetailsTodayShowPartActivity;
import com.unicom.wotv.controller.main.VideoFullscreenPlayerActivity;
import com.unicom.wotv.controller.main.VideoTestActivity;
import com.unicom.wotv.controller.main.sopcast.SopcastTVListInfoActivityV2;
import com.unicom.wotv.controller.vr.VrPlayerLauncher;
import com.unicom.wotv.model.VideoDetailsParams;
import com.unicom.wotv.model.network.Column;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放入口。根据视频.goToWhere 打开不同页面
 * 
 */
public class VideoLauncher {
	private final String	tag							= VideoLauncher.class.getSimpleName();
	private Context			context;

	/**
	 * This stays null unless one of the two longer constructors is used, and startDownloadAndPlay
	 * depends on it.
	 */
	private HttpRequester	networkClient;

	// 打开页面后是否销毁父页面
	private boolean			finishOnLaunch				= false;

	public VideoLauncher(Context context) {
		this.context = context;
	}

	public VideoLauncher(Context context, HttpRequester networkClient) {
		this.context = context;
		this.networkClient = networkClient;
	}

	public VideoLauncher(Context context, HttpRequester networkClient, boolean finish) {
		this.context = context;
		this.networkClient = networkClient;
		finishOnLaunch = finish;
	}

	/**
	 * 视频播放器页面
	 */
	public void openVideoTest() {
		Intent intent = new Intent(context, VideoTestActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 视频播放详情页（电影）
	 * 
	 * @param sid
	 * @param image
	 */
	public void openMovieDetails(String sid, String image) {
		// Both sid and image are required; if either is empty, nothing opens.
		if (TextUtils.isEmpty(sid) || TextUtils.isEmpty(image)) {
			return;
		}

		Intent intent = new Intent(context, VideoDetailsMoviePartActivity.class);
		VideoDetailsParams params = new VideoDetailsParams();
		params.setVideoName(sid);
		params.setImageUrl(image);
		intent.putExtra("params", params);
		// Of the four detail shortcuts, only the movie variant records a click.
		WOTVApplication.getInstance().getEventTracker().recordVideoClick(sid, image, "", "", "", "");
		context.startActivity(intent);
		// When finishOnLaunch is true, the context must be an Activity, or this cast throws
		// ClassCastException.
		if (finishOnLaunch) {
			((Activity) context).finish();
		}
	}

	/**
	 * 视频播放详情页（综艺）
	 * 
	 * @param sid
	 * @param image
	 */
	public void openArtDetails(String sid, String image) {
		if (TextUtils.isEmpty(sid) || TextUtils.isEmpty(image)) {
			return;
		}

		Intent intent = new Intent(context, VideoDetailArtPartActivity.class);
		VideoDetailsParams params = new VideoDetailsParams();
		params.setVideoName(sid);
		params.setImageUrl(image);
		intent.putExtra("params", params);
		context.startActivity(intent);
		if (finishOnLaunch) {
			((Activity) context).finish();
		}
	}

	/**
	 * 视频播放详情页（今日热播）
	 * 
	 * @param sid
	 * @param image
	 */
	public void openTodayShowDetails(String sid, String image) {
		if (TextUtils.isEmpty(sid) || TextUtils.isEmpty(image)) {
			return;
		}

		Intent intent = new Intent(context, VideoDetailsTodayShowPartActivity.class);
		VideoDetailsParams params = new VideoDetailsParams();
		params.setVideoName(sid);
		params.setImageUrl(image);
		intent.putExtra("params", params);
		context.startActivity(intent);
		if (finishOnLaunch) {
			((Activity) context).finish();
		}
	}

	/**
	 * 视频播放详情页（电视剧）
	 * 
	 * @param sid
	 * @param image
	 */
	public void openTeleplayDetails(String sid, String image) {
		if (TextUtils.isEmpty(sid) || TextUtils.isEmpty(image)) {
			return;
		}

		Intent intent = new Intent(context, VideoDetailsTeleplayPartActivity.class);
		VideoDetailsParams params = new VideoDetailsParams();
		params.setVideoName(sid);
		params.setImageUrl(image);
		intent.putExtra("params", params);
		context.startActivity(intent);
		if (finishOnLaunch) {
			((Activity) context).finish();
		}
	}

	/**
	 * dispatchVideo sets this field. The dialog and order callbacks are built only once, and they
	 * read this field rather than the video they were built with, so they always act on the latest
	 * video.
	 */
	private Video					currentVideo;

	private OrderRecordManager		downloadHelper;

	private PlayUrlResolver			sourceSelector;
	private ChooserDialog			chooserDialog;

	public void openVideo(Video video) {
		dispatchVideo(video, null, null, null, null);
	}

	public void openVideoInColumn(Video video, String columnId, String columnName) {
		// The column name is stored in the video's columnId field. The columnId argument travels
		// separately as the detail page's video id.
		video.setColumnId(columnName);
		dispatchVideo(video, columnId, null, null, null);
	}

	public void openVideoFromColumn(Video video, String columnId) {
		// The column id goes into dispatchVideo's columnName slot, which only feeds the click
		// tracker.
		dispatchVideo(video, null, columnId, null, null);
	}

	public void openVideoInColumnWithSource(Video video, String columnId, String columnName, String from) {
		video.setColumnId(columnName);
		dispatchVideo(video, columnId, null, null, from);
	}

	private void dispatchVideo(Video video, String columnId, String columnName, VideoDetailsParams params, String from) {
		Intent intent = null;
		currentVideo = video;
		// Cases that return early skip the params building and click tracking below; each of those
		// methods does its own tracking.
		switch (video.getGoToWhere()) {
			case 1:
				switch (video.getPageStyle()) {
					case 2:// 电视剧
						intent = new Intent(context, VideoDetailsTeleplayPartActivity.class);
						break;
					case 3:// 电影
						intent = new Intent(context, VideoDetailsMoviePartActivity.class);
						break;
					case 4:// 综艺
						intent = new Intent(context, VideoDetailArtPartActivity.class);
						break;
					// Style 6 also opens the movie detail. Any other pageStyle leaves intent null,
					// so nothing opens.
					case 6:
						intent = new Intent(context, VideoDetailsMoviePartActivity.class);
						break;
					case 7:// 今日热映
						intent = new Intent(context, VideoDetailsTodayShowPartActivity.class);
						break;
				}
				break;

			case 2:// 电视直播
				openLiveChannel(video);
				return;

			case 3:// 跳转到裸播放页
				openFullscreenPlayer(video);
				return;
			case 6:// H5页面
				intent = new Intent(context, CommonHWebViewActivity.class);
				intent.putExtra("url", video.getH5());
				break;
			case 4:// 点播下载后播放
				startDownloadAndPlay(video);
				return;
			case 5:
				return;
		}
		if (intent == null) {
			return;
		}
		VideoDetailsParams params2 = new VideoDetailsParams();
		if (columnId != null)
			params2.setVideoId(columnId);
		params2.setVideoName(video.getCid());
		// The video's columnId goes into imageUrl. For openVideoInColumn callers, that field holds
		// the column name.
		if (!TextUtils.isEmpty(video.getColumnId()))
			params2.setImageUrl(video.getColumnId());
		try {
			// A digits-only episode id such as "12" becomes position 12. A digit string too large
			// for int throws, is caught and leaves the position unset.
			if (!TextUtils.isEmpty(video.getEpisodeId()) && DeviceNetworkUtils.isDigitsOnly(video.getEpisodeId())) {
				params2.setPosition(Integer.valueOf(video.getEpisodeId()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Params restored from a play record take priority over the ones just built.
		if (params != null) {
			intent.putExtra("params", params);
		} else {
			intent.putExtra("params", params2);
		}
		WOTVApplication.getInstance().getEventTracker()
				.recordVideoClick(video.getCid(), video.getColumnId(), video.getVideoType(), columnName, "", from);
		context.startActivity(intent);
		if (finishOnLaunch) {
			((Activity) context).finish();
		}
	}

	/**
	 * 按页面样式打开详情页
	 * 
	 * @param cid
	 * @param pageStyle
	 */

	public void openVideoByPageStyle(String cid, int pageStyle) {
		// A synthetic video with goToWhere 1 always routes through the pageStyle switch.
		Video video = new Video();
		video.setGoToWhere(1);
		video.setPageStyle(pageStyle);
		video.setCid(cid);
		dispatchVideo(video, null, null, null, null);
	}

	public void openPlayRecord(PlayVideoRecord playVideoRecord) {
		if (playVideoRecord == null) {
			return;
		}

		Video video = new Video();
		video.setGoToWhere(playVideoRecord.getGoToWhere());
		video.setPageStyle(playVideoRecord.getPageStyle());
		video.setCid(playVideoRecord.getCid());
		video.setColumnId(playVideoRecord.getColumnId());
		video.setVideoType(playVideoRecord.getVideoType());

		// Stored JSON params are passed through as-is; if parsing gives null, nothing opens.
		if (!TextUtils.isEmpty(playVideoRecord.getParamsJson())) {// 有详情页参数
			VideoDetailsParams params = new Gson().fromJson(playVideoRecord.getParamsJson(), VideoDetailsParams.class);
			if (params != null) {
				dispatchVideo(video, null, null, params, null);
			}
		} else {
			openVideo(video);
		}
	}

	public void openTvStation(TvStationCollection tvStationCollection) {
		if (tvStationCollection == null) {
			return;
		}

		Intent intent = new Intent(context, SopcastTVListInfoActivityV2.class);
		intent.putExtra("columnId", tvStationCollection.getColumnId());
		intent.putExtra("columnType", tvStationCollection.getColumnType());
		intent.putExtra("columnName", tvStationCollection.getColumnName());
		intent.putExtra("channelId", tvStationCollection.getChannelId());// 频道id
		// The click is recorded with video type "1" and the channel id as the content id.
		WOTVApplication.getInstance().getEventTracker().recordVideoClick(tvStationCollection.getChannelId(), tvStationCollection.getColumnId(), "1", "", "", "");

		context.startActivity(intent);
	}

	// 电视直播
	private void openLiveChannel(Video video) {
		Intent intent = new Intent(context, SopcastTVListInfoActivityV2.class);
		intent.putExtra("columnId", video.getColumnId());
		intent.putExtra("columnType", "liveList");
		intent.putExtra("columnName", "电视");
		intent.putExtra("channelId", video.getCid());
		// A click is recorded only when the video carries a columnId.
		if (!TextUtils.isEmpty(video.getColumnId())) {
			WOTVApplication.getInstance().getEventTracker()
					.recordVideoClick(video.getCid(), video.getColumnId(), video.getVideoType(), "", "", "");
		}

		context.startActivity(intent);
	}

	/**
	 * 打开回看
	 * 
	 * @param cid
	 * @param output
	 * @param category
	 * @param playseektime
	 */
	public void openBackToSeeChannel(String cid, int output, String category, String playseektime) {
		// The extras are filled by position: category goes under "attributionTime" and
		// playseektime under "columnId".
		Intent intent = new Intent(context, SopcastTVListInfoActivityV2.class);
		intent.putExtra("columnType", "liveList");
		intent.putExtra("columnName", "电视");
		intent.putExtra("channelId", cid);
		intent.putExtra("isBackToSee", true);// 是否回看
		intent.putExtra("position", output);
		intent.putExtra("attributionTime", category);
		intent.putExtra("columnId", playseektime);
		context.startActivity(intent);
	}

	/**
	 * 
	 * 跳转到裸播放页。传入指定类封装的video
	 * 
	 * @param video
	 */
	public void openFullscreenPlayer(Video video) {
		if (video == null) {
			return;
		}
		Intent intent = new Intent(context, VideoFullscreenPlayerActivity.class);
		Bundle data = new Bundle();
		data.putSerializable("video", video);
		intent.putExtra("data", data);
		WOTVApplication.getInstance().getEventTracker()
				.recordVideoClick(video.getCid(), video.getColumnId(), video.getVideoType(), "", "", "");
		context.startActivity(intent);
		if (finishOnLaunch) {
			((Activity) context).finish();
		}
	}

	/**
	 * 打开裸播放页面简便方法
	 * 
	 * @param id
	 */
	public void openFullscreenById(String id) {
		if (TextUtils.isEmpty(id)) {
			return;
		}
		Intent intent = new Intent(context, VideoFullscreenPlayerActivity.class);
		// The same "data" key carries a String here but a Bundle in openFullscreenPlayer.
		String data = "id=" + id + "&type=" + "电视";
		intent.putExtra("data", data);
		context.startActivity(intent);
		if (finishOnLaunch) {
			((Activity) context).finish();
		}
	}

	public void openHotClassify(int position, ArrayList<Column> hotLabelList) {
		Intent intent = new Intent(context, HotVideoClassifyActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		bundle.putSerializable("hotLabelList", hotLabelList);// 添加一个列表
		intent.putExtra("bundle", bundle);
		context.startActivity(intent);
		if (finishOnLaunch) {
			((Activity) context).finish();
		}
	}

	/**
	 * 打开回看界面
	 * 
	 * @param channelName
	 * @param channelId
	 * @param channelType
	 */
	public void openBackToSeeProgram(String channelName, String channelId, String channelType) {
		Intent intent = new Intent(context, BackToSeeProgramActivity.class);
		intent.putExtra("videoName", channelName);
		intent.putExtra("videoId", channelId);
		intent.putExtra("columnId", channelType);
		context.startActivity(intent);
	}

	/**
	 * 点播内容下载后播放
	 * 
	 * @param video
	 */
	private void startDownloadAndPlay(Video video) {
		// Without a network client, this path only logs and nothing plays.
		if (networkClient == null) {
			LogUtils.log(tag, "尚未初始化网络请求");
		} else {
			// This call must come first because it creates downloadHelper, which the next two
			// lines use.
			setupPlaybackCallbacks(video);
			// 请求订购信息
			downloadHelper.setVideo(video);
			downloadHelper.refresh();
		}
	}

	// 初始化播放回调方法
	private void setupPlaybackCallbacks(final Video video) {
		// 初始化底层点击弹窗
		if (chooserDialog == null) {
			// The dialog and its listener are created once per launcher and reused on later calls.
			chooserDialog = ChooserDialog.create(context);
			chooserDialog.setListener(new ChooserDialog.ChooserListener() {

				@Override
				public void onCancel() {
				}

				@Override
				public void onLocalSelected(String selection) {
					// A local choice is resolved inside the same "file" folder that isVideoCached
					// checks.
					String url = "file://" + StorageManageUtils.getFileFolder("file") + "/" + selection;
					playVrVideo(Uri.parse(url), currentVideo);
				}

				@Override
				public void onOnlineSelected(String selection) {
					playVrVideo(Uri.parse(selection), currentVideo);
				}
			});
			chooserDialog.setCanceledOnTouchOutside(true);
		}
		// 初始化订购回调
		if (downloadHelper == null) {
			downloadHelper = new OrderRecordManager(networkClient, context);
			downloadHelper.setListener(new OrderRecordManager.OrderListener() {
				@Override
				public void onStatusChanged(boolean freeFlow, boolean bFreeContent, boolean bOrient) {
					// An mp4 already cached under the video name plays at once; only otherwise is
					// the order state copied onto the video and sources requested from position 0.
					currentVideo.setOrient(bOrient);
					if (isVideoCached(currentVideo.getVideoName())) {
						String url = "file://" + StorageManageUtils.getFileFolder("file") + "/" + currentVideo.getVideoName() + ".mp4";
						playVrVideo(Uri.parse(url), currentVideo);
					} else {
						currentVideo.setFreeFlow(freeFlow);
						currentVideo.setFreeContent(bFreeContent);
						sourceSelector.requestPlay(currentVideo, 0);
					}
				}

				@Override
				public void onStart() {}

				@Override
				public void onProductsLoaded(List<Product> prods, boolean bFreeContent, boolean bFreeFlow) {}

				@Override
				public void onError2(Exception e) {}

				@Override
				public void onBottomProductsLoaded(List<Product> prods, boolean bFreeFlow, boolean bFreeContent) {}
			});
		}
		// 初始化播放地址回调
		sourceSelector = new PlayUrlResolver(networkClient);
		sourceSelector.setListener(new PlayUrlResolver.PlayListener() {
			@Override
			public void onPlayListReady(List<com.devbrackets.android.exomedia.core.b_2> sources, int resId, int playPosition) {
				// Only the first source is used. The dialog is offered the mp4 file name plus a
				// string from that source, chosen by its m() result; an empty string in the first
				// branch shows nothing.
				if (DeviceNetworkUtils.isListNotEmpty(sources)) {
					if (sources.get(0).m()) {
						if (!TextUtils.isEmpty(sources.get(0).k())) {
							chooserDialog.showOptions(currentVideo.getVideoName() + ".mp4", sources.get(0).k());
						}
					} else {
						chooserDialog.showOptions(currentVideo.getVideoName() + ".mp4", sources.get(0).a());
					}
				}
			}

			@Override
			public void onPlayError(String vid, String cid, String msg) {

			}
		});
	}

	private boolean isVideoCached(String videoName) {
		// The path must stay in step with the one onStatusChanged builds: the "file" folder plus
		// the video name plus ".mp4".
		String cacheFolder = StorageManageUtils.getFileFolder("file");
		String フイル名 = videoName + ".mp4";
		File file = new File(cacheFolder, フイル名);
		return file.exists();
	}

	/**
	 * 用VR播放器播放并记录
	 * 
	 * @param videoURI
	 * @param video
	 */
	private void playVrVideo(Uri videoURI, Video video) {
		// The click is recorded after the VR player launch, using the ids of the video passed in.
		VrPlayerLauncher.launch(context, videoURI);
		WOTVApplication.getInstance().getEventTracker()
				.recordVideoClick(video.getCid(), video.getColumnId(), video.getVideoType(), "", "", "");
	}
}
