/*
 * Serializable channel record for a listing: ids, names, image links, a play link, playback flags
 * kept as strings, payment and service fields, and a list of b_2 entries. isCollected and
 * isSelected start false and change only through their setters or incoming data. No
 * serialVersionUID is declared, so the class shape sets the serial version. Java serialization of
 * an instance also needs every element of that list to be serializable.
 */
package com.unicom.wotv.model.network;

import com.devbrackets.android.exomedia.core.b_2;
import com.unicom.common.database.UserOrderManager;

import java.io.Serializable;
import java.util.List;

public class SopcastChannelInfo implements Serializable {
    private String id;
    private String type;
    /**
     * lookbackFlag, pauseTVFlag and playFlag are strings, not booleans, so callers compare text
     * values.
     */
    private String lookbackFlag;
    private String pauseTVFlag;
    private String playFlag;
    private String programName;
    private String name;
    private String posterLink;
    private String imageLink;
    private String levelImageLink;

    private String playLink;
    private String zhujiangChannelId;
    private String needStatus;
    private String payStatus;
    private String columnServiceId;
    private String columnServiceType;
    private String serviceType;
    /**
     * Both use the bean boolean pattern, with isCollected() and setCollected, and isSelected() and
     * setSelected.
     */
    private boolean isCollected = false;
    private boolean isSelected = false;
    private String tid;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public int getWatchPersonNum() {
        return watchPersonNum;
    }

    public void setWatchPersonNum(int watchPersonNum) {
        this.watchPersonNum = watchPersonNum;
    }

    /**
     * A primitive int, so an unset count reads as 0.
     */
    private int watchPersonNum;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLookbackFlag() {
        return lookbackFlag;
    }

    public void setLookbackFlag(String lookbackFlag) {
        this.lookbackFlag = lookbackFlag;
    }

    public String getPauseTVFlag() {
        return pauseTVFlag;
    }

    public void setPauseTVFlag(String pauseTVFlag) {
        this.pauseTVFlag = pauseTVFlag;
    }

    public String getPlayFlag() {
        return playFlag;
    }

    public void setPlayFlag(String playFlag) {
        this.playFlag = playFlag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public String getLevelImageLink() {
        return levelImageLink;
    }

    public void setLevelImageLink(String levelImageLink) {
        this.levelImageLink = levelImageLink;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPosterLink() {
        return posterLink;
    }

    public void setPosterLink(String posterLink) {
        this.posterLink = posterLink;
    }

    public String getPlayLink() {
        return playLink;
    }

    public void setPlayLink(String playLink) {
        this.playLink = playLink;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getZhujiangChannelId() {
        return zhujiangChannelId;
    }

    public void setZhujiangChannelId(String zhujiangChannelId) {
        this.zhujiangChannelId = zhujiangChannelId;
    }

    public String getNeedStatus() {
        return needStatus;
    }

    public void setNeedStatus(String needStatus) {
        this.needStatus = needStatus;
    }

    /**
     * Returns the stored payStatus, which stays null until setPayStatus or parsing fills it.
     */
    public String getPayStatus(UserOrderManager userOrderManager) {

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

    /**
     * setVideoSourceInfos stores the caller's list without copying, so later changes to that list
     * show through getVideoSourceInfos.
     */
    private List<b_2> videoSourceInfos;

    public List<b_2> getVideoSourceInfos() {
        return videoSourceInfos;
    }

    public void setVideoSourceInfos(List<b_2> videoSourceInfos) {
        this.videoSourceInfos = videoSourceInfos;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }
}
