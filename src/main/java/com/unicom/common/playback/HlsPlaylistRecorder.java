/*
 * Builds a local HLS playlist that keeps growing from a remote m3u8 address. startRecording resets
 * state, splits the address into a prefix, a name and a suffix, and starts a download through the
 * HttpRequester. When the callback parses a non-empty segment list, the last entry sets the
 * numbering. The header is written, the first entry is appended, and a single-thread scheduler
 * appends one more entry after each 9-second delay. The segment counters, latest segment and url
 * parts are shared between the caller and the scheduler thread, so appends and resets lock on the
 * recorder. The listener receives the playlist's absolute path once the first entry is written.
 */
package com.unicom.common.playback;

import android.text.TextUtils;

import com.unicom.common.network.HttpRequester;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.LogUtils;
import com.unicom.common.utils.Md5Utils;
import com.unicom.common.utils.StorageManageUtils;
import com.unicom.wotv.model.IndexedTimestamp;
import com.unicom.wotv.network.callback.SegmentListCallback;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 
 本地m3u8播放列表写入工具类
 * 
 * 
 */

public class HlsPlaylistRecorder {
	private final String						tag					= HlsPlaylistRecorder.class.getSimpleName();
	private String								playlistName;
	private IndexedTimestamp					latestSegment;											// 本地文件中的最新指示
	/**
	 * Time value of the last entry written. Together with segmentIndex, -1 marks that nothing has
	 * been written since the last reset.
	 */
	private long								segmentTime;
	private int									segmentIndex;
	/**
	 * Playback start in whole seconds; startRecording divides its millisecond argument by 1000.
	 */
	private int									startSeconds;
	private PlaylistListener					listener;
	private HttpRequester						client;
	private String								cacheFolder;

	protected TimerTask							refreshTask;
	ScheduledExecutorService					scheduler;
	/**
	 * Delay between scheduled appends, while each append advances the playlist by one 10-second
	 * segment.
	 */
	protected static final int					refreshIntervalMs	= 9000;
	/**
	 * Set while a schedule is active, so repeated startScheduler calls don't register the task
	 * twice; stopScheduler clears it.
	 */
	protected boolean							refreshing			= false;

	private UrlParts							urlParts;

	public HlsPlaylistRecorder(HttpRequester client) {
		this.client = client;
		cacheFolder = StorageManageUtils.getFileFolder("file");
	}

	/**
	 * 添加分片到本地缓存m3u8文件中
	 */

	public synchronized boolean appendSegmentEntry() {
		// writePlaylistHeader must create the file first: canWrite is false for a missing file, so
		// calling this earlier writes nothing and returns false.
		File out = new File(cacheFolder, playlistName);
		if (out.canWrite()) {
			// The first entry counts backwards from the newest server segment. Example:
			// startSeconds 95 rounds down to 90, so i = 9; a latest index of 500 with timestamp
			// 5000 gives index 491 and time 4910.
			if (segmentIndex == -1 && segmentTime == -1) {// 第一次添加数据时
				if (startSeconds % 10 != 0) {// 快进后的播放位置，不一定在分片的头部
					startSeconds = startSeconds - (startSeconds % 10);
				}
				int i = startSeconds / 10;// 快进后播放位置之前分片的数目
				segmentIndex = latestSegment.getIndex() - i;
				segmentTime = latestSegment.getTimestamp() - i * 10;
			} else {
				// Later entries step one segment forward, matching the fixed 10-second EXTINF and
				// target duration.
				segmentTime = segmentTime + 10;
				segmentIndex++;
			}
			// The entry is the prefix, time, playlist name, index and ".hls.ts", followed by the
			// query part cut from the original address.
			String segment = urlParts.getHeader() + segmentTime + "-" + urlParts.getName() + "-" + segmentIndex + ".hls.ts"
					+ urlParts.getSuffix();
			LogUtils.log(tag, segment);
			BufferedWriter bw = null;
			if (!TextUtils.isEmpty(segment)) {
				try {
					// Opened in append mode, so each call adds exactly one entry after the header.
					bw = new BufferedWriter(new FileWriter(out, true));
					bw.write("#EXTINF:10,");
					bw.newLine();
					bw.write(segment);
					bw.newLine();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (bw != null)
						try {
							bw.close();
							// The return sits in finally, so the result depends only on the writer
							// having been created and closed without an IOException.
							return true;
						} catch (IOException e) {
							e.printStackTrace();
						}
				}
			}
		}
		return false;
	}

