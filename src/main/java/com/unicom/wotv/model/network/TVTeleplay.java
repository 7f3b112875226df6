/*
 * Data holder for one teleplay entry: id, name, image and screenshot URLs, plus pay and service
 * status strings, with no logic.
 */
package com.unicom.wotv.model.network;

import com.google.gson.annotations.SerializedName;

public class TVTeleplay {

    /**
     * cid, imgUrl and screenShotUrl use annotation values equal to their field names, so renaming
     * one of these fields alone does not change the key read.
     */
    @SerializedName("cid")
    private String cid;

    /**
     * videoName is filled from the JSON key serieName, so keep the annotation value when renaming
     * the field.
     */
    @SerializedName("serieName")
    private String videoName;

    @SerializedName("imgUrl")
    private String imgUrl;

    @SerializedName("screenShotUrl")
    private String screenShotUrl;

    /**
     * The remaining status and service fields have no annotation and rely on matching field names.
     * All are raw strings and are null when absent.
     */
    private String needStatus;

    private String payStatus;

    private String columnServiceId;

    private String columnServiceType;

    private String serviceType;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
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
}
