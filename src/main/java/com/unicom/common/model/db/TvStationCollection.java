/*
 * Holds one row of the TV_STATION_COLLECTION table. TvStationCollectionDao builds instances with
 * the ten-argument constructor or refills them through the setters, and reads them through the
 * getters. The id stays null until the row is inserted or the object is loaded from the database.
 */
package com.unicom.common.model.db;

/**
 * A TV station the user collected.
 */
public class TvStationCollection {

    /**
     * Stays null until TvStationCollectionDao.updateKeyAfterInsert sets the row id or a cursor
     * read supplies one. hasKey tests this field.
     */
    private Long id;
    private String typeId;
    private String columnId;
    private String columnName;
    private String columnType;
    private String channelId;
    private String channelName;
    private String logoUrl;
    /**
     * Kept as a String and stored in a TEXT column, unlike SubscribedVideo, where actionTime is a
     * long.
     */
    private String actionTime;
    /**
     * Stored in IS_COMMIT, an INTEGER NOT NULL column that holds 1 or 0.
     */
    private boolean isCommit;

    public TvStationCollection() {
    }

    /**
     * The arguments follow the table's column order, which is the order in which
     * TvStationCollectionDao.readEntity passes the cursor values.
     */
    public TvStationCollection(Long id, String typeId, String columnId, String columnName, String columnType, String channelId, String channelName, String logoUrl, String actionTime, boolean isCommit) {
        this.id = id;
        this.typeId = typeId;
        this.columnId = columnId;
        this.columnName = columnName;
        this.columnType = columnType;
        this.channelId = channelId;
        this.channelName = channelName;
        this.logoUrl = logoUrl;
        this.actionTime = actionTime;
        this.isCommit = isCommit;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTypeId() {
        return this.typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getColumnId() {
        return this.columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getColumnName() {
        return this.columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnType() {
        return this.columnType;
    }

    public void setColumnType(String columnType) {
        this.columnType = columnType;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return this.channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getLogoUrl() {
        return this.logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getActionTime() {
        return this.actionTime;
    }

    public void setActionTime(String actionTime) {
        this.actionTime = actionTime;
    }

    public boolean getIsCommit() {
        return this.isCommit;
    }

    public void setIsCommit(boolean isCommit) {
        this.isCommit = isCommit;
    }

    /**
     * Writes the same field as setIsCommit, so either name changes isCommit.
     */
    public void setCommit(boolean commit) {
        this.isCommit = commit;
    }

}
