/*
 * Keeps a local greenDAO table of live channels tagged with a mobile number and turns its rows
 * into Video objects. saveColumnInfos flattens column lists into LiveVideo rows carrying their
 * column and mobile. It then mirrors the per-CID result into the Video table, updating rows that
 * share a cid and inserting the rest. The query methods read back by mobile, by cid or by column,
 * and queryVideosByCid resolves a cid to one column before delegating to queryVideosByColumn.
 * Every method takes its DAO from the DbManager singleton session and catches exceptions, so
 * queries yield null and writes never throw.
 */
package com.unicom.common.database;

import android.text.TextUtils;

import com.unicom.common.model.db.LiveVideo;
import com.unicom.common.model.db.LiveVideoDao;
import com.unicom.common.model.db.Video;
import com.unicom.common.model.db.VideoDao;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.wotv.model.network.LiveColumnInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 直播缓存
 */
public class LiveVideoCache {
    /**
     * Log tag passed to CrashHandler.logException by the two write methods.
     */
    private final String TAG = LiveVideoCache.class.getSimpleName();

    /**
     * Unlike saveColumnInfos, it sets no column or mobile on the rows and leaves the Video table
     * alone, so each row keeps whatever those fields already hold.
     */
    public void replaceLiveVideos(List<LiveVideo> rsList) {
        try {
            LiveVideoDao reDao = DbManager.getInstance().getDaoSession().getLiveVideoDao();
            // The delete and the inserts run in one transaction, so an insert that fails leaves
            // the table as it was. A null list fails on size() and the delete is rolled back.
            Database db = reDao.getDatabase();
            db.beginTransaction();
            try {
                reDao.deleteAll();
                for(int i=0;i<rsList.size();i++){
                    reDao.insert(rsList.get(i));
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            // The exception is logged and swallowed, so the caller gets no signal that the table
            // was not replaced.
            CrashHandler.getInstance().logException(TAG, e);
        }
    }

    /**
     * Returns one Video per CID among this mobile's rows with VIDEO_TYPE '1'. It returns null when
     * nothing matches or the query fails.
     */
    public List<Video> queryVideosByMobile(String mobile) {
        try {
            LiveVideoDao liveVideoDao = DbManager.getInstance().getDaoSession().getLiveVideoDao();
            // The group by is appended inside the where text, and SQLite returns one arbitrary row
            // per group. For example, if CID 5 was saved under columns A and B, only one of those
            // two rows' column values comes back.
            List<LiveVideo> list = liveVideoDao.queryBuilder().where(new WhereCondition.StringCondition("VIDEO_TYPE == '1' and MOBILE == ? group by CID", mobile)).build().list();
            if (DeviceNetworkUtils.isListNotEmpty(list)) {
                List<Video> videos = new ArrayList<Video>();
                // Copies the row field by field but leaves the Video id unset, which lets
                // saveColumnInfos decide between update and insert. The TimeShitCode value is
                // stored as the Video's code.
                for (int i = 0; i < list.size(); i++) {
                    Video video = new Video();
                    video.setCid(list.get(i).getCid());
                    video.setDescription(list.get(i).getDescription());
                    video.setOnlineTime(list.get(i).getOnlineTime());
                    video.setSort(list.get(i).getSort());
                    video.setColumnId(list.get(i).getColumnId());
                    video.setColumnName(list.get(i).getColumnName());
                    video.setHasProgram(list.get(i).isHasProgram());
                    video.setScreenUrl(list.get(i).getScreenUrl());
                    video.setScreenShotUrl(list.get(i).getScreenShotUrl());
                    video.setLogo(list.get(i).getLogo());
                    video.setWatchs(list.get(i).getWatchs());
                    video.setEpisodeId(list.get(i).getEpisodeId());
                    video.setCp(list.get(i).getCp());
                    video.setCpCode(list.get(i).getCpCode());
                    video.setGoToWhere(list.get(i).getGoToWhere());
                    video.setPageStyle(list.get(i).getPageStyle());
                    video.setVideoUrl(list.get(i).getVideoUrl());
                    video.setVideoName(list.get(i).getVideoName());
                    video.setTid(list.get(i).getTid());
                    video.setSuperCid(list.get(i).getSuperCid());
                    video.setPlayType(list.get(i).getPlayType());
                    video.setContentType(list.get(i).getContentType());
                    video.setBusinessType(list.get(i).getBusinessType());
                    video.setIdFlag(list.get(i).getIdflag());
                    video.setCode(list.get(i).getTimeShitCode());
                    video.setVideoType(list.get(i).getVideoType());
                    video.setVideoFormat(list.get(i).getVideoFormat());
                    video.setContentServiceIDs(list.get(i).getContentServiceIDs());
                    video.setFreeServiceIDs(list.get(i).getFreeServiceIDs());
                    video.setCornerMark(list.get(i).getCornerMark());
                    video.setVipCornerMark(list.get(i).getVipCornerMark());
                    video.setValidTime(list.get(i).getValidTime());
                    videos.add(video);
                }
                return videos;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Callers get null rather than an empty list both for no match and for a failed query, so
        // they must null-check.
        return null;
    }

    /**
     * An empty or null cid returns null without touching the database.
     */
    public List<Video> queryVideosByCid(String cid, String mobile) {
        if (TextUtils.isEmpty(cid)) {
            return null;
        }
        try {
            LiveVideoDao liveVideoDao = DbManager.getInstance().getDaoSession().getLiveVideoDao();
            // Grouping by COLUMN_ID yields one row for each column the cid appears in under this
            // mobile.
            List<LiveVideo> list = liveVideoDao.queryBuilder().where(new WhereCondition.StringCondition("VIDEO_TYPE == '1' and MOBILE == ? and CID == ? group by COLUMN_ID", mobile, cid)).build().list();
            if (DeviceNetworkUtils.isListNotEmpty(list)) {
                // With no ORDER BY, which column wins depends on SQLite's result order. For
                // example, rows for columns A then B resolve to B.
                String columnId = list.get(list.size() - 1).getColumnId();
                return queryVideosByColumn(columnId, mobile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike queryVideosByMobile, this neither filters on VIDEO_TYPE nor groups, so every matching
     * row becomes a Video.
     */
    public List<Video> queryVideosByColumn(String columnId, String mobile) {
        try {
            LiveVideoDao liveVideoDao = DbManager.getInstance().getDaoSession().getLiveVideoDao();
            List<LiveVideo> list = null;
            if (TextUtils.isEmpty(columnId)) {
                // An empty columnId falls back to the first stored row for the mobile, in
                // unspecified order.
                List<LiveVideo> mobileRows = liveVideoDao.queryBuilder().where(LiveVideoDao.Properties.Mobile.eq(mobile)).build().list();
                LiveVideo liveVideo = null;
                if (DeviceNetworkUtils.isListNotEmpty(mobileRows)) {
                    liveVideo = mobileRows.get(0);
                }
                // The list is empty when the mobile has no rows, and the check below then returns
                // null.
                list = new ArrayList<LiveVideo>();
                if (liveVideo != null) {
                    list.add(liveVideo);
                }
            } else {
                // Both conditions are ANDed, so rows of the same column saved under another mobile
                // are excluded.
                list = liveVideoDao.queryBuilder().where(LiveVideoDao.Properties.ColumnId.eq(columnId), LiveVideoDao.Properties.Mobile.eq(mobile)).build().list();
            }
            if (DeviceNetworkUtils.isListNotEmpty(list)) {
                List<Video> videos = new ArrayList<Video>();
                // This is the same field copy as in queryVideosByMobile, again with no id set.
                for (int i = 0; i < list.size(); i++) {
                    Video video = new Video();
                    video.setCid(list.get(i).getCid());
                    video.setDescription(list.get(i).getDescription());
                    video.setOnlineTime(list.get(i).getOnlineTime());
                    video.setSort(list.get(i).getSort());
                    video.setColumnId(list.get(i).getColumnId());
                    video.setColumnName(list.get(i).getColumnName());
                    video.setHasProgram(list.get(i).isHasProgram());
                    video.setScreenUrl(list.get(i).getScreenUrl());
                    video.setScreenShotUrl(list.get(i).getScreenShotUrl());
                    video.setLogo(list.get(i).getLogo());
                    video.setWatchs(list.get(i).getWatchs());
                    video.setEpisodeId(list.get(i).getEpisodeId());
                    video.setCp(list.get(i).getCp());
                    video.setCpCode(list.get(i).getCpCode());
                    video.setGoToWhere(list.get(i).getGoToWhere());
                    video.setPageStyle(list.get(i).getPageStyle());
                    video.setVideoUrl(list.get(i).getVideoUrl());
                    video.setVideoName(list.get(i).getVideoName());
                    video.setTid(list.get(i).getTid());
                    video.setSuperCid(list.get(i).getSuperCid());
                    video.setPlayType(list.get(i).getPlayType());
                    video.setContentType(list.get(i).getContentType());
                    video.setBusinessType(list.get(i).getBusinessType());
                    video.setIdFlag(list.get(i).getIdflag());
                    video.setCode(list.get(i).getTimeShitCode());
                    video.setVideoType(list.get(i).getVideoType());
                    video.setVideoFormat(list.get(i).getVideoFormat());
                    video.setContentServiceIDs(list.get(i).getContentServiceIDs());
                    video.setFreeServiceIDs(list.get(i).getFreeServiceIDs());
                    video.setCornerMark(list.get(i).getCornerMark());
                    video.setVipCornerMark(list.get(i).getVipCornerMark());
                    video.setValidTime(list.get(i).getValidTime());
                    videos.add(video);
                }
                return videos;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 保存直播视频
     * @param rsList
     * @param mobile
     */
    public void saveColumnInfos(List<LiveColumnInfo> rsList, String mobile) {
        // Live rows are written in one transaction, then read back per CID and merged into the
        // Video table outside it.
        try {
            LiveVideoDao liveVideoDao = DbManager.getInstance().getDaoSession().getLiveVideoDao();
            // Clears the live table for every mobile, not only the one passed in, so only rows
            // from the latest save remain. The delete and the inserts run in one transaction, so
            // an insert that fails leaves the table as it was.
            Database db = liveVideoDao.getDatabase();
            db.beginTransaction();
            try {
                liveVideoDao.deleteAll();
                for (int i = 0; i < rsList.size(); i++) {
                    // Columns whose content list is null or empty add no rows.
                    if (DeviceNetworkUtils.isListNotEmpty(rsList.get(i).getContents())) {
                        for (int j = 0; j < rsList.get(i).getContents().size(); j++) {
                            // Each content object is mutated in place before insertion, so the
                            // caller's objects also end up carrying the column id, name and
                            // mobile. Content listed in two columns is inserted twice with
                            // different column ids.
                            rsList.get(i).getContents().get(j).setColumnId(rsList.get(i).getColumnId());
                            rsList.get(i).getContents().get(j).setColumnName(rsList.get(i).getColumnName());
                            rsList.get(i).getContents().get(j).setMobile(mobile);
                            liveVideoDao.insert(rsList.get(i).getContents().get(j));
                        }
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            // This runs after the commit, so if the Video merge below fails, the live table still
            // holds the new rows and the error is only logged.
            List<Video> videoList = queryVideosByMobile(mobile);
            if (DeviceNetworkUtils.isListNotEmpty(videoList)) {
                VideoDao videoDao = DbManager.getInstance().getDaoSession().getVideoDao();
                for (int i = 0; i < videoList.size(); i++) {
                    // The match uses cid alone, not mobile, so a Video with the same cid is
                    // updated whichever mobile its data came from.
                    List<Video> list = videoDao.queryBuilder().where(VideoDao.Properties.Cid.eq(videoList.get(i).getCid())).build().list();
                    Video item = null;
                    if (DeviceNetworkUtils.isListNotEmpty(list)) {
                        item = list.get(0);
                    }
                    if (item != null) {
                        // Copying the found id makes update overwrite that row. Only the first
                        // match is updated and any other rows with that cid stay.
                        videoList.get(i).setId(item.getId());
                        videoDao.update(videoList.get(i));
                    } else {
                        // With no id set, the insert adds a new Video row.
                        videoDao.insert(videoList.get(i));
                    }
                }
            }
        } catch (Exception e) {
            // Failures in either the live write or the Video merge are logged here and not
            // rethrown.
            CrashHandler.getInstance().logException(TAG, e);
        }
    }
}
