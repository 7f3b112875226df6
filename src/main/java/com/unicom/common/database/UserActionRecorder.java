/*
 * Builds UserActionRecord rows for user actions (likes, favorites, column changes, searches,
 * clicks) and for playback problems, and stores them through the DaoSession that DbManager
 * provides. Each recorder stamps the login id, a fixed version string, the current time and an
 * operate id from the constants below, fills its own fields, and writes the row. Any exception
 * inside a recorder is printed rather than thrown. The click recorders first look up the last
 * matching row the query returns and skip the write when that row is under two seconds old. The
 * failure recorders serialize an ErrorListenerData to JSON with the shared Gson and store it as
 * the operate value, while getUncommittedRecords, updateCommitState and clearAll read rows back,
 * delete or age them out after a commit attempt, and empty the table.
 */
package com.unicom.common.database;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.unicom.common.WOTVApplication;
import com.unicom.common.model.db.UserActionRecord;
import com.unicom.common.model.db.UserActionRecordDao;
import com.unicom.common.model.db.Video;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.DateUtils;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.model.network.ErrorListenerData;

import java.util.List;

/**
 * Besides these int constants, the only state is one Gson, so separate instances write identical
 * rows. The operate ids are instance fields rather than static ones, so reading them needs an
 * instance.
 */
public class UserActionRecorder {
    private final String TAG = UserActionRecorder.class.getSimpleName();

    /**
     * The video reaction ids derive from this base: like 202, dislike 203, favorite 204, cancel
     * like 205, cancel dislike 206, cancel favorite 207. Changing the base shifts all six codes
     * written to the table.
     */
    public final int operateIdBase = 200;
    //点赞视频
    public final int operateIdLikeVideo = operateIdBase + 2;
    //踩视频
    public final int operateIdDislikeVideo = operateIdBase + 3;
    //收藏视频
    public final int operateIdFavoriteVideo = operateIdBase + 4;
    //取消点赞视频
    public final int operateIdCancelLikeVideo = operateIdBase + 5;
    //取消踩视频
    public final int operateIdCancelDislikeVideo = operateIdBase + 6;
    //取消收藏视频
    public final int operateIdCancelFavoriteVideo = operateIdBase + 7;

    //添加栏目
    public final int operateIdAddColumn = 300;
    //删除栏目
    public final int operateIdRemoveColumn = operateIdAddColumn + 1;
    /**
     * Offsets from operateIdAddColumn give 302 and 303, which recordColumnExtraA and
     * recordColumnExtraB store.
     */
    public final int operateIdColumnExtraA = operateIdAddColumn + 2;
    public final int operateIdColumnExtraB = operateIdAddColumn + 3;

    public static final int ERROR_CODE_BASE = 100;
    public static final int ERROR_CODE_NEXT = 101;
    public static final int ERROR_CODE_THIRD = 102;
    public static final int ERROR_CODE_FOURTH = 103;
    public static final int ERROR_CODE_FIFTH = 104;

    public final int operateIdStallExtra = 600;

    /**
     * 搜索
     */
    public final int operateIdSearch = 1;
    /**
     * 点击栏目
     */
    public final int operateIdColumnClick = 2;
    /**
     * 点击视频
     */
    public final int operateIdVideoClick = 3;
    /**
     * 点击菜单
     */
    public final int operateIdMenuClick = 4;
    /**
     * 鉴权失败
     */
    public final int operateIdAuthFailure = 5;
    /**
     * 卡顿
     */
    public final int operateIdStall = 6;
    /**
     * 播放失败
     */
    public final int operateIdPlayFailure = 7;
    /**
     * 起始缓冲长
     */
    public final int operateIdBufferTooLong = 8;

    /**
     * Shared by recordAuthFailure, recordStall, recordPlayFailure and recordBufferTooLong to turn
     * an ErrorListenerData into the JSON stored as the operate value.
     */
    private Gson gson;

    public UserActionRecorder() {
        gson = new Gson();
    }

