/*
 * Stores and reads per-video playback records through greenDAO's PlayVideoRecordDao. Rows are
 * mostly keyed by cid plus orderId (the episode number); live programs are keyed by cid alone and
 * typed "6". Callers get a record from findOrCreateRecord or getLatestRecord and persist it with
 * savePlayRecord, saveVideoProgress or saveLiveProgress, each of which stamps the action time and
 * clears isCommit. UserActionUploader later reads unsent rows through getUncommittedRecords and
 * reports the server's answer back through updateCommitStatus, which marks rows committed and
 * resets their duration. Database errors are caught inside each method and are logged or printed
 * rather than passed to the caller.
 */
package com.unicom.common.database;

import android.text.TextUtils;

import com.unicom.common.model.db.LiveChannelProgram;
import com.unicom.common.model.db.PlayVideoRecord;
import com.unicom.common.model.db.PlayVideoRecordDao;
import com.unicom.common.model.db.UserActionRecord;
import com.unicom.common.model.db.Video;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.DateUtils;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.LogUtils;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class PlayRecordManager {
    private final String tag = PlayRecordManager.class.getSimpleName();
    /**
     * 创建或更新节目播放记录
     */
    public void savePlayRecord(PlayVideoRecord playRecord) {
        try {
            // A record whose isChange flag is false is skipped entirely, so nothing is written and
            // its isCommit flag is left as it was.
            if (playRecord == null || !playRecord.isChange()) {
                return;
            }
            // The flag is cleared before the content check below, so the caller's object is marked
            // uncommitted even when it is then not saved.
            playRecord.setIsCommit(false);
            // Only a record carrying at least one of poster, name or description is persisted; one
            // with all three empty is dropped without any log.
            if (!TextUtils.isEmpty(playRecord.getVideoPoster()) || !TextUtils.isEmpty(playRecord.getVideoName()) || !TextUtils.isEmpty(playRecord.getVideoDes())) {
                playRecord.setActionTime(DateUtils.nowDateTime());
                LogUtils.info(tag, "播放时长,累计时长，" + playRecord.getDuration());
                PlayVideoRecordDao recordDao = DbManager.getInstance().getDaoSession().getPlayVideoRecordDao();
                // Looks for the stored row with the same cid and episode; greenDAO's unique()
                // returns null when none matches and throws when several do, and the catch below
                // logs that case.
                PlayVideoRecord record = recordDao.queryBuilder().where(
                        PlayVideoRecordDao.Properties.Cid.eq(playRecord.getCid()),
                        PlayVideoRecordDao.Properties.OrderId.eq(playRecord.getOrderId())).build().unique();
                if (record == null) {
                    recordDao.insert(playRecord);
                } else {
                    // Copies the stored primary key onto the caller's object so that update()
                    // overwrites that row instead of inserting a second row for the same cid and
                    // orderId.
                    playRecord.setId(record.getId());
                    recordDao.update(playRecord);
                }
            }
        } catch (Exception e) {
            CrashHandler.getInstance().logException(tag, e);
        }
    }

    /**
     * 获取一个播放记录对象
     */
    public PlayVideoRecord findOrCreateRecord(PlayVideoRecord record, String cid, int orderId) {
        // Stays null when cid is empty, so callers get null rather than a record in that case.
        PlayVideoRecord playVideoRecord = null;
        if (!TextUtils.isEmpty(cid)) {
            try {
                PlayVideoRecordDao recordDao = DbManager.getInstance().getDaoSession().getPlayVideoRecordDao();
                // An existing row is returned exactly as stored; the template record is consulted
                // only when no row exists.
                playVideoRecord = recordDao.queryBuilder().where(
                        PlayVideoRecordDao.Properties.Cid.eq(cid),
                        PlayVideoRecordDao.Properties.OrderId.eq(orderId)).build().unique();
                if (playVideoRecord == null) {
                    // The new record is not written here; it reaches the database only through a
                    // later savePlayRecord or progress save.
                    playVideoRecord = new PlayVideoRecord(cid);
                    playVideoRecord.setOrderId(orderId);
                    // Display fields are copied from the template so that the later savePlayRecord
                    // passes its poster, name and description check.
                    if (record != null) {
                        playVideoRecord.setVideoPoster(record.getVideoPoster());
                        playVideoRecord.setVideoName(record.getVideoName());
                        playVideoRecord.setVideoType(record.getVideoType());
                        playVideoRecord.setVideoDes(record.getVideoDes());
                        playVideoRecord.setParamsJson(record.getParamsJson());
                        playVideoRecord.setGoToWhere(record.getGoToWhere());
                        playVideoRecord.setPageStyle(record.getPageStyle());
                    }
                }
            } catch (Exception e) {
                CrashHandler.getInstance().logException(tag, e);
                // The fallback record carries only the cid, leaving orderId at its default and the
                // display fields empty.
                playVideoRecord = new PlayVideoRecord(cid);
            }
        }
        return playVideoRecord;
    }

    /**
     * 获取一个播放记录对象
     */
    public PlayVideoRecord getLatestRecord(String cid) {
        PlayVideoRecord playVideoRecord = null;
        if (!TextUtils.isEmpty(cid)) {
            try {
                PlayVideoRecordDao recordDao = DbManager.getInstance().getDaoSession().getPlayVideoRecordDao();
                // Matches every episode of the cid, newest ActionTime first, so the first element
                // is the most recently saved episode; orderId is not filtered.
                List<PlayVideoRecord> ls = recordDao.queryBuilder().orderDesc(PlayVideoRecordDao.Properties.ActionTime).where(PlayVideoRecordDao.Properties.Cid.eq(cid)).build().list();
                if (DeviceNetworkUtils.isListNotEmpty(ls)) {
                    playVideoRecord = ls.get(0);
                }
                if (playVideoRecord == null) {
                    // When no row is stored, a fresh unsaved record with only the cid is returned,
                    // so null comes back only for an empty cid.
                    playVideoRecord = new PlayVideoRecord(cid);
                }
            } catch (Exception e) {
                CrashHandler.getInstance().logException(tag, e);
                playVideoRecord = new PlayVideoRecord(cid);
            }
        }
        return playVideoRecord;
    }

    public void saveVideoProgress(Video video, long currDuration, long videoDuration) {
        // Returns when the video's cid is empty; this check is applied only to a non-null video.
        if (video != null && TextUtils.isEmpty(video.getCid())) {
            return;
        }
        // A play session of zero length is not recorded.
        if (currDuration == 0) {
            return;
        }
        try {
            boolean insertFlag = false;
            int orderId = 0;
            try {
                 // orderId comes from the episode id. A missing or non-numeric episode id leaves
                 // it at 0: for example, "12" gives 12, while "E12" prints a NumberFormatException
                 // and stays 0.
                 if (!TextUtils.isEmpty(video.getEpisodeId())) {
                     orderId = Integer.valueOf(video.getEpisodeId());
                 }
            } catch (Exception e) {
                e.printStackTrace();
            }


            PlayVideoRecordDao recordDao = DbManager.getInstance().getDaoSession().getPlayVideoRecordDao();
            PlayVideoRecord record = recordDao.queryBuilder().where(PlayVideoRecordDao.Properties.Cid.eq(video.getCid()),
                    PlayVideoRecordDao.Properties.OrderId.eq(orderId)).build().unique();

            // insertFlag is true when a row already exists, and then the row is updated below;
            // false means a new row is inserted.
            if (record == null) {
                record = new PlayVideoRecord();
                record.setCid(video.getCid());
                record.setOrderId(orderId);
            } else {
                insertFlag = true;
            }
            LogUtils.info(tag, "播放时长,当次时长，" + currDuration);
            // Duration and video length are replaced with this call's values, and isCommit is
            // cleared so the next upload picks the row up.
            record.setDuration(currDuration);
            record.setVideoDuration(videoDuration);
            record.setIsCommit(false);
            record.setActionTime(DateUtils.nowDateTime());

            // Name and poster overwrite only when non-empty, which keeps earlier stored values;
            // the fields after them are copied even when null.
            if (!TextUtils.isEmpty(video.getVideoName())) {
                record.setVideoName(video.getVideoName());
            }

            if (!TextUtils.isEmpty(video.getScreenShotUrl())) {
                record.setVideoPoster(video.getScreenShotUrl());
            }

            record.setVideoDes(video.getDescription());
            record.setColumnId(video.getColumnId());
            record.setVideoType(video.getVideoType());
            record.setPageStyle(video.getPageStyle());
            record.setGoToWhere(video.getGoToWhere());

            // A row with no name, either from this video or stored earlier, is never written.
            if (!TextUtils.isEmpty(record.getVideoName())) {
                LogUtils.info(tag, "播放时长，累计时长" + record.getDuration());
                if (insertFlag) {
                    recordDao.update(record);
                } else {
                    recordDao.insert(record);
                }
            }
        } catch (Exception e) {
            CrashHandler.getInstance().logException(tag, e);
        }
    }

    /**
     * 直播节目播放时长计时
     */
    public void saveLiveProgress(LiveChannelProgram video, long currDuration, long videoDuration) {
        if (video != null && TextUtils.isEmpty(video.getCid())) {
            return;
        }
        if (currDuration == 0) {
            return;
        }
        try {
            boolean insertFlag = false;
            PlayVideoRecordDao recordDao = DbManager.getInstance().getDaoSession().getPlayVideoRecordDao();
            // Live rows are looked up by cid alone, so a cid with more than one stored row makes
            // unique() throw, and the save is logged and skipped.
            PlayVideoRecord record = recordDao.queryBuilder().where(PlayVideoRecordDao.Properties.Cid.eq(video.getCid())).build().unique();
            if (record == null) {
                record = new PlayVideoRecord();
                record.setCid(video.getCid());
            } else {
                insertFlag = true;
            }
            LogUtils.info(tag, "播放时长,当次时长，" + currDuration);
            record.setDuration(currDuration);
            record.setIsCommit(false);
            record.setActionTime(DateUtils.nowDateTime());
            // The name is always taken from the program, and the save below requires it to be
            // non-empty.
            record.setVideoName(video.getName());
            // Type "6" marks live rows: getRecordsGroupedByCid excludes it, and the uploader maps
            // it to report type 5.
            record.setVideoType("6");
            record.setVideoDuration(videoDuration);
            if (!TextUtils.isEmpty(record.getVideoName())) {
                LogUtils.info(tag, "播放时长，累计时长" + record.getDuration());
                if (insertFlag) {
                    recordDao.update(record);
                } else {
                    recordDao.insert(record);
                }
            }
        } catch (Exception e) {
            CrashHandler.getInstance().logException(tag, e);
        }
    }

    /**
     * 查询未提交的播放记录，播放时长大于1000毫秒
     */
    public List<PlayVideoRecord> getUncommittedRecords() {

        List<PlayVideoRecord> result = null;
        try {
            // Rows without a video type are never returned. If the query fails, null is returned
            // instead of an empty list.
            result = DbManager.getInstance().getDaoSession().getPlayVideoRecordDao().queryBuilder().where(
                    PlayVideoRecordDao.Properties.IsCommit.eq(false),
                    PlayVideoRecordDao.Properties.VideoType.isNotNull(),
                    PlayVideoRecordDao.Properties.Duration.gt(1000)
            ).build().list();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
    /**
     * 按CID分组查询播放记录，排除类型为6的记录，按操作时间倒序
     */
    public List<PlayVideoRecord> getRecordsGroupedByCid() {

        List<PlayVideoRecord> result = null;
        try {
            // For each CID, the correlated subquery keeps the rows whose ACTION_TIME equals that
            // CID's newest non-live time, where T is greenDAO's alias for the queried table; GROUP
            // BY CID then reduces ties to a single row. The GROUP BY sits inside the WHERE text so
            // that the ORDER BY greenDAO appends still follows it. Example: rows (A, t1), (A, t3)
            // and (B, t2) with t3 > t2 yield A at t3, then B at t2.
            result = DbManager.getInstance().getDaoSession().getPlayVideoRecordDao().queryBuilder().orderDesc(PlayVideoRecordDao.Properties.ActionTime).where(
                    new WhereCondition.StringCondition("CID not null and VIDEO_TYPE != '6' and ACTION_TIME = (select max(R.ACTION_TIME) from "
                            + PlayVideoRecordDao.TABLENAME + " R where R.CID = T.CID and R.VIDEO_TYPE != '6') group by CID")
            ).build().list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 清空所有播放记录
     */
    public void clearRecords() {
        try {
            // Deletes every row, including live rows and unsent ones, so pending playback reports
            // are lost; a failure is only printed.
            DbManager.getInstance().getDaoSession().getPlayVideoRecordDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除一条播放记录
     */
    public void deleteRecord(PlayVideoRecord record) {
        if (record != null) {
            try {
                // Deletes by the record's primary key; a null record is ignored.
                DbManager.getInstance().getDaoSession().getPlayVideoRecordDao().delete(record);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * 更新播放记录提交状态
     *
     * @param commitFailed 是否上报失败，true表示数据上报接口返回失败
     */
    public void updateCommitStatus(List<UserActionRecord> records, boolean commitFailed) {
        if (DeviceNetworkUtils.isListNotEmpty(records)) {
            try {
                for (int i = 0; i < records.size(); i++) {
                    // Handles only entries tagged as play records that have a video id. The
                    // uploader sets videoId from the cid, so a row sent without a cid is left
                    // uncommitted here.
                    if (records.get(i).getTableName().equals(UserActionUploader.TABLE_PLAY_VIDEO_RECORD) && !TextUtils.isEmpty(records.get(i).getVideoId())) {
                        PlayVideoRecordDao recordDao = DbManager.getInstance().getDaoSession().getPlayVideoRecordDao();
                        // The upload entry's id is the play record's primary key, copied over in
                        // buildUploadList.
                        PlayVideoRecord record = recordDao.queryBuilder().where(
                                PlayVideoRecordDao.Properties.Id.eq(records.get(i).getId())).unique();
                        long diff = System.currentTimeMillis();
                        if (record != null) {
                            if (commitFailed) {
                                long interval = 0;
                                // A lastCommitTime of 0 means there was no earlier failure, which
                                // gives an interval of 0; Math.abs keeps the interval positive if
                                // the clock moved backwards.
                                if (record.getLastCommitTime() != 0) {
                                    interval = Math.abs(diff - record.getLastCommitTime());
                                }
                                // On the first failure the time is stamped and the row stays
                                // uncommitted for a retry; failures within COMMIT_INTERVAL_MS of
                                // that stamp change nothing. Example: failures at T, T+2h and T+7h
                                // first stamp T, then do nothing, then mark the row committed.
                                if (interval == 0) {
                                    record.setLastCommitTime(System.currentTimeMillis());
                                    recordDao.update(record);
                                    LogUtils.info(tag, "更新视频信息，上报失败");
                                } else if (interval > UserActionUploader.COMMIT_INTERVAL_MS) {
                                    // 超过时间间隔，标记为已提交并重置时长
                                    record.setIsCommit(true);
                                    record.resetDuration(0);
                                    record.setLastCommitTime(0);
                                    recordDao.update(record);
                                    LogUtils.info(tag, "更新视频信息，cid=" + record.getCid());
                                }
                            } else {
                                // Success marks the row as sent, zeroes its duration and clears
                                // the failure stamp, so it is not uploaded again until a new save
                                // clears isCommit.
                                record.setIsCommit(true);
                                record.resetDuration(0);
                                record.setLastCommitTime(0);
                                recordDao.update(record);
                                LogUtils.info(tag, "更新视频信息，cid=" + record.getCid());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                CrashHandler.getInstance().logException(tag, e);
            }
        }
    }
}
