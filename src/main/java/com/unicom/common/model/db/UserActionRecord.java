/*
 * Holds one row of the USER_ACTION_RECORD table plus one field, tableName, that
 * UserActionRecordDao neither writes nor reads. The DAO builds new instances with the
 * twelve-argument constructor, so a record it loads starts with tableName null. Refilling an
 * existing object through the setters leaves its tableName as it was.
 */
package com.unicom.common.model.db;

/**
 * One user action waiting to be reported; tableName only tags upload items with the table they came from.
 */
public class UserActionRecord {

    /**
     * Stays null until an insert or a cursor read supplies the row id. UserActionRecordDao.hasKey
     * tests it.
     */
    private Long id;
    private String mobile;
    private String version;
    private String actionTime;
    /**
     * Stored in the NOT NULL IMPORTANT column. As a primitive it is 0 after the no-argument
     * constructor.
     */
    private int important;
    private String columnId;
    private String videoId;
    private int videoType;
    private int operateId;
    private String operateValue;
    /**
     * Saved as 1 or 0 in IS_COMMIT and read back as true for any nonzero value.
     */
    private boolean isCommit;
    /**
     * A primitive long kept in the NOT NULL LAST_COMMIT_TIME column. It is 0 after the no-argument
     * constructor.
     */
    private long lastCommitTime;

    // Not stored: set on the items built for an upload.
    private String tableName;

    public UserActionRecord() {
    }

    /**
     * The parameters follow the column order of USER_ACTION_RECORD, which is the order
     * UserActionRecordDao.readEntity supplies them in. tableName is not among them and stays null.
     */
    public UserActionRecord(Long id, String mobile, String version, String actionTime, int important, String columnId, String videoId, int videoType, int operateId, String operateValue, boolean isCommit, long lastCommitTime) {
        this.id = id;
        this.mobile = mobile;
        this.version = version;
        this.actionTime = actionTime;
        this.important = important;
        this.columnId = columnId;
        this.videoId = videoId;
        this.videoType = videoType;
        this.operateId = operateId;
        this.operateValue = operateValue;
        this.isCommit = isCommit;
        this.lastCommitTime = lastCommitTime;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getActionTime() {
        return this.actionTime;
    }

    public void setActionTime(String actionTime) {
        this.actionTime = actionTime;
    }

    public int getImportant() {
        return this.important;
    }

    public void setImportant(int important) {
        this.important = important;
    }

    public String getColumnId() {
        return this.columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getVideoId() {
        return this.videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getVideoType() {
        return this.videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public int getOperateId() {
        return this.operateId;
    }

    public void setOperateId(int operateId) {
        this.operateId = operateId;
    }

    public String getOperateValue() {
        return this.operateValue;
    }

    public void setOperateValue(String operateValue) {
        this.operateValue = operateValue;
    }

    public boolean getIsCommit() {
        return this.isCommit;
    }

    public void setIsCommit(boolean isCommit) {
        this.isCommit = isCommit;
    }

    public long getLastCommitTime() {
        return this.lastCommitTime;
    }

    public void setLastCommitTime(long lastCommitTime) {
        this.lastCommitTime = lastCommitTime;
    }

    public String getTableName() {
        return tableName;
    }

    /**
     * Has no effect on what is stored, since neither bindValues overload reads this field.
     */
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

}
