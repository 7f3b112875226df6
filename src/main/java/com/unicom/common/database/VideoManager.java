/*
 * Keeps Video rows in greenDAO and assembles them into channel and subject models built from
 * programme lists for a date. Writes upsert by cid: saveVideo overwrites the stored row as given,
 * while upsertVideos also keeps any positive ActionStatus already stored. The builder methods take
 * videos by column or from LiveVideoCache and load each video's programmes for the date through
 * getVideoPrograms. They drop channels with no programmes and trim longer schedules to three
 * entries around the one airing now via pickNearbyPrograms. The remaining queries filter videos by
 * cid, column or ActionStatus.
 */
package com.unicom.common.database;

import android.text.TextUtils;

import com.unicom.common.base.callback.DaoProvider;
import com.unicom.common.model.db.LiveChannelProgram;
import com.unicom.common.model.db.Video;
import com.unicom.common.model.db.VideoDao;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.wotv.model.network.LiveChannelProgramInfo;
import com.unicom.wotv.model.network.LiveChannelProgramInfoSubject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.WhereCondition;

public class VideoManager {
    private final String tag = VideoManager.class.getSimpleName();
    private DaoProvider dbManager;
    /**
     * Source of the per-mobile video lists that getReplaySubjects and getChannelInfos build from.
     */
    private LiveVideoCache videoQuery = new LiveVideoCache();

    public void saveVideo(Video video) {
        // Videos without a cid are ignored, because cid is the key used to find the existing row.
        if (video != null && !TextUtils.isEmpty(video.getCid())) {
            try {
                VideoDao videoDao = DbManager.getInstance().getDaoSession().getVideoDao();
                // Copying the stored row's primary key makes update overwrite it. greenDAO's
                // unique() throws if several rows share the cid; that is logged and nothing is
                // written.
                Video recordDb = videoDao.queryBuilder().where(VideoDao.Properties.Cid.eq(video.getCid())).build().unique();
                if (recordDb != null) {
                    video.setId(recordDb.getId());
                    videoDao.update(video);
                } else {
                    videoDao.insert(video);
                }
            } catch (Exception e) {
                CrashHandler.getInstance().logException(tag, e);
            }
        }
    }

    public void saveVideos(List<Video> videos) {
        if (DeviceNetworkUtils.isListNotEmpty(videos)) {
            try {
                // saveVideo catches its own exceptions, so one failing video does not stop the
                // rest of the loop.
                for (int i = 0; i < videos.size(); i++) {
                    saveVideo(videos.get(i));
                }
            } catch (Exception e) {
                CrashHandler.getInstance().logException(tag, e);
            }
        }
    }

    public List<Video> queryAllVideos() {
        List<Video> videos = null;
        try {
            videos = DbManager.getInstance().getDaoSession().getVideoDao().queryBuilder().build().list();
        } catch (Exception e) {
            videos = null;
            e.printStackTrace();
        }
        return videos;
    }