    /**
     * 点赞
     */
    public void recordLikeVideo(String column, String cid, String videoType) {
        // Any exception while building or inserting is printed and swallowed, so the caller gets
        // no signal that nothing was stored. The same wrapper surrounds every recorder below.
        try {
            LogUtils.log(TAG, "UserAction：点赞视频：columnId=" + column + ",cid=" + cid + ",videoType=" + videoType);
            UserActionRecord userActionRecord = new UserActionRecord();
            // The login id is read from the account manager at call time, not cached in this
            // class.
            userActionRecord.setMobile(WOTVApplication.getInstance().getAccountManager().getLoginId());
            userActionRecord.setVersion("3.1.6");
            userActionRecord.setActionTime(DateUtils.nowDateTime());
            // Important is 1 only for the six like, dislike and favorite recorders and 0 for every
            // other recorder in this class.
            userActionRecord.setImportant(1);
            userActionRecord.setColumnId(column);
            userActionRecord.setVideoId(cid);
            // Video type defaults to 0. Null or empty text skips parsing. Non-numeric text such as
            // "abc" throws NumberFormatException, which the inner catch prints, so the row is
            // still inserted with 0. "12" gives 12.
            int vType = 0;
            try {
                if (!TextUtils.isEmpty(videoType)) {
                    vType = Integer.valueOf(videoType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            userActionRecord.setVideoType(vType);
            userActionRecord.setOperateId(operateIdLikeVideo);
            // This is a plain insert, so repeating the same like adds another row each time;
            // nothing checks for duplicates.
            DbManager.getInstance().getDaoSession().getUserActionRecordDao().insert(userActionRecord);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消点赞
     */
    public void recordCancelLikeVideo(String column, String cid, String videoType) {
        try {
            LogUtils.log(TAG, "UserAction：取消点赞视频：columnId=" + column + ",cid=" + cid + ",videoType=" + videoType);
            UserActionRecord userActionRecord = new UserActionRecord();
            userActionRecord.setMobile(WOTVApplication.getInstance().getAccountManager().getLoginId());
            userActionRecord.setVersion("3.1.6");
            userActionRecord.setActionTime(DateUtils.nowDateTime());
            userActionRecord.setImportant(1);
            userActionRecord.setColumnId(column);
            userActionRecord.setVideoId(cid);
            int vType = 0;
            try {
                if (!TextUtils.isEmpty(videoType)) {
                    vType = Integer.valueOf(videoType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            userActionRecord.setVideoType(vType);
            // Only the operate id (205) and the log text differ from recordLikeVideo.
            userActionRecord.setOperateId(operateIdCancelLikeVideo);
            DbManager.getInstance().getDaoSession().getUserActionRecordDao().insert(userActionRecord);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 踩
     */
    public void recordDislikeVideo(String column, String cid, String videoType) {
        try {
            LogUtils.log(TAG, "UserAction：踩视频：columnId=" + column + ",cid=" + cid + ",videoType=" + videoType);
            UserActionRecord userActionRecord = new UserActionRecord();
            userActionRecord.setMobile(WOTVApplication.getInstance().getAccountManager().getLoginId());
            userActionRecord.setVersion("3.1.6");
            userActionRecord.setActionTime(DateUtils.nowDateTime());
            userActionRecord.setImportant(1);
            userActionRecord.setColumnId(column);
            userActionRecord.setVideoId(cid);
            int vType = 0;
            try {
                if (!TextUtils.isEmpty(videoType)) {
                    vType = Integer.valueOf(videoType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            userActionRecord.setVideoType(vType);
            // Same steps as recordLikeVideo with operate id 203.
            userActionRecord.setOperateId(operateIdDislikeVideo);
            DbManager.getInstance().getDaoSession().getUserActionRecordDao().insert(userActionRecord);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消踩
     */
    public void recordCancelDislikeVideo(String column, String cid, String videoType) {
        try {
            LogUtils.log(TAG, "UserAction：取消踩视频：columnId=" + column + ",cid=" + cid + ",videoType=" + videoType);
            UserActionRecord userActionRecord = new UserActionRecord();
            userActionRecord.setMobile(WOTVApplication.getInstance().getAccountManager().getLoginId());
            userActionRecord.setVersion("3.1.6");
            userActionRecord.setActionTime(DateUtils.nowDateTime());
            userActionRecord.setImportant(1);
            userActionRecord.setColumnId(column);
            userActionRecord.setVideoId(cid);
            int vType = 0;
            try {
                if (!TextUtils.isEmpty(videoType)) {
                    vType = Integer.valueOf(videoType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            userActionRecord.setVideoType(vType);
            // Same steps as recordLikeVideo with operate id 206.
            userActionRecord.setOperateId(operateIdCancelDislikeVideo);
            DbManager.getInstance().getDaoSession().getUserActionRecordDao().insert(userActionRecord);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 收藏
     */
    public void recordFavoriteVideo(String column, String cid, String videoType) {
        try {
            LogUtils.log(TAG, "UserAction：收藏：columnId=" + column + ",cid=" + cid + ",videoType=" + videoType);
            UserActionRecord userActionRecord = new UserActionRecord();
            userActionRecord.setMobile(WOTVApplication.getInstance().getAccountManager().getLoginId());
            userActionRecord.setVersion("3.1.6");
            userActionRecord.setActionTime(DateUtils.nowDateTime());
            userActionRecord.setImportant(1);
            userActionRecord.setColumnId(column);
            userActionRecord.setVideoId(cid);
            int vType = 0;
            try {
                if (!TextUtils.isEmpty(videoType)) {
                    vType = Integer.valueOf(videoType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            userActionRecord.setVideoType(vType);
            // Same steps as recordLikeVideo with operate id 204.
            userActionRecord.setOperateId(operateIdFavoriteVideo);
            DbManager.getInstance().getDaoSession().getUserActionRecordDao().insert(userActionRecord);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消收藏
     */
    public void recordCancelFavoriteVideo(String column, String cid, String videoType) {
        try {
            LogUtils.log(TAG, "UserAction：撤销收藏：columnId=" + column + ",cid=" + cid + ",videoType=" + videoType);
            UserActionRecord userActionRecord = new UserActionRecord();
            userActionRecord.setMobile(WOTVApplication.getInstance().getAccountManager().getLoginId());
            userActionRecord.setVersion("3.1.6");
            userActionRecord.setActionTime(DateUtils.nowDateTime());
            userActionRecord.setImportant(1);
            userActionRecord.setColumnId(column);
            userActionRecord.setVideoId(cid);
            int vType = 0;
            try {
                if (!TextUtils.isEmpty(videoType)) {
                    vType = Integer.valueOf(videoType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            userActionRecord.setVideoType(vType);
            // Same steps as recordLikeVideo with operate id 207.
            userActionRecord.setOperateId(operateIdCancelFavoriteVideo);
            DbManager.getInstance().getDaoSession().getUserActionRecordDao().insert(userActionRecord);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加栏目
     */
    public void recordAddColumn(String column) {
        try {
            LogUtils.log(TAG, "UserAction：添加栏目：columnId=" + column);
            UserActionRecord userActionRecord = new UserActionRecord();
            userActionRecord.setMobile(WOTVApplication.getInstance().getAccountManager().getLoginId());
            userActionRecord.setVersion("3.1.6");
            userActionRecord.setActionTime(DateUtils.nowDateTime());
            // Column add and remove rows carry only the column id. Video id, video type and
            // operate value keep the new record's defaults.
            userActionRecord.setImportant(0);
            userActionRecord.setColumnId(column);
            // Stored as 300.
            userActionRecord.setOperateId(operateIdAddColumn);
            DbManager.getInstance().getDaoSession().getUserActionRecordDao().insert(userActionRecord);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除栏目
     */
    public void recordRemoveColumn(String column) {
        try {
            LogUtils.log(TAG, "UserAction：删除栏目：columnId=" + column);
            UserActionRecord userActionRecord = new UserActionRecord();
            userActionRecord.setMobile(WOTVApplication.getInstance().getAccountManager().getLoginId());
            userActionRecord.setVersion("3.1.6");
            userActionRecord.setActionTime(DateUtils.nowDateTime());
            userActionRecord.setImportant(0);
            userActionRecord.setColumnId(column);
            // Stored as 301.
            userActionRecord.setOperateId(operateIdRemoveColumn);
            DbManager.getInstance().getDaoSession().getUserActionRecordDao().insert(userActionRecord);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as recordAddColumn but with operate id 302 and no log line.
     */
    public void recordColumnExtraA(String column) {
        try {
            UserActionRecord userActionRecord = new UserActionRecord();
            userActionRecord.setMobile(WOTVApplication.getInstance().getAccountManager().getLoginId());
            userActionRecord.setVersion("3.1.6");
            userActionRecord.setActionTime(DateUtils.nowDateTime());
            userActionRecord.setImportant(0);
            userActionRecord.setColumnId(column);
            userActionRecord.setOperateId(operateIdColumnExtraA);
            DbManager.getInstance().getDaoSession().getUserActionRecordDao().insert(userActionRecord);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as recordAddColumn but with operate id 303 and no log line.
     */
    public void recordColumnExtraB(String column) {
        try {
            UserActionRecord userActionRecord = new UserActionRecord();
            userActionRecord.setMobile(WOTVApplication.getInstance().getAccountManager().getLoginId());
            userActionRecord.setVersion("3.1.6");
            userActionRecord.setActionTime(DateUtils.nowDateTime());
            userActionRecord.setImportant(0);
            userActionRecord.setColumnId(column);
            userActionRecord.setOperateId(operateIdColumnExtraB);
            DbManager.getInstance().getDaoSession().getUserActionRecordDao().insert(userActionRecord);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 搜索
     */
    public void recordSearch(String searchKey) {
        try {
            LogUtils.log(TAG, "UserAction：搜索：key=" + searchKey);
            UserActionRecord userActionRecord = new UserActionRecord();
            userActionRecord.setMobile(WOTVApplication.getInstance().getAccountManager().getLoginId());
            userActionRecord.setVersion("3.1.6");
            userActionRecord.setActionTime(DateUtils.nowDateTime());
            userActionRecord.setImportant(0);
            // The search text is stored as given in the operate value. No length cap is applied
            // here, unlike the 300-character cap on error messages.
            userActionRecord.setOperateValue(searchKey);
            userActionRecord.setOperateId(operateIdSearch);
            DbManager.getInstance().getDaoSession().getUserActionRecordDao().insert(userActionRecord);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击栏目
     */
    public void recordColumnClick(String column) {
        try {
            //避免二次点击 导致计数不准 使用方法为时间间隔2秒
            UserActionRecord userActionRecord = null;
            // Fetches every stored column click for this column id. No ordering is requested, so
            // the last element of whatever order the query returns is treated as the previous
            // click.
            List<UserActionRecord> userActionRecords = DbManager.getInstance().getDaoSession().getUserActionRecordDao().queryBuilder()
                    .where(UserActionRecordDao.Properties.ColumnId.eq(column), UserActionRecordDao.Properties.OperateId.eq(operateIdColumnClick))
                    .build()
                    .list();
            if (DeviceNetworkUtils.isListNotEmpty(userActionRecords)) {
                userActionRecord = userActionRecords.get(userActionRecords.size() - 1);
            }
            // The write happens when there is no earlier row, its time is empty, or the gap is at
            // least 2000 ms. Because of Math.abs, a stored time in the future counts the same way.
            // Example: a click at 10:00:00.500 followed by one at 10:00:01.900 is 1400 ms apart,
            // so the second is dropped.
            if (userActionRecord == null || TextUtils.isEmpty(userActionRecord.getActionTime())
                    || Math.abs(DateUtils.parseToMillis(userActionRecord.getActionTime()) - System.currentTimeMillis()) >= 2000) {
                // Unlike the menu and video recorders, an existing row is reused here. Each
                // accepted click updates that row's counter instead of adding a row.
                if (userActionRecord == null) {
                    userActionRecord = new UserActionRecord();
                }
                LogUtils.log(TAG, "UserAction：点击了栏目：columnId=" + column);
                userActionRecord.setMobile(WOTVApplication.getInstance().getAccountManager().getLoginId());
                userActionRecord.setVersion("3.1.6");
                userActionRecord.setActionTime(DateUtils.nowDateTime());
                userActionRecord.setImportant(0);
                userActionRecord.setColumnId(column);
                // The operate value holds the click count as text. "3" becomes "4", while empty or
                // non-numeric text restarts the count at 1.
                int oValue = 0;
                try {
                    if (!TextUtils.isEmpty(userActionRecord.getOperateValue())) {
                        oValue = Integer.valueOf(userActionRecord.getOperateValue()) + 1;
                    } else {
                        oValue = 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    oValue = 1;
                }
                userActionRecord.setOperateValue(oValue + "");
                userActionRecord.setOperateId(operateIdColumnClick);
                // insertOrReplace overwrites the reused row by its key, or inserts the new record
                // when none was found.
                DbManager.getInstance().getDaoSession().getUserActionRecordDao().insertOrReplace(userActionRecord);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录菜单
     */
    public void recordMenuClick(String menuId) {
        // A null or empty menu id returns before any database work, so it is never recorded.
        if (TextUtils.isEmpty(menuId)) return;
        try {
            UserActionRecord userActionRecord = null;
            // Menus are matched on the operate value, which for this operate id holds the menu id
            // itself.
            List<UserActionRecord> userActionRecords = DbManager.getInstance().getDaoSession().getUserActionRecordDao().queryBuilder()
                    .where(UserActionRecordDao.Properties.OperateValue.eq(menuId), UserActionRecordDao.Properties.OperateId.eq(operateIdMenuClick))
                    .build()
                    .list();
            if (DeviceNetworkUtils.isListNotEmpty(userActionRecords)) {
                userActionRecord = userActionRecords.get(userActionRecords.size() - 1);
            }

            // A freshly built record passes the two-second test below only if its action time
            // starts empty; otherwise parseToMillis decides.
            if (userActionRecord == null) {
                userActionRecord = new UserActionRecord();
            }

            if (userActionRecord == null || TextUtils.isEmpty(userActionRecord.getActionTime())
                    || Math.abs(DateUtils.parseToMillis(userActionRecord.getActionTime()) - System.currentTimeMillis()) >= 2000) {
                LogUtils.log(TAG, "UserAction：点击了菜单：menuId=" + menuId);
                // A new object is always inserted, so each accepted menu click becomes its own
                // row. The record used for the time test is discarded.
                userActionRecord = new UserActionRecord();
                userActionRecord.setMobile(WOTVApplication.getInstance().getAccountManager().getLoginId());
                userActionRecord.setVersion("3.1.6");
                userActionRecord.setActionTime(DateUtils.nowDateTime());
                userActionRecord.setImportant(0);
                userActionRecord.setOperateValue(menuId);
                userActionRecord.setOperateId(operateIdMenuClick);
                DbManager.getInstance().getDaoSession().getUserActionRecordDao().insert(userActionRecord);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击视频
     */
    public void recordVideoClick(String cid, String columnId, String videoType, String cardId, String modelId, String tagName) {
        // Clicks without a content id are ignored.
        if (TextUtils.isEmpty(cid)) return;
        try {
            UserActionRecord userActionRecord = null;
            // Earlier clicks are matched by video id across all columns, so the two-second window
            // applies per video, not per column and video pair.
            List<UserActionRecord> userActionRecords = DbManager.getInstance().getDaoSession().getUserActionRecordDao().queryBuilder()
                    .where(UserActionRecordDao.Properties.VideoId.eq(cid), UserActionRecordDao.Properties.OperateId.eq(operateIdVideoClick))
                    .build()
                    .list();
            if (DeviceNetworkUtils.isListNotEmpty(userActionRecords)) {
                userActionRecord = userActionRecords.get(userActionRecords.size() - 1);
            }
            //避免二次点击 导致计数不准 使用方法为时间间隔2秒
            if (userActionRecord == null || TextUtils.isEmpty(userActionRecord.getActionTime())
                    || Math.abs(DateUtils.parseToMillis(userActionRecord.getActionTime()) - System.currentTimeMillis()) >= 2000) {
                // Each accepted click gets a new row. Earlier rows for the same video are left as
                // they are.
                userActionRecord = new UserActionRecord();
                LogUtils.log(TAG, "UserAction：点击了视频：cid=" + cid + ",+columnId=" + columnId + ",videoType=" + videoType + ",cardId=" + cardId
                        + ", modelId=" + modelId + ",tagName=" + tagName);
                userActionRecord.setMobile(WOTVApplication.getInstance().getAccountManager().getLoginId());
                userActionRecord.setVersion("3.1.6");
                userActionRecord.setActionTime(DateUtils.nowDateTime());
                userActionRecord.setImportant(0);
                userActionRecord.setVideoId(cid);
                int vType = 0;
                try {
                    if (!TextUtils.isEmpty(videoType)) {
                        vType = Integer.valueOf(videoType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                userActionRecord.setVideoType(vType);
                // Missing parts become empty strings so the four comma-separated slots stay in
                // place. The column id is also stored in its own field.
                columnId = TextUtils.isEmpty(columnId) ? "" : columnId;
                userActionRecord.setColumnId(columnId);
                cardId = TextUtils.isEmpty(cardId) ? "" : cardId;
                modelId = TextUtils.isEmpty(modelId) ? "" : modelId;
                tagName = TextUtils.isEmpty(tagName) ? "" : tagName;
                // The value is built as column, card, model, tag joined by commas. Example:
                // columnId "12", cardId null, modelId "m7", tagName "" gives "12,,m7,".
                StringBuffer buffer = new StringBuffer();
                buffer.append(columnId + ",")
                        .append(cardId + ",")
                        .append(modelId + ",")
                        .append(tagName);
                userActionRecord.setOperateValue(buffer.toString());
                userActionRecord.setOperateId(operateIdVideoClick);
                DbManager.getInstance().getDaoSession().getUserActionRecordDao().insert(userActionRecord);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 鉴权失败
     */
    public void recordAuthFailure(int code, String errorUrl, String errorMessage, long timeStart) {
        try {
            LogUtils.log(TAG, "UserAction：鉴权失败：code=" + code);
            UserActionRecord userActionRecord = new UserActionRecord();
            userActionRecord.setMobile(WOTVApplication.getInstance().getAccountManager().getLoginId());
            userActionRecord.setVersion("3.1.6");
            userActionRecord.setActionTime(DateUtils.nowDateTime());
            userActionRecord.setImportant(0);
            userActionRecord.setOperateId(operateIdAuthFailure);
            ErrorListenerData errorListenerData = new ErrorListenerData();
            // The numeric code is stored as text inside the JSON payload.
            errorListenerData.setErrorCode("" + code);
            if (!TextUtils.isEmpty(errorUrl)) {
                errorListenerData.setErrorUrl(errorUrl);
            }
            if (!TextUtils.isEmpty(errorMessage)) {
                // Messages longer than 300 characters keep only the first 300, so a 450-character
                // message is stored as characters 0 through 299.
                if (errorMessage.length() <= 300) {
                    errorListenerData.setErrorMessage(errorMessage);
                } else {
                    errorListenerData.setErrorMessage(errorMessage.substring(0, 300));
                }
            }
            // A timeStart of 0 or less leaves the request length unset. Otherwise the elapsed
            // milliseconds are divided by 1000f, so 2500 ms becomes 2.5 before formatOneDecimal
            // formats it; Math.abs keeps the value positive if timeStart is ahead of the clock.
            if (timeStart > 0) {
                float timeL = Math.abs(System.currentTimeMillis() - timeStart) / 1000f;
                errorListenerData.setEdsRequestTimeLength(DeviceNetworkUtils.formatOneDecimal(timeL));
            }
            errorListenerData.setUserIP(WOTVApplication.getInstance().getToken());
            LogUtils.log(TAG, "鉴权失败监听：" + errorListenerData.toString());
            // Gson by default leaves null fields out, so any field that was not set is absent from
            // the stored JSON.
            userActionRecord.setOperateValue(gson.toJson(errorListenerData));
            DbManager.getInstance().getDaoSession().getUserActionRecordDao().insert(userActionRecord);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录卡顿
     *
     * @param timeL 毫秒
     */
    public void recordStall(long timeL, Video video, String errorUrl, String hmsUrl, String netSpeed, String rtt, String dbm, String netType) {
        // timeL is in milliseconds. Stalls under 2000 ms are not recorded: 1999 returns here and
        // 2000 is kept.
        if (timeL < 2000) return;
        // A null video returns here, so later code that reads video.getCid() always has a non-null
        // video.
        if (video == null) return;
        try {
            UserActionRecord userActionRecord = new UserActionRecord();
            userActionRecord.setMobile(WOTVApplication.getInstance().getAccountManager().getLoginId());
            userActionRecord.setVersion("3.1.6");
            userActionRecord.setActionTime(DateUtils.nowDateTime());
            userActionRecord.setImportant(0);
            userActionRecord.setOperateId(operateIdStall);
            if (video != null) {
                userActionRecord.setVideoId(video.getCid());
                // Video type is set only when the text is non-empty. Non-numeric text then stores
                // 0; empty text leaves the record's default.
                if (!TextUtils.isEmpty(video.getVideoType())) {
                    int vType = 0;
                    try {
                        if (!TextUtils.isEmpty(video.getVideoType())) {
                            vType = Integer.valueOf(video.getVideoType());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    userActionRecord.setVideoType(vType);
                }
            }
            ErrorListenerData errorListenerData = new ErrorListenerData();
            // Duration is in seconds with one decimal from formatOneDecimal; for example, 3200 ms
            // passes 3.2f. The field and the log line are skipped if the formatter returns empty.
            String timeS = DeviceNetworkUtils.formatOneDecimal(timeL / 1000f);
            if (!TextUtils.isEmpty(timeS)) {
                errorListenerData.setDuration(timeS);
                LogUtils.log(TAG, "UserAction：卡顿：timeS=" + timeS + ",+" + video.getCid());
            }
            // The error URL, HMS URL and net speed are copied only when non-empty. rtt, netType
            // and dbm below are copied as given, including null or empty values.
            if (!TextUtils.isEmpty(errorUrl)) {
                errorListenerData.setErrorUrl(errorUrl);
            }
            if (!TextUtils.isEmpty(hmsUrl)) {
                errorListenerData.setErrorHmsUrl(hmsUrl);
            }
            if (!TextUtils.isEmpty(netSpeed)) {
                errorListenerData.setNetSpeed(netSpeed);
            }
            errorListenerData.setRtt(rtt);
            errorListenerData.setNetType(netType);
            errorListenerData.setDbm(dbm);
            errorListenerData.setUserIP(WOTVApplication.getInstance().getToken());
            LogUtils.log(TAG, "卡顿监听：" + errorListenerData.toString());
            userActionRecord.setOperateValue(gson.toJson(errorListenerData));
            DbManager.getInstance().getDaoSession().getUserActionRecordDao().insert(userActionRecord);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放失败
     */
    public void recordPlayFailure(String errorInfo, Video video, String errorUrl, String hmsUrl, String netSpeed, String rtt, String dbm, String netType) {
        // Empty error text or a null video drops the report before any work is done.
        if (TextUtils.isEmpty(errorInfo)) return;
        if (video == null) return;
        try {
            UserActionRecord userActionRecord = new UserActionRecord();
            userActionRecord.setMobile(WOTVApplication.getInstance().getAccountManager().getLoginId());
            userActionRecord.setVersion("3.1.6");
            userActionRecord.setActionTime(DateUtils.nowDateTime());
            userActionRecord.setImportant(0);
            userActionRecord.setOperateId(operateIdPlayFailure);
            ErrorListenerData errorListenerData = new ErrorListenerData();
            if (!TextUtils.isEmpty(errorUrl)) {
                errorListenerData.setErrorUrl(errorUrl);
            }
            if (!TextUtils.isEmpty(hmsUrl)) {
                errorListenerData.setErrorHmsUrl(hmsUrl);
            }
            if (!TextUtils.isEmpty(netSpeed)) {
                errorListenerData.setNetSpeed(netSpeed);
            }
            // Same 300-character cap as in recordAuthFailure.
            if (!TextUtils.isEmpty(errorInfo)) {
                if (errorInfo.length() <= 300) {
                    errorListenerData.setErrorMessage(errorInfo);
                } else {
                    errorListenerData.setErrorMessage(errorInfo.substring(0, 300));
                }
            }
            errorListenerData.setUserIP(WOTVApplication.getInstance().getToken());
            errorListenerData.setRtt(rtt);
            errorListenerData.setNetType(netType);
            errorListenerData.setDbm(dbm);
            LogUtils.log(TAG, "播放失败监听：" + errorListenerData.toString());
            // The JSON is built before the video fields are set. Those fields go on the record
            // itself, not into the payload, so this order does not change what is stored.
            userActionRecord.setOperateValue(gson.toJson(errorListenerData));
            if (video != null) {
                LogUtils.log(TAG, "UserAction：播放失败：errorInfo=" + errorInfo + ",videoName=" + video.getVideoName());
                userActionRecord.setVideoId(video.getCid());
                if (!TextUtils.isEmpty(video.getVideoType())) {
                    int vType = 0;
                    try {
                        if (!TextUtils.isEmpty(video.getVideoType())) {
                            vType = Integer.valueOf(video.getVideoType());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    userActionRecord.setVideoType(vType);
                }
            }
            DbManager.getInstance().getDaoSession().getUserActionRecordDao().insert(userActionRecord);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录起始缓冲时间过长
     */
    public void recordBufferTooLong(long timeZ, Video video, String errorUrl, String hmsUrl, String netSpeed, String rtt, String dbm, String netType) {
        // Initial buffering under 8000 ms is not recorded; 8000 is the smallest value kept.
        if (timeZ < 8000) return;
        if (video == null) return;
        try {
            UserActionRecord userActionRecord = new UserActionRecord();
            userActionRecord.setMobile(WOTVApplication.getInstance().getAccountManager().getLoginId());
            userActionRecord.setVersion("3.1.6");
            userActionRecord.setActionTime(DateUtils.nowDateTime());
            userActionRecord.setImportant(0);
            userActionRecord.setOperateId(operateIdBufferTooLong);
            if (video != null) {
                userActionRecord.setVideoId(video.getCid());
                if (!TextUtils.isEmpty(video.getVideoType())) {
                    int vType = 0;
                    try {
                        if (!TextUtils.isEmpty(video.getVideoType())) {
                            vType = Integer.valueOf(video.getVideoType());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    userActionRecord.setVideoType(vType);
                }
            }
            String timeS = DeviceNetworkUtils.formatOneDecimal(timeZ / 1000f);
            LogUtils.log(TAG, "UserAction：初始缓冲：timeS=" + timeS + ",+" + video.getCid());
            ErrorListenerData errorListenerData = new ErrorListenerData();
            // Unlike recordStall, the duration is set even if formatting returns an empty string.
            errorListenerData.setDuration(timeS);
            if (!TextUtils.isEmpty(errorUrl)) {
                errorListenerData.setErrorUrl(errorUrl);
            }
            if (!TextUtils.isEmpty(hmsUrl)) {
                errorListenerData.setErrorHmsUrl(hmsUrl);
            }
            if (!TextUtils.isEmpty(netSpeed)) {
                errorListenerData.setNetSpeed(netSpeed);
            }
            errorListenerData.setRtt(rtt);
            errorListenerData.setNetType(netType);
            errorListenerData.setDbm(dbm);
            errorListenerData.setUserIP(WOTVApplication.getInstance().getToken());
            LogUtils.log(TAG, "缓冲时间过长监听：" + errorListenerData.toString());
            userActionRecord.setOperateValue(gson.toJson(errorListenerData));
            DbManager.getInstance().getDaoSession().getUserActionRecordDao().insert(userActionRecord);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns every row whose IsCommit is false, in the query's default order. If the query
     * throws, it returns null instead of a list, so callers must check for null.
     */
    public List<UserActionRecord> getUncommittedRecords() {
        List<UserActionRecord> list = null;
        try {
            list = DbManager.getInstance().getDaoSession().getUserActionRecordDao().queryBuilder()
                    .where(UserActionRecordDao.Properties.IsCommit.eq(false))
                    .build()
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 清空
     */
    public void clearAll() {
        // runInTx on an AsyncSession queues the delete for background execution, so clearAll
        // returns before the rows are gone. An exception inside the transaction is printed there,
        // but a failure while getting the session is not caught and reaches the caller.
        DbManager.getInstance().getDaoSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                try {
                    DbManager.getInstance().getDaoSession().getUserActionRecordDao().deleteAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Takes rows read earlier, for example from getUncommittedRecords, and reloads each by id so
     * it acts on the stored state. When failed is false, every matching row is deleted.
     */
    public void updateCommitState(List<UserActionRecord> list, boolean failed) {
        try {
            if (DeviceNetworkUtils.isListNotEmpty(list)) {
                UserActionRecordDao userActionRecordDao = DbManager.getInstance().getDaoSession().getUserActionRecordDao();
                for (int i = 0; i < list.size(); i++) {
                    // Only records whose table name equals "Action" are handled, and others are
                    // skipped. A null table name throws here, and the outer catch then ends the
                    // whole loop, leaving later records untouched.
                    if (list.get(i).getTableName().equals("Action")) {
                        UserActionRecord userActionRecord = userActionRecordDao.queryBuilder()
                                .where(UserActionRecordDao.Properties.Id.eq(list.get(i).getId()))
                                .unique();
                        long subL = System.currentTimeMillis();
                        // A row deleted between the earlier read and this call makes unique()
                        // return null, and it is skipped.
                        if (userActionRecord != null) {
                            if (failed) {
                                long timeL = 0;
                                // On the first failure lastCommitTime is 0, so timeL stays 0 and
                                // the current time is saved. Later failures measure from that
                                // first saved time, which is not moved forward afterwards.
                                if (userActionRecord.getLastCommitTime() != 0) {
                                    timeL = Math.abs(subL - userActionRecord.getLastCommitTime());
                                }
                                if (timeL == 0) {
                                    userActionRecord.setLastCommitTime(System.currentTimeMillis());
                                    userActionRecordDao.update(userActionRecord);
                                    LogUtils.log(TAG, "操作用户信息，上报失败");
                                } else if (timeL > 6 * 60 * 60 * 1000) {//六小时
                                    LogUtils.log(TAG, "删除用户信息，OperateId" + "=" + userActionRecord.getOperateId());
                                    userActionRecordDao.delete(userActionRecord);
                                }
                            } else {
                                // A successful commit deletes the row, which is how committed
                                // actions leave the table. The IsCommit flag is not touched here.
                                LogUtils.log(TAG, "删除用户信息，OperateId" + "=" + userActionRecord.getOperateId());
                                userActionRecordDao.delete(userActionRecord);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Errors in this method go to CrashHandler rather than printStackTrace, unlike in the
            // recorders.
            CrashHandler.getInstance().logException(TAG, e);
        }
    }
}
