/*
 * Plain data holder of ten string fields: a column id, a content id, notice and event image URLs,
 * an event link URL, four navigation image URLs and showLocal. It has no logic; each accessor
 * reads or writes one field as given.
 */
package com.unicom.wotv.model.network;

public class TodayNoticeData {
    private String columnid;
    private String contentId;
    private String todayNoticeImgUrl;
    /**
     * The event link and the event image are independent fields, and nothing checks that both are
     * present.
     */
    private String eventNoticeLinkUrl;
    private String eventNoticeImgUrl;
    /**
     * Four navigation image URLs are kept side by side as separate fields, each null when not
     * supplied.
     */
    private String allNavImgUrl;
    private String cctvNavImgUrl;
    private String wsNavImgUrl;
    private String localNavImgUrl;
    /**
     * showLocal is a String rather than a boolean, so callers must compare its text. Nothing here
     * parses it, and it is null when absent.
     */
    private String showLocal;

    public String getColumnid() {
        return columnid;
    }

    public void setColumnid(String columnid) {
        this.columnid = columnid;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getTodayNoticeImgUrl() {
        return todayNoticeImgUrl;
    }

    public void setTodayNoticeImgUrl(String todayNoticeImgUrl) {
        this.todayNoticeImgUrl = todayNoticeImgUrl;
    }

    public String getEventNoticeLinkUrl() {
        return eventNoticeLinkUrl;
    }

    public void setEventNoticeLinkUrl(String eventNoticeLinkUrl) {
        this.eventNoticeLinkUrl = eventNoticeLinkUrl;
    }

    public String getEventNoticeImgUrl() {
        return eventNoticeImgUrl;
    }

    public void setEventNoticeImgUrl(String eventNoticeImgUrl) {
        this.eventNoticeImgUrl = eventNoticeImgUrl;
    }

    public String getAllNavImgUrl() {
        return allNavImgUrl;
    }

    public void setAllNavImgUrl(String allNavImgUrl) {
        this.allNavImgUrl = allNavImgUrl;
    }

    public String getCctvNavImgUrl() {
        return cctvNavImgUrl;
    }

    public void setCctvNavImgUrl(String cctvNavImgUrl) {
        this.cctvNavImgUrl = cctvNavImgUrl;
    }

    public String getWsNavImgUrl() {
        return wsNavImgUrl;
    }

    public void setWsNavImgUrl(String wsNavImgUrl) {
        this.wsNavImgUrl = wsNavImgUrl;
    }

    public String getLocalNavImgUrl() {
        return localNavImgUrl;
    }

    public void setLocalNavImgUrl(String localNavImgUrl) {
        this.localNavImgUrl = localNavImgUrl;
    }

    public String getShowLocal() {
        return showLocal;
    }

    public void setShowLocal(String showLocal) {
        this.showLocal = showLocal;
    }
}
