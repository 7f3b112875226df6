/*
 * Channel record combining JSON-mapped display fields (name, current and next program, logo,
 * screenshot and two resource URLs) with three extra fields: an int logo resource, an int channel
 * id and a demo URL. It holds data only.
 */
package com.unicom.wotv.model.network;

import com.google.gson.annotations.SerializedName;

public class TVChannelInfoDemo {

    @SerializedName("channelName")
    private String channelName;

    @SerializedName("programPlaying")
    private String programPlaying;

    @SerializedName("channelLogo")
    private String channelLogo;

    @SerializedName("programNext")
    private String programNext;

    @SerializedName("screenshotURL")
    private String screenshotURL;

    /**
     * The JSON keys C_resUrl and H_resUrl match the field names. The setters take
     * lowercase-initial parameters and assign the fields without this.
     */
    @SerializedName("C_resUrl")
    private String C_resUrl;

    @SerializedName("H_resUrl")
    private String H_resUrl;

    /**
     * These three fields carry no annotation and are ints or a plain string. The int fields read 0
     * when never set.
     */
    private int localLogoRes;

    /**
     * channelId is an int here, while SopcastChannelNanGuang keeps its id as a String, so values
     * must be converted when moving between them.
     */
    private int channelId;

    private String demoUrl;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getProgramPlaying() {
        return programPlaying;
    }

    public void setProgramPlaying(String programPlaying) {
        this.programPlaying = programPlaying;
    }

    public String getChannelLogo() {
        return channelLogo;
    }

    public void setChannelLogo(String channelLogo) {
        this.channelLogo = channelLogo;
    }

    public String getProgramNext() {
        return programNext;
    }

    public void setProgramNext(String programNext) {
        this.programNext = programNext;
    }

    public String getScreenshotURL() {
        return screenshotURL;
    }

    public void setScreenshotURL(String screenshotURL) {
        this.screenshotURL = screenshotURL;
    }


    public String getC_resUrl() {
        return C_resUrl;
    }

    public void setC_resUrl(String c_resUrl) {
        C_resUrl = c_resUrl;
    }

    public String getH_resUrl() {
        return H_resUrl;
    }

    public void setH_resUrl(String h_resUrl) {
        H_resUrl = h_resUrl;
    }

    public int getLocalLogoRes() {
        return localLogoRes;
    }

    public void setLocalLogoRes(int localLogoRes) {
        this.localLogoRes = localLogoRes;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getDemoUrl() {
        return demoUrl;
    }

    public void setDemoUrl(String demoUrl) {
        this.demoUrl = demoUrl;
    }
}
