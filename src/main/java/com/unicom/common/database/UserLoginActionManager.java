/*
 * Builds account-and-device snapshots of install, click and timed events as UserLoginActionRecord
 * rows in the local greenDAO store, and manages their upload lifecycle. The three record methods
 * read the same account fields from the application's account manager and the same device fields
 * from DeviceNetworkUtils, then insert one row each. They differ only in the extra fields they
 * set. queryUncommitted returns rows whose IsCommit flag is false, and syncRecords then deletes
 * reported rows or, on retry, ages them out after six hours. updateNullPhoneRecords back-fills
 * account fields on rows stored with no phone number.
 */
package com.unicom.common.database;

import com.unicom.common.WOTVApplication;
import com.unicom.common.model.db.UserActionRecord;
import com.unicom.common.model.db.UserLoginActionRecord;
import com.unicom.common.model.db.UserLoginActionRecordDao;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.DateUtils;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.LogUtils;

import java.util.List;

public class UserLoginActionManager {

    /**
     * Log tag for the LogUtils and CrashHandler calls in this class.
     */
    private final String tag = UserLoginActionManager.class.getSimpleName();

    /**
     * 记录启动类型
     */
    public void recordInstall(int type, String installType) {
        // The account and device lookups below run outside the try block, so an exception from
        // them reaches the caller. Only the insert and its log line are guarded, and a failed
        // insert is logged through CrashHandler and otherwise dropped.
        UserLoginActionRecord record = new UserLoginActionRecord();
        record.setDataType(type);
        record.setUserId(WOTVApplication.getInstance().getAccountManager().getLoginUserKey());
        record.setPhoneNumber(WOTVApplication.getInstance().getAccountManager().getLoginId());
        record.setUserType(WOTVApplication.getInstance().getAccountManager().getLoginType());
        record.setChannelType(DeviceNetworkUtils.getUmengChannel(WOTVApplication.getInstance()));
        record.setNetType(DeviceNetworkUtils.getNetworkTypeCode(WOTVApplication.getInstance()));
        record.setTerminalId(DeviceNetworkUtils.getDeviceNumber(WOTVApplication.getInstance()));
        record.setVersionName(DeviceNetworkUtils.getAppVersionName(WOTVApplication.getInstance()));
        record.setTerminalType(DeviceNetworkUtils.getDeviceModel());
        record.setOperationos(DeviceNetworkUtils.getOsVersion());
        // installType is the only field this method sets beyond the set it shares with
        // recordAction.
        record.setInstallType(installType);
        record.setActionTime(DateUtils.nowDateTime());
        try {
            DbManager.getInstance().getDaoSession().getUserLoginActionRecordDao().insert(record);
            LogUtils.log(tag, "userAction insert:" + record.toString());
        } catch (Exception e) {
            CrashHandler.getInstance().logException(tag, e);
        }

    }

    /**
     * 记录点击操作
     *
     * @param type 点击操作类型
     */
    public void recordAction(int type) {
        // Same shared field set as recordInstall with nothing extra, so install type, start, end
        // and length are never set here.
        UserLoginActionRecord record = new UserLoginActionRecord();
        record.setDataType(type);
        record.setUserId(WOTVApplication.getInstance().getAccountManager().getLoginUserKey());
        record.setPhoneNumber(WOTVApplication.getInstance().getAccountManager().getLoginId());
        record.setUserType(WOTVApplication.getInstance().getAccountManager().getLoginType());
        record.setChannelType(DeviceNetworkUtils.getUmengChannel(WOTVApplication.getInstance()));
        record.setNetType(DeviceNetworkUtils.getNetworkTypeCode(WOTVApplication.getInstance()));
        record.setTerminalId(DeviceNetworkUtils.getDeviceNumber(WOTVApplication.getInstance()));
        record.setVersionName(DeviceNetworkUtils.getAppVersionName(WOTVApplication.getInstance()));
        record.setTerminalType(DeviceNetworkUtils.getDeviceModel());
        record.setOperationos(DeviceNetworkUtils.getOsVersion());
        record.setActionTime(DateUtils.nowDateTime());
        try {
            DbManager.getInstance().getDaoSession().getUserLoginActionRecordDao().insert(record);
            LogUtils.log(tag, "userAction insert:" + record.toString());
        } catch (Exception e) {
            CrashHandler.getInstance().logException(tag, e);
        }

    }

