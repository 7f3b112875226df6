/*
 * Holds one row of the USER_LOGIN_ACTION_RECORD table as plain fields with getters and setters,
 * and has no logic of its own. UserLoginActionRecordDao builds instances through the full
 * constructor when it reads rows. It reads them back through the getters when it binds insert or
 * update statements, so both sides must agree on parameter order and accessor names. The id stays
 * null until the record is inserted, when the DAO fills in the new row id.
 */
package com.unicom.common.model.db;

/**
 * One launch, click or timing event waiting to be reported.
 */
public class UserLoginActionRecord {

    /**
     * Null marks a record not yet stored. The DAO then leaves the _id bind empty so SQLite picks
     * the row id, and writes that id back here with setId.
     */
    private Long id;
    /**
     * Primitive because DATA_TYPE is NOT NULL, so a record from the no-argument constructor stores
     * 0 here unless it is set.
     */
    private int dataType;
    private String userId;
    private String phoneNumber;
    private String userType;
    private String channelType;
    private String netType;
    private String terminalId;
    private String versionName;
    private String terminalType;
    private String operationos;
    private String installType;
    /**
     * The time fields are plain text, and the DAO writes and reads whatever string is set without
     * parsing or checking its format.
     */
    private String actionTime;
    private String startTime;
    private String endTime;
    private String timeLength;
    /**
     * Stored in IS_COMMIT as 1 for true and 0 for false, and reading treats any nonzero value as
     * true.
     */
    private boolean isCommit;
    /**
     * Primitive like its NOT NULL column, so an unset value is saved as 0, never NULL.
     */
    private long lastCommitTime;

    /**
     * Leaves every reference field null, dataType and lastCommitTime at 0 and isCommit false until
     * setters fill them.
     */
    public UserLoginActionRecord() {
    }

    /**
     * Parameters follow the table's column order, and the DAO's readEntity passes cursor values by
     * position. Swapping two of the fourteen String parameters would therefore silently store
     * values in the wrong fields.
     */
    public UserLoginActionRecord(Long id, int dataType, String userId, String phoneNumber, String userType, String channelType, String netType, String terminalId, String versionName, String terminalType, String operationos, String installType, String actionTime, String startTime, String endTime, String timeLength, boolean isCommit, long lastCommitTime) {
        this.id = id;
        this.dataType = dataType;
        this.userId = userId;
        this.phoneNumber = phoneNumber;
        this.userType = userType;
        this.channelType = channelType;
        this.netType = netType;
        this.terminalId = terminalId;
        this.versionName = versionName;
        this.terminalType = terminalType;
        this.operationos = operationos;
        this.installType = installType;
        this.actionTime = actionTime;
        this.startTime = startTime;
        this.endTime = endTime;
        this.timeLength = timeLength;
        this.isCommit = isCommit;
        this.lastCommitTime = lastCommitTime;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getDataType() {
        return this.dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getUserType() {
        return this.userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getChannelType() {
        return this.channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getNetType() {
        return this.netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public String getTerminalId() {
        return this.terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getTerminalType() {
        return this.terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public String getOperationos() {
        return this.operationos;
    }

    public void setOperationos(String operationos) {
        this.operationos = operationos;
    }

    public String getInstallType() {
        return this.installType;
    }

    public void setInstallType(String installType) {
        this.installType = installType;
    }

    public String getActionTime() {
        return this.actionTime;
    }

    public void setActionTime(String actionTime) {
        this.actionTime = actionTime;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTimeLength() {
        return this.timeLength;
    }

    public void setTimeLength(String timeLength) {
        this.timeLength = timeLength;
    }

    /**
     * Named getIsCommit, not isCommit, and the DAO calls it by this name when binding IS_COMMIT,
     * so a rename must be made there too.
     */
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

}