    public List<LiveChannelProgramInfoSubject> getChannelSubjects(String date) throws Exception {
        List<LiveChannelProgramInfoSubject> subjects = null;
        // An empty date returns null; otherwise the result is non-null, and empty when no column
        // matches. Exceptions from the DAO or getVideoPrograms are not caught and reach the
        // caller.
        if (TextUtils.isEmpty(date)) {
            return null;
        } else {
            subjects = new ArrayList<>();
            // The raw fragment groups rows with VIDEO_TYPE '1' by COLUMN_ID, giving one
            // representative row per column. Only its column id is used, both as the subject name
            // and for the per-column query below.
            List<Video> columes = DbManager.getInstance().getDaoSession().getVideoDao().queryBuilder().where(new WhereCondition.StringCondition("VIDEO_TYPE == '1' group by COLUMN_ID")).build().list();
            if (DeviceNetworkUtils.isListNotEmpty(columes)) {
                for (int i = 0; i < columes.size(); i++) {
                    LiveChannelProgramInfoSubject liveChannelProgramInfoSubject = new LiveChannelProgramInfoSubject();
                    liveChannelProgramInfoSubject.setSubjectName(columes.get(i).getColumnId());
                    List<LiveChannelProgramInfo> liveChannelProgramInfos = new ArrayList<>();

                    List<Video> videos = queryLiveVideosByColumn(columes.get(i).getColumnId());
                    if (DeviceNetworkUtils.isListNotEmpty(videos)) {
                        for (int j = 0; j < videos.size(); j++) {

                            LiveChannelProgramInfo liveChannelProgramInfo = new LiveChannelProgramInfo();
                            liveChannelProgramInfo.setId(videos.get(j).getCid());
                            liveChannelProgramInfo.setName(videos.get(j).getVideoName());
                            liveChannelProgramInfo.setLogo(videos.get(j).getLogo());
                            // 查询数据库并放入data
                            List<LiveChannelProgram> liveChannelPrograms = videos.get(j).getVideoPrograms(date);
                            // A channel with no programmes for the date is left out. More than
                            // three programmes are cut to three by pickNearbyPrograms; three or
                            // fewer are kept as they are.
                            if (DeviceNetworkUtils.isListNotEmpty(liveChannelPrograms)) {
                                List<LiveChannelProgram> validPrograms = null;
                                if (liveChannelPrograms.size() > 3) {
                                    validPrograms = pickNearbyPrograms(liveChannelPrograms);
                                } else {
                                    validPrograms = liveChannelPrograms;
                                }
                                liveChannelProgramInfo.setLiveChannelPrograms(validPrograms);
                                liveChannelProgramInfos.add(liveChannelProgramInfo);
                            }
                        }
                        // A column whose channels all lacked programmes is skipped. A column whose
                        // video query returned null or empty still reaches the add below, with no
                        // channel list set on it.
                        if (DeviceNetworkUtils.isListNotEmpty(liveChannelProgramInfos)) {
                            liveChannelProgramInfoSubject.setLiveChannelProgramInfos(liveChannelProgramInfos);
                        } else {
                            continue;
                        }
                    }
                    subjects.add(liveChannelProgramInfoSubject);
                }
            }
        }
        return subjects;
    }

    public List<LiveChannelProgramInfoSubject> getReplaySubjects(String date, String mobile) throws Exception {
        List<LiveChannelProgramInfoSubject> subjects = null;
        if (TextUtils.isEmpty(date)) {
            return null;
        } else {
            subjects = new ArrayList<>();
            // All channels go into one subject with a fixed name. Its list object is attached up
            // front and filled in place by the loop.
            LiveChannelProgramInfoSubject liveChannelProgramInfoSubject = new LiveChannelProgramInfoSubject();
            liveChannelProgramInfoSubject.setSubjectName("全部回看");
            List<LiveChannelProgramInfo> liveChannelProgramInfos = new ArrayList<>();
            liveChannelProgramInfoSubject.setLiveChannelProgramInfos(liveChannelProgramInfos);

            List<Video> videos = videoQuery.queryVideosByMobile(mobile);
            if (DeviceNetworkUtils.isListNotEmpty(videos)) {
                for (int j = 0; j < videos.size(); j++) {
                    // 查询数据库并放入data
                    List<LiveChannelProgram> liveChannelPrograms = videos.get(j).getVideoPrograms(date);

                    if (DeviceNetworkUtils.isListNotEmpty(liveChannelPrograms)) {
                        List<LiveChannelProgram> validPrograms = null;
                        LiveChannelProgramInfo liveChannelProgramInfo = new LiveChannelProgramInfo();
                        liveChannelProgramInfo.setId(videos.get(j).getCid());
                        liveChannelProgramInfo.setName(videos.get(j).getVideoName());
                        liveChannelProgramInfo.setLogo(videos.get(j).getLogo());
                        if (liveChannelPrograms.size() > 3) {
                            validPrograms = pickNearbyPrograms(liveChannelPrograms);
                        } else {
                            validPrograms = liveChannelPrograms;
                        }
                        liveChannelProgramInfo.setLiveChannelPrograms(validPrograms);
                        liveChannelProgramInfos.add(liveChannelProgramInfo);
                    }
                }
                // The subject is added whenever videos were found, even if none had programmes for
                // the date, in which case its channel list is empty. With no videos, the result is
                // an empty list.
                subjects.add(liveChannelProgramInfoSubject);
            }
        }
        return subjects;
    }