    /**
     * 记录时间戳
     *
     * @param type      点击操作类型
     * @param timeLenth 时长
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    public void recordTimeSpan(int type, String timeLenth, String startTime, String endTime) {
        // Adds start time, end time and length to the shared fields. They are stored as the
        // strings given, with no parsing and no check that they agree with each other.
        UserLoginActionRecord record = new UserLoginActionRecord();
        record.setDataType(type);
        record.setUserId(WOTVApplication.getInstance().getAccountManager().getLoginUserKey());
        record.setPhoneNumber(WOTVApplication.getInstance().getAccountManager().getLoginId());
        record.setUserType(WOTVApplication.getInstance().getAccountManager().getLoginType());
        record.setChannelType(DeviceNetworkUtils.getUmengChannel(WOTVApplication.getInstance()));
        record.setNetType(DeviceNetworkUtils.getNetworkTypeCode(WOTVApplication.getInstance()));
        record.setTerminalId(DeviceNetworkUtils.getDeviceNumber(WOTVApplication.getInstance()));
        record.setVersionName(DeviceNetworkUtils.getAppVersionName(WOTVApplication.getInstance()));
        record.setTerminalType(DeviceNetworkUtils.getDeviceModel());
        record.setOperationos(DeviceNetworkUtils.getOsVersion());
        record.setStartTime(startTime);
        record.setEndTime(endTime);
        record.setActionTime(DateUtils.nowDateTime());
        record.setTimeLength(timeLenth);
        try {
            DbManager.getInstance().getDaoSession().getUserLoginActionRecordDao().insert(record);
            LogUtils.log(tag, "userAction insert:" + record.toString());
        } catch (Exception e) {
            CrashHandler.getInstance().logException(tag, e);
        }
    }

    /**
     * 为手机号为空的记录更新用户ID和手机号
     */
    public void updateNullPhoneRecords() {
        // Rewrites every row whose phone number is null or empty with the current login user key
        // and login id. If the login id is itself still empty, those rows keep matching and are
        // rewritten again on the next call.
        try {
            UserLoginActionRecordDao dao = DbManager.getInstance().getDaoSession().getUserLoginActionRecordDao();
            List<UserLoginActionRecord> nullRecords = dao.queryBuilder().whereOr(UserLoginActionRecordDao.Properties.PhoneNumber.isNull(), UserLoginActionRecordDao.Properties.PhoneNumber.eq("")).list();
            if (DeviceNetworkUtils.isListNotEmpty(nullRecords)) {
                // Each row is written by its own dao.update call, so an exception part-way leaves
                // earlier rows updated and later ones untouched; the catch below ends the loop.
                for (int i = 0; i < nullRecords.size(); i++) {
                    if (nullRecords.get(i) != null) {
                        nullRecords.get(i).setUserId(WOTVApplication.getInstance().getAccountManager().getLoginUserKey());
                        nullRecords.get(i).setPhoneNumber(WOTVApplication.getInstance().getAccountManager().getLoginId());
                        dao.update(nullRecords.get(i));
                        LogUtils.log(tag, "userAction update");
                    }
                }
            }
        } catch (Exception e) {
            CrashHandler.getInstance().logException(tag, e);
        }
    }

    /**
     * 返回所有未上传的记录
     */
    public List<UserLoginActionRecord> queryUncommitted() {
        // Returns null when the query throws and an empty list when nothing is pending, so callers
        // must handle both.
        List<UserLoginActionRecord> pending = null;
        try {
            pending = DbManager.getInstance().getDaoSession().getUserLoginActionRecordDao().queryBuilder().where(UserLoginActionRecordDao.Properties.IsCommit.eq(false)).build().list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pending;
    }

    /**
     * 处理上报后的登录记录：isRetry 为 true 时首次记录失败时间，超过6小时后删除；否则直接删除
     */
    public void syncRecords(List<UserActionRecord> list, boolean isRetry) {
        // A null or empty list is ignored. Only entries whose table name is "LoginAction" are
        // handled. A null table name throws NullPointerException, which the outer catch logs, and
        // the remaining entries are skipped.
        if (DeviceNetworkUtils.isListNotEmpty(list)) {
            try {
                UserLoginActionRecordDao dao = DbManager.getInstance().getDaoSession().getUserLoginActionRecordDao();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getTableName().equals("LoginAction")) {
                        // The row is read again by id to get its stored lastCommitTime; if it is
                        // already gone, the entry is skipped.
                        UserLoginActionRecord record = dao.queryBuilder().where(UserLoginActionRecordDao.Properties.Id.eq(list.get(i).getId())).unique();
                        long lastThisTime = System.currentTimeMillis();
                        long diff = 0;
                        if (record != null) {
                            // A zero lastCommitTime leaves diff at 0, which marks the first
                            // failure: the current time is stored and the row is kept. Later
                            // retries measure from that time. Three hours later diff is 10,800,000
                            // ms and the row is left untouched. Seven hours later diff is
                            // 25,200,000 ms, above 21,600,000 (6 × 60 × 60 × 1000), and the row is
                            // deleted.
                            if (isRetry) {
                                if (record.getLastCommitTime() != 0L) {
                                    diff = Math.abs(lastThisTime - record.getLastCommitTime());
                                }
                                if (diff == 0L) {
                                    record.setLastCommitTime(System.currentTimeMillis());
                                    dao.update(record);
                                    LogUtils.log(tag, "操作用户信息，上报失败");
                                } else if (diff > 21600000) {//超过6小时
                                    LogUtils.log(tag, "删除用户启动信息，OperateId=" + record.getDataType());
                                    dao.delete(record);
                                }
                            } else {
                                // Without retry, each matching row is deleted at once.
                                LogUtils.log(tag, "删除用户启动信息，OperateId=" + record.getDataType());
                                dao.delete(record);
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
