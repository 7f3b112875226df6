/*
 * Serializable data holder for one item of a sport subject: title and brief, image, video and play
 * URLs at several qualities, pay and column ids, an html field, a goToWhere field and service
 * codes. It has no logic; every accessor reads or writes its field unchanged.
 */
package com.unicom.wotv.model.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SportSubjectItem implements Serializable {

    /**
     * Gson fills title from the JSON key contentName and brief from description. Renaming these
     * fields keeps parsing intact, but changing the annotation values changes which keys are read.
     */
    @SerializedName("contentName")
    private String title;
    @SerializedName("description")
    private String brief;
    /**
     * With Gson's default naming, fields without an annotation are matched by their exact field
     * name, so a rename here changes which JSON key is read.
     */
    private String imgUrl;
    private String videoUrl;
    private String needStatus;
    private String columnid;
    private String payStatus;
    /**
     * The four play URLs are separate fields with no fallback between them. A getter returns null
     * when its quality was not supplied.
     */
    private String cid;
    private String playUrl;
    private String sdPlayUrl;
    private String hplayUrl;
    private String superPlayUrl;
    /**
     * describe is separate from brief, which comes from the description key; the two are never
     * linked here.
     */
    private String describe;

    /**
     * html and goToWhere are plain strings, and nothing here interprets them.
     */
    private String html;
    private String goToWhere;

    /**
     * Service and column service ids and types are stored as raw strings with no validation.
     */
    private String serviceId;
    private String serviceType;
    private String columnServiceId;
    private String columnServiceType;

    public String getGoToWhere() {
        return goToWhere;
    }

    public void setGoToWhere(String goToWhere) {
        this.goToWhere = goToWhere;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }


    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getSdPlayUrl() {

        return sdPlayUrl;
    }

    public void setSdPlayUrl(String sdPlayUrl) {
        this.sdPlayUrl = sdPlayUrl;
    }

    public String getHplayUrl() {

        return hplayUrl;
    }

    public void setHplayUrl(String hplayUrl) {
        this.hplayUrl = hplayUrl;
    }

    public String getSuperPlayUrl() {

        return superPlayUrl;
    }

    public void setSuperPlayUrl(String superPlayUrl) {
        this.superPlayUrl = superPlayUrl;
    }

    public String getColumnid() {
        return columnid;
    }

    public void setColumnid(String columnid) {
        this.columnid = columnid;
    }

    public String getNeedStatus() {
        return needStatus;
    }

    public void setNeedStatus(String needStatus) {
        this.needStatus = needStatus;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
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
}