    public List<LiveChannelProgramInfo> getChannelInfos(String date, String mobile) throws Exception {
        // Builds channels the same way as getReplaySubjects but returns them as a flat list with
        // no subject wrapper. An empty date gives null.
        List<LiveChannelProgramInfo> infos = null;
        if (TextUtils.isEmpty(date)) {
            return null;
        } else {
            infos = new ArrayList<>();
            List<Video> videos = videoQuery.queryVideosByMobile(mobile);
            if (DeviceNetworkUtils.isListNotEmpty(videos)) {
                for (int j = 0; j < videos.size(); j++) {
                    // 查询数据库并放入data
                    List<LiveChannelProgram> liveChannelPrograms = videos.get(j).getVideoPrograms(date);
                    if (DeviceNetworkUtils.isListNotEmpty(liveChannelPrograms)) {
                        List<LiveChannelProgram> validPrograms = null;
                        LiveChannelProgramInfo liveChannelProgramInfo = new LiveChannelProgramInfo();
                        liveChannelProgramInfo.setId(videos.get(j).getCid());
                        liveChannelProgramInfo.setName(videos.get(j).getVideoName());
                        liveChannelProgramInfo.setLogo(videos.get(j).getLogo());
                        if (liveChannelPrograms.size() > 3) {
                            validPrograms = pickNearbyPrograms(liveChannelPrograms);
                        } else {
                            validPrograms = liveChannelPrograms;
                        }
                        liveChannelProgramInfo.setLiveChannelPrograms(validPrograms);
                        infos.add(liveChannelProgramInfo);
                    }
                }
            }
        }
        return infos;
    }

