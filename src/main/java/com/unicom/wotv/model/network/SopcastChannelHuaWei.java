/*
 * Serializable channel record with name, logo, type, playback URLs, payment status and service
 * fields. getVideoUrl is the one accessor with logic: it prefers broadBandUrl and falls back to
 * videoUrl, while toString prints the raw videoUrl field. Several annotations repeat the field
 * name, which fixes the JSON key even if the Java field is renamed. No serialVersionUID is
 * declared, so Java serialization derives one from the class shape, and adding or removing members
 * changes it.
 */
package com.unicom.wotv.model.network;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SopcastChannelHuaWei implements Serializable {

    private String channelId;
    private String serviceType;
    /**
     * The key equals the field name; the annotation keeps it fixed if the field is renamed, and
     * the same holds for logoUrl, typeId and videoUrl.
     */
    @SerializedName("channelName")
    private String channelName;
    @SerializedName("logoUrl")
    private String logoUrl;
    private String channelLogo;
    @SerializedName("typeId")
    private String typeId;
    @SerializedName("videoUrl")
    private String videoUrl;
    private String screenShotUrl;

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    private String zhujiangChannelId;
    private String needStatus;
    private String payStatus;
    private String columnServiceId;
    private String columnServiceType;
    /**
     * Unannotated, so read under these exact names; the accessors keep the capital-and-underscore
     * spelling, as in getC_resUrl.
     */
    private String C_resUrl;
    private String H_resUrl;
    private String S_resUrl;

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

    public String getS_resUrl() {
        return S_resUrl;
    }

    public void setS_resUrl(String s_resUrl) {
        S_resUrl = s_resUrl;
    }

    private String tid;
    private String current;

    public String getZhujiangChannelId() {
        return zhujiangChannelId;
    }

    public void setZhujiangChannelId(String zhujiangChannelId) {
        this.zhujiangChannelId = zhujiangChannelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either one falls back to videoUrl. For
     * example, broadBandUrl "" with videoUrl "a" gives "a", and broadBandUrl "b" gives "b"
     * whatever videoUrl holds. setVideoUrl does not touch broadBandUrl, so after a set the getter
     * can still return the broadband value.
     */
    public String getVideoUrl() {
        return !TextUtils.isEmpty(broadBandUrl) ? broadBandUrl : videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelLogo() {
        return channelLogo;
    }

    public void setChannelLogo(String channelLogo) {
        this.channelLogo = channelLogo;
    }

    public String getScreenShotUrl() {
        return screenShotUrl;
    }

    public void setScreenShotUrl(String screenShotUrl) {
        this.screenShotUrl = screenShotUrl;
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

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }


    /**
     * Prints ten fields and uses the stored videoUrl rather than getVideoUrl, so the printed URL
     * can differ from what getVideoUrl returns. It leaves out channelId, channelLogo,
     * screenShotUrl, the three resUrl fields, tid, current, broadBandUrl and watchPersonNum.
     */
    @Override
    public String toString() {
        return "SopcastChannelHuaWei{" +

                ", channelName='" + channelName + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", typeId='" + typeId + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", zhujiangChannelId='" + zhujiangChannelId + '\'' +
                ", needStatus='" + needStatus + '\'' +
                ", payStatus='" + payStatus + '\'' +
                ", columnServiceId='" + columnServiceId + '\'' +
                ", columnServiceType='" + columnServiceType + '\'' +
                ", serviceType='" + serviceType + '\'' +
                '}';
    }

    /**
     * Declared near the end but read by getVideoUrl above; it has no setter, so only
     * deserialization or reflection fills it.
     */
    @SerializedName("broadBandUrl")
    private String broadBandUrl;

    public int getWatchPersonNum() {
        return watchPersonNum;
    }

    public void setWatchPersonNum(int watchPersonNum) {
        this.watchPersonNum = watchPersonNum;
    }

    /**
     * A primitive int, so a record without this key reports 0 viewers' worth of value rather than
     * null.
     */
    private int watchPersonNum;
}
