/*
 * Plain data holder for one live channel entry: identity, logo and screenshot, the current and
 * next program, two resource URLs, status and service codes, and a viewer count. Every field is
 * private with a matching getter and setter and no logic, so values are stored and returned
 * exactly as set.
 */
package com.unicom.wotv.model.network;

/**
 * 客户端的直播节目
 */
public class SopcastChannelNanGuang {

    /**
     * The identifier is kept as a String, unlike the int channel id used by TVChannelInfoDemo.
     */
    private String channelId;

    private String channelName;

    private String channelLogo;

    private String screenshotUrl;

    private String programPlaying;

    private String programNext;

    /**
     * These are two separate resource URLs held side by side. Their accessors
     * (getcResUrl/setcResUrl and gethResUrl/sethResUrl) keep the lowercase first letter of each
     * field name.
     */
    private String cResUrl;
    private String hResUrl;

    /**
     * Status and service fields are kept as raw strings. Nothing here parses or checks their
     * values, so callers must interpret them and handle null when they are unset.
     */
    private String needStatus;

    private String payStatus;

    private String columnServiceId;

    private String columnServiceType;

    private String serviceType;

    /**
     * This is a primitive int, so a channel whose count was never set reports 0 rather than null.
     */
    private int watchPersonNum;

    public int getWatchPersonNum() {
        return watchPersonNum;
    }

    public void setWatchPersonNum(int watchPersonNum) {
        this.watchPersonNum = watchPersonNum;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelLogo() {
        return channelLogo;
    }

    public void setChannelLogo(String channelLogo) {
        this.channelLogo = channelLogo;
    }

    public String getScreenshotUrl() {
        return screenshotUrl;
    }

    public void setScreenshotUrl(String screenshotUrl) {
        this.screenshotUrl = screenshotUrl;
    }

    public String getProgramPlaying() {
        return programPlaying;
    }

    public void setProgramPlaying(String programPlaying) {
        this.programPlaying = programPlaying;
    }

    public String getProgramNext() {
        return programNext;
    }

    public void setProgramNext(String programNext) {
        this.programNext = programNext;
    }

    public String getcResUrl() {
        return cResUrl;
    }

    public void setcResUrl(String cResUrl) {
        this.cResUrl = cResUrl;
    }

    public String gethResUrl() {
        return hResUrl;
    }

    public void sethResUrl(String hResUrl) {
        this.hResUrl = hResUrl;
    }

    public String getNeedStatus() {
        return needStatus;
    }

    public void setNeedStatus(String needStatus) {
        this.needStatus = needStatus;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getColumnServiceId() {
        return columnServiceId;
    }

    public void setColumnServiceId(String columnServiceId) {
        this.columnServiceId = columnServiceId;
    }

    public String getColumnServiceType() {
        return columnServiceType;
    }

    public void setColumnServiceType(String columnServiceType) {
        this.columnServiceType = columnServiceType;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
}