	/**
	 * 初始化m3u8文件，并写入必要信息
	 * 
	 * @param playlistName
	 */
	public void writePlaylistHeader(String playlistName) {
		// Deleting and rewriting the file means a new recording with the same cid never keeps
		// entries from an earlier one.
		File out = new File(cacheFolder, playlistName);
		if (out.exists()) {
			out.delete();
		}
		BufferedWriter bw = null;
		try {
			bw = new BufferedWriter(new FileWriter(out));
			bw.write("#EXTM3U");
			bw.newLine();
			bw.write("#EXT-X-VERSION:3");
			bw.newLine();
			bw.write("#EXT-X-TARGETDURATION:10");
			bw.newLine();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bw != null)
				try {
					bw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}

	/**
	 * 将时间戳转换成指定格式字符串
	 * 
	 * @param pattern
	 * @param timestamp
	 * @return
	 */
	public String formatTime(String pattern, long timestamp) {
		// The timestamp is taken as seconds, hence the factor of 1000 for Date; 0 yields an empty
		// string instead of the epoch.
		if (timestamp == 0) {
			return "";
		} else {
			return new SimpleDateFormat(pattern).format(new Date(timestamp * 1000));
		}
	}

	/**
	 * Synchronized so it can't interleave with an append running on the scheduler thread; the -1
	 * values restore the first-entry branch.
	 */
	public synchronized void resetState() {
		segmentTime = -1;
		segmentIndex = -1;
		latestSegment = null;
		playlistName = null;
		stopScheduler();
		urlParts = null;
	}

	/**
	 * 开始生成本地m3u8播放列表
	 * 
	 * @param mediaUri
	 * @param startSeconds
	 *            快进后的播放位置
	 * @param cid
	 */
	public void startRecording(String mediaUri, int startSeconds, String cid) {
		if (TextUtils.isEmpty(mediaUri)) {
			return;
		}

		// Resetting first stops any earlier schedule, so old numbering never reaches the new
		// playlist.
		resetState();
		this.startSeconds = startSeconds / 1000;
		this.playlistName = cid + "_ts.m3u8";

		LogUtils.log(tag, "player 进度变化：" + startSeconds);
		LogUtils.log(tag, "player 当前播放地址：" + mediaUri);
		// parseUrlParts returns null only when parsing throws; an address without ".m3u8" yields
		// parts whose fields are all null.
		this.urlParts = parseUrlParts(mediaUri);
		if (urlParts != null) {
			LogUtils.log(tag, "player url header：" + urlParts.getHeader());
			LogUtils.log(tag, "player url body：" + urlParts.getSuffix());
			LogUtils.log(tag, "player url name：" + urlParts.getName());
		}

		SegmentListCallback callback = new SegmentListCallback(cacheFolder, Md5Utils.md5(cid)) {
			@Override
			public void inProgress(float progress, long totalSize) {

			}

			@Override
			public void onSegmentsParsed(List<IndexedTimestamp> segments) {
				if (DeviceNetworkUtils.isListNotEmpty(segments)) {
					latestSegment = segments.get(segments.size() - 1);// 本地文件中的最新指示
					writePlaylistHeader(playlistName);// 初始化m3u8文件，并写入必要信息
					// If the first entry can't be written, no schedule starts and the listener is
					// not called.
					if (!appendSegmentEntry()) {// 添加分片到本地缓存m3u8文件中
						return;
					}
					// The scheduled task runs with zero initial delay, so a second entry follows
					// immediately after the first.
					startScheduler();
					// 开始播放
					if (listener != null) {
						listener.onPlaylistReady(new File(cacheFolder, playlistName).getAbsolutePath());
					}
				}
			}
		};
		client.download(mediaUri, callback);
	}

	private UrlParts parseUrlParts(String url) {
		UrlParts part = new UrlParts();
		try {
			// Example: a path ending "/dir/ch1.m3u8?k=v" gives the suffix "?k=v" and the name
			// "ch1"; the header keeps everything before the name, including the final slash.
			int extIndex = url.indexOf(".m3u8");
			if (extIndex > 0) {
				if (url.length() > extIndex + 5) {
					part.setSuffix(url.substring(extIndex + 5));
				}
				// 去掉后缀 .m3u8
				String body = url.substring(0, extIndex);
				int lineIndex = body.lastIndexOf("/");
				if (body.length() > lineIndex + 1) {
					part.setName(body.substring(lineIndex + 1));
				}
				// The host is the text after "://", cut at the first colon when a port follows,
				// otherwise at the first slash.
				String host = url.substring(url.indexOf("://") + 3);
				if (host.split(":").length >= 2) {
					part.setHost(host.split(":")[0]);
				} else {
					part.setHost(host.split(":")[0].split("/")[0]);
				}
				if (part.getName() != null) {
					// The header is the body without the name, with the host text replaced by a
					// fixed address literal.
					part.setHeader(body.substring(0, body.length() - part.getName().length()).replace(part.getHost(), "203.0.113.25"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			part = null;
		}
		return part;
	}

	public void setListener(PlaylistListener listener) {
		this.listener = listener;
	}

	public interface PlaylistListener {
		public void onPlaylistReady(String mediaUri);
	}

	protected void startScheduler() {
		if (!this.refreshing) {
			this.refreshing = true;
			if (this.scheduler == null || this.refreshTask == null) {
				if (this.scheduler == null) {
					this.scheduler = Executors.newScheduledThreadPool(1);
				}
				if (this.refreshTask == null) {
					this.refreshTask = new TimerTask() {
						public void run() {
							// Locks the outer recorder, the same monitor used by
							// appendSegmentEntry and resetState, so a run never sees half-reset
							// state.
							synchronized (HlsPlaylistRecorder.this) {
								if (latestSegment != null && urlParts != null) {
									appendSegmentEntry();
								} else {
									// After resetState clears the segment or parts, the task ends
									// its own schedule.
									stopScheduler();
								}
							}
						}
					};
				}
				try {
					this.scheduler.scheduleWithFixedDelay(this.refreshTask, 0, refreshIntervalMs, TimeUnit.MILLISECONDS);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Shutting down and dropping the executor makes the next startScheduler build a fresh one and
	 * a fresh task.
	 */
	public void stopScheduler() {
		if (this.scheduler != null) {
			this.scheduler.shutdown();
			if (this.refreshTask != null) {
				this.refreshTask.cancel();
				this.refreshTask = null;
			}
			this.scheduler = null;
			this.refreshing = false;
		}
	}

	private class UrlParts {
		String	header;
		String	host;
		String	name;
		String	suffix;

		public String getHeader() {
			return header;
		}

		public void setHeader(String header) {
			this.header = header;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getSuffix() {
			return suffix;
		}

		public void setSuffix(String suffix) {
			this.suffix = suffix;
		}

		public String getHost() {
			return host;
		}

		public void setHost(String host) {
			this.host = host;
		}
	}
}
