/*
 * Carries one guide entry of a channel: a nullable id, string identifiers, a name, start and end
 * kept both as strings and as long times, and attributionTime as a string. The fourteen
 * constructor arguments match, in order, the columns the DAO stores, while uiType, reservation and
 * selected lie outside that set. Apart from that it has only plain accessors, with no checks and
 * no conversion between the string and long times.
 */
package com.unicom.common.model.db;

/**
 * One programme of a live channel's guide; contentId is the channel, attributionTime the guide date it was saved under.
 */
public class LiveChannelProgram {

    private Long id;
    private String contentId;
    private String cid;
    private String name;
    private String start;
    private String end;
    /**
     * startTime and endTime are primitive, so an entry built with the no-argument constructor has
     * 0 for both until set; nothing here keeps them in line with start and end.
     */
    private long startTime;
    private long endTime;
    /**
     * A string, unlike startTime and endTime, so it is stored in a TEXT column.
     */
    private String attributionTime;
    private String tid;
    private String playType;
    private String idflag;
    private String contentType;
    private String businessType;

    // Display state only, not stored.
    private int uiType;
    /**
     * These three are absent from the long constructor, so an entity built from a row starts with
     * uiType 0 and both flags false, while refreshing an existing entity in place leaves them as
     * they were.
     */
    private boolean reservation;
    private boolean selected;

    public LiveChannelProgram() {
    }

    /**
     * Fills only the stored fields, in column order; the DAO's readEntity builds entities from
     * rows with it.
     */
    public LiveChannelProgram(Long id, String contentId, String cid, String name, String start, String end, long startTime, long endTime, String attributionTime, String tid, String playType, String idflag, String contentType, String businessType) {
        this.id = id;
        this.contentId = contentId;
        this.cid = cid;
        this.name = name;
        this.start = start;
        this.end = end;
        this.startTime = startTime;
        this.endTime = endTime;
        this.attributionTime = attributionTime;
        this.tid = tid;
        this.playType = playType;
        this.idflag = idflag;
        this.contentType = contentType;
        this.businessType = businessType;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContentId() {
        return this.contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getCid() {
        return this.cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStart() {
        return this.start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return this.end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getAttributionTime() {
        return this.attributionTime;
    }

    public void setAttributionTime(String attributionTime) {
        this.attributionTime = attributionTime;
    }

    public String getTid() {
        return this.tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getPlayType() {
        return this.playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public String getIdflag() {
        return this.idflag;
    }

    public void setIdflag(String idflag) {
        this.idflag = idflag;
    }

    public String getContentType() {
        return this.contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getBusinessType() {
        return this.businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public int getUiType() {
        return uiType;
    }

    public void setUiType(int uiType) {
        this.uiType = uiType;
    }

    /**
     * Held only in memory; saving and reloading through the DAO does not preserve it.
     */
    public boolean isReservation() {
        return reservation;
    }

    public void setReservation(boolean reservation) {
        this.reservation = reservation;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
