/*
 * Keeps live channel program schedules in the LIVE_CHANNEL_PROGRAM table, grouped by an
 * attribution time string. The two replace methods run in a greenDAO async session transaction.
 * They delete every row with the given attribution time, then insert each channel's programs after
 * stamping them with the channel id, parsed start and end millis and the attribution time, and
 * finally notify listener or callback. deleteExpiredPrograms prunes rows by start time on the same
 * async path, while the two query methods read synchronously through the shared DbManager session.
 */
package com.unicom.common.database;

import android.text.TextUtils;

import com.unicom.common.base.callback.DaoProvider;
import com.unicom.common.model.db.DaoSession;
import com.unicom.common.model.db.LiveChannelProgram;
import com.unicom.common.model.db.LiveChannelProgramDao;
import com.unicom.common.utils.DateUtils;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.LogUtils;
import com.unicom.wotv.model.network.LiveChannelProgramInfo;

import java.util.List;

public class LiveProgramStore {

    private final String tag = LiveProgramStore.class.getSimpleName();

    /**
     * Notified from the background thread by replacePrograms only; null means no notification.
     */
    private DaoProvider listener;

    // 删除该归属时间的旧节目单后，写入新的节目单
    public void replacePrograms(final List<LiveChannelProgramInfo> programInfos,
                                final String attributionTime) {
        // A null or empty list, or an empty attribution time, returns before anything is deleted,
        // so existing rows for that time stay.
        if (!DeviceNetworkUtils.isListNotEmpty(programInfos)) {
            return;
        }
        if (TextUtils.isEmpty(attributionTime) || TextUtils.isEmpty(attributionTime)) {
            return;
        }
        DaoSession mainSession = DbManager.getInstance().getDaoSession();
        // Returns at once. The body runs later on the async session's thread inside one
        // transaction, so the delete and the inserts commit together.
        mainSession.startAsyncSession().runInTx(new Runnable() {

            @Override public void run() {
                try {
                    LiveChannelProgramDao liveChannelProgramDao = DbManager.getInstance().getDaoSession().getLiveChannelProgramDao();
                    String deleteSQL = "delete from LIVE_CHANNEL_PROGRAM where ATTRIBUTION_TIME = ?";
                    // Bound as a parameter, so the attribution time text is matched exactly.
                    DbManager.getInstance().getDatabase().execSQL(deleteSQL, new Object[]{attributionTime});
                    for (int i = 0; i < programInfos.size(); i++) {
                        List<LiveChannelProgram> liveChannelPrograms = programInfos.get(i).getLiveChannelPrograms();
                        if (DeviceNetworkUtils.isListNotEmpty(liveChannelPrograms)) {
                            for (int j = 0; j < liveChannelPrograms.size(); j++) {
                                // Mutates the caller's LiveChannelProgram objects in place.
                                // Example: a channel whose list holds three programs adds three
                                // rows, all carrying that channel's id and the given attribution
                                // time.
                                liveChannelPrograms.get(j).setContentId(programInfos.get(i).getId());
                                // Start and end strings become millis, so deleteExpiredPrograms
                                // can compare START_TIME numerically.
                                liveChannelPrograms.get(j).setStartTime(DateUtils.parseToMillis(liveChannelPrograms.get(j).getStart()));
                                liveChannelPrograms.get(j).setEndTime(DateUtils.parseToMillis(liveChannelPrograms.get(j).getEnd()));
                                liveChannelPrograms.get(j).setAttributionTime(attributionTime);
                                liveChannelProgramDao.insert(liveChannelPrograms.get(j));
                            }
                        }
                    }
                    // Called on the background thread, only after every insert; an exception skips
                    // it and rolls the transaction back.
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Rethrown after printing, so the failure reaches the async operation instead
                    // of being swallowed here.
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /**
     * Same delete-then-insert as replacePrograms, but notifies callback instead of listener; count
     * is only passed through to it.
     */
    public void replaceProgramsWithCallback(final List<LiveChannelProgramInfo> programInfos,
                                final String attributionTime, final int count) {
        if (!DeviceNetworkUtils.isListNotEmpty(programInfos)) {
            return;
        }
        if (TextUtils.isEmpty(attributionTime) || TextUtils.isEmpty(attributionTime)) {
            return;
        }
        DaoSession mainSession = DbManager.getInstance().getDaoSession();
        mainSession.startAsyncSession().runInTx(new Runnable() {

            @Override public void run() {
                try {
                    LiveChannelProgramDao liveChannelProgramDao = DbManager.getInstance().getDaoSession().getLiveChannelProgramDao();
                    String deleteSQL = "delete from LIVE_CHANNEL_PROGRAM where ATTRIBUTION_TIME = ?";
                    DbManager.getInstance().getDatabase().execSQL(deleteSQL, new Object[]{attributionTime});
                    for (int i = 0; i < programInfos.size(); i++) {
                        List<LiveChannelProgram> liveChannelPrograms = programInfos.get(i).getLiveChannelPrograms();
                        if (DeviceNetworkUtils.isListNotEmpty(liveChannelPrograms)) {
                            for (int j = 0; j < liveChannelPrograms.size(); j++) {
                                liveChannelPrograms.get(j).setContentId(programInfos.get(i).getId());
                                liveChannelPrograms.get(j).setStartTime(DateUtils.parseToMillis(liveChannelPrograms.get(j).getStart()));
                                liveChannelPrograms.get(j).setEndTime(DateUtils.parseToMillis(liveChannelPrograms.get(j).getEnd()));
                                liveChannelPrograms.get(j).setAttributionTime(attributionTime);
                                liveChannelProgramDao.insert(liveChannelPrograms.get(j));
                            }
                        }
                    }
                    // Reached only if every insert succeeded, and runs on the background thread.
                    if (callback != null) {
                        callback.onProgramsReplaced(count, attributionTime);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new RuntimeException(e);
                }
            }
        });
    }

    // 删除开始时间早于当前服务器时间减去592200000毫秒的节目单数据
    public void deleteExpiredPrograms() {
        // Takes no arguments and returns before the delete runs. Errors are printed and swallowed,
        // so no exception leaves the transaction.
        DaoSession mainSession = DbManager.getInstance().getDaoSession();
        mainSession.startAsyncSession().runInTx(new Runnable() {

            @Override public void run() {
                try {
                    long time = DateUtils.currentServerTime();
                    time = time - 592200000L;
                    // Example: with server time T, rows whose START_TIME is below T - 592200000
                    // are deleted. The cutoff is a long concatenated into the SQL text.
                    String deleteSQL = "delete from LIVE_CHANNEL_PROGRAM where START_TIME < " + time;
                    DbManager.getInstance().getDatabase().execSQL(deleteSQL);
                    LogUtils.info(tag, "删除历史节目单数据");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns null for an empty time or a failed query, and otherwise the matching rows, which may
     * be an empty list; callers must handle both.
     */
    public List<LiveChannelProgram> getProgramsByAttributionTime(String time) {
        List<LiveChannelProgram> programInfos = null;
        if (!TextUtils.isEmpty(time)) {
            try {
                programInfos = DbManager.getInstance().getDaoSession().getLiveChannelProgramDao()
                        .queryBuilder()
                        .where(LiveChannelProgramDao.Properties.AttributionTime.eq(time))
                        .build().list();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return programInfos;
    }

    /**
     * Both conditions must match. An empty time or content id returns null without querying, and a
     * failed query also returns null because the exception is caught here despite the throws
     * clause.
     */
    public List<LiveChannelProgram> getProgramsByAttributionAndContent(String time, String contentId) throws Exception{
        List<LiveChannelProgram> programInfos = null;
        if (!TextUtils.isEmpty(time) && !TextUtils.isEmpty(contentId)) {
            try {
                programInfos = DbManager.getInstance().getDaoSession().getLiveChannelProgramDao()
                        .queryBuilder()
                        .where(
                                LiveChannelProgramDao.Properties.AttributionTime.eq(time),
                                LiveChannelProgramDao.Properties.ContentId.eq(contentId)
                        ).build().list();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return programInfos;
    }

    public void setListener(DaoProvider l) {
        listener = l;
    }

    /**
     * Notified by replaceProgramsWithCallback only; null means no notification.
     */
    private ProgramSaveCallback callback;
    public void setCallback(ProgramSaveCallback l) {
        callback = l;
    }

    public interface ProgramSaveCallback {
        /**
         * start receives the attribution time given to replaceProgramsWithCallback, and count
         * receives that method's count argument unchanged.
         */
        void onProgramsReplaced(int count,  String start);
    }

}