    public LiveChannelProgramInfo getChannelInfo(String cid, String date) throws Exception {
        // Always returns a non-null object; if no video matches cid, it comes back with no fields
        // set.
        LiveChannelProgramInfo info = new LiveChannelProgramInfo();

        Video video = queryVideoByCid(cid);
        if (video != null) {
            info.setId(cid);
            info.setLogo(video.getLogo());
            info.setName(video.getVideoName());
            // 查询数据库并放入data
            List<LiveChannelProgram> liveChannelPrograms = null;
            // Unlike the list builders, this swallows programme-loading failures and returns the
            // full, untrimmed schedule. It uses an empty list when loading fails or returns null.
            try {
                liveChannelPrograms = video.getVideoPrograms(date);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (liveChannelPrograms == null) {
                liveChannelPrograms = new ArrayList<>();
            }

            info.setLiveChannelPrograms(liveChannelPrograms);
        }
        return info;
    }

    /**
     * 选取正在播放节目前后各一个
     */
    private List<LiveChannelProgram> pickNearbyPrograms(List<LiveChannelProgram> liveChannelPrograms) {
        // Needs at least three programmes, which holds because callers only pass lists longer than
        // three. The result is three neighbours by list position around the first programme whose
        // start and end times, inclusive, contain now.
        List<LiveChannelProgram> validPrograms = new ArrayList<>();
        long curTime = System.currentTimeMillis();
        int currentPosition = 0;
        for (int k = 0; k < liveChannelPrograms.size(); k++) {
            if (curTime >= liveChannelPrograms.get(k).getStartTime() && curTime <= liveChannelPrograms.get(k).getEndTime()) {
                currentPosition = k;
                break;
            }
        }
        // currentPosition stays 0 both when nothing is airing and when the first programme is, and
        // both cases take indexes 0, 1 and 2. With five programmes and the current one at index 2,
        // the middle branch returns 1, 2, 3; at index 4, the last branch returns 2, 3, 4.
        if (currentPosition == 0) {
            validPrograms.add(liveChannelPrograms.get(0));
            validPrograms.add(liveChannelPrograms.get(1));
            validPrograms.add(liveChannelPrograms.get(2));
        } else if (currentPosition > 0 && currentPosition < liveChannelPrograms.size() - 1) {
            validPrograms.add(liveChannelPrograms.get(currentPosition - 1));
            validPrograms.add(liveChannelPrograms.get(currentPosition));
            validPrograms.add(liveChannelPrograms.get(currentPosition + 1));
        } else {
            validPrograms.add(liveChannelPrograms.get(currentPosition - 2));
            validPrograms.add(liveChannelPrograms.get(currentPosition - 1));
            validPrograms.add(liveChannelPrograms.get(currentPosition));
        }
        return validPrograms;
    }

    public Video queryVideoByCid(String cid) {
        Video video = null;
        try {
            // Returns null when no row matches or the query throws. Several rows with the same cid
            // make unique() throw, which is logged here.
            video = DbManager.getInstance().getDaoSession().getVideoDao().queryBuilder().where(VideoDao.Properties.Cid.eq(cid)).build().unique();
        } catch (Exception e) {
            CrashHandler.getInstance().logException(tag, e);
        }
        return video;
    }

    public List<Video> queryVideosByColumn(String columnId) {
        List<Video> videos = null;
        // An empty column id returns null without querying; otherwise every video in the column is
        // returned, whatever its VIDEO_TYPE.
        if (!TextUtils.isEmpty(columnId)) {
            try {
                videos = DbManager.getInstance().getDaoSession().getVideoDao().queryBuilder().where(VideoDao.Properties.ColumnId.eq(columnId)).build().list();
            } catch (Exception e) {
                videos = null;
                e.printStackTrace();
            }
        }
        return videos;
    }

    public List<Video> queryLiveVideosByColumn(String columnId) {
        List<Video> videos = null;
        if (!TextUtils.isEmpty(columnId)) {
            try {
                // Same as queryVideosByColumn but limited to VIDEO_TYPE "1"; a failed query gives
                // null.
                videos = DbManager.getInstance().getDaoSession().getVideoDao().queryBuilder().where(VideoDao.Properties.ColumnId.eq(columnId), VideoDao.Properties.VideoType.eq("1")).build().list();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return videos;
    }

    public void setDbManager(DaoProvider dbManager) {
        this.dbManager = dbManager;
    }


    /**
     * 获取 ActionStatus 大于 0 的视频
     */
    public List<Video> queryPendingVideos() {
        List<Video> videos;
        try {
            VideoDao dao = DbManager.getInstance().getDaoSession().getVideoDao();
            // Every row written by upsertVideos matches, since that method never stores a status
            // below 1.
            Query<Video> query = dao.queryBuilder().where(VideoDao.Properties.ActionStatus.gt(0)).build();
            videos = query.list();
        } catch (Exception e) {
            e.printStackTrace();
            videos = null;
        }
        return videos;
    }

    /**
     * 获取 ActionStatus 大于 1 的视频
     */
    public List<Video> queryCommittedVideos() {
        List<Video> videos;
        try {
            VideoDao dao = DbManager.getInstance().getDaoSession().getVideoDao();
            // Strictly above 1, so rows left at the status 1 that upsertVideos assigns are
            // excluded.
            Query<Video> query = dao.queryBuilder().where(VideoDao.Properties.ActionStatus.gt(1)).build();
            videos = query.list();
        } catch (Exception e) {
            e.printStackTrace();
            videos = null;
        }
        return videos;
    }

    public List<Video> queryVideosByStatus(int status) {
        List<Video> videos;
        try {
            VideoDao dao = DbManager.getInstance().getDaoSession().getVideoDao();
            // Exact match on the given status; a failed query gives null.
            Query<Video> query = dao.queryBuilder().where(VideoDao.Properties.ActionStatus.eq(status)).build();
            videos = query.list();
        } catch (Exception e) {
            e.printStackTrace();
            videos = null;
        }
        return videos;
    }

    /**
     * 创建或更新视频，新记录及状态不大于 0 的记录状态设为 1
     */
    public void upsertVideos(List<Video> videos) {
        if (DeviceNetworkUtils.isListNotEmpty(videos)) {
            try {
                for (int i = 0; i < videos.size(); i++) {
                    // A null from queryVideoByCid, whether no row exists or the query failed,
                    // makes the video count as new with status 1.
                    VideoDao videoDao = DbManager.getInstance().getDaoSession().getVideoDao();
                    Video dbVideo = queryVideoByCid(videos.get(i).getCid());
                    if (dbVideo == null) {
                        videos.get(i).setActionStatus(1);
                    } else {
                        // Copying the id makes insertOrReplace overwrite the existing row. A
                        // stored status above 0 is kept, otherwise it becomes 1: stored 3 stays 3,
                        // stored 0 becomes 1. The caller's Video objects are changed in place.
                        videos.get(i).setId(dbVideo.getId());
                        if (dbVideo.getActionStatus() > 0) {
                            videos.get(i).setActionStatus(dbVideo.getActionStatus());
                        } else {
                            videos.get(i).setActionStatus(1);
                        }
                    }
                    // An exception stops the loop, and videos already written stay written.
                    videoDao.insertOrReplace(videos.get(i));
                }
            } catch (Exception e) {
                CrashHandler.getInstance().logException(tag, e);
            }
        }
    }
}
