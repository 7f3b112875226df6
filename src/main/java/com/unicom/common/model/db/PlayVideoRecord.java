/*
 * Holds one playback record for a video identified by cid. It keeps the resume position,
 * accumulated watch duration, episode order, VIP status, collection flag, entry source and layout,
 * plus display text and a JSON parameter string. PlayVideoRecordDao writes it through the getters
 * and builds it with the full constructor or refills it through the setters. Setters for play
 * position, order id, user status, the collected flag and accumulated duration raise the isChange
 * flag, which callers read with isChange() and clear with setChange(false). isCommit and
 * lastCommitTime sit outside that tracking.
 */
package com.unicom.common.model.db;

import java.io.Serializable;

/**
 * 播放视频记录的表，记录一些视频播放的断点续播信息
 *
 */
public class PlayVideoRecord implements Serializable {
    /**
     * Fixed serialization version, so serialized instances stay compatible while this value is
     * unchanged.
     */
    private static final long serialVersionUID = 1l;
    /**
     * Outside the isChange tracking: setIsCommit changes this without marking the record changed.
     */
    private boolean isCommit = false;   // 这条记录是否提交到服务器
    private Long id;
    private String cid;

    private int userStatus;   // VIP用户/非VIP用户 1 VIP
    // 0 非VIP
    private int goToWhere; // 点击海报图三个页面的标签
    // 0 点击详情页海报图跳转
    // 1 点击搜索页海报图跳转
    // 2 点击主页海报跳转
    // 3 点击预告栏海报跳转
    // 4 点击剧集页海报跳转
    // 5 点击最佳搭档海报跳转
    // 6 点击专题页跳转
    // 7 从一级菜单直接跳转
    // 8 小窗口播放跳转

    private int pageStyle; // 竖版、横版的视频标签
    // 0横版
    // 1竖版
    private boolean isCollected;   // 是否收藏
    /**
     * Set only through the full constructor and setLastCommitTime, and neither of them touches
     * isChange.
     */
    private long lastCommitTime;
    private String actionTime;
    private String columnId;
    /**
     * Resume point in the video; setOrderId puts it back to 0.
     */
    private int playPosition;
    /**
     * A running total rather than a single reading: setDuration adds to it and resetDuration
     * overwrites it.
     */
    private long duration;
    private long videoDuration;
    private int orderId = 0;
    private String videoType;   // 视频类型（1 点播  2 回看 3 直播  4 少儿）

    /**
     * Dirty flag. The constructors leave it false, and only setChange clears it once a tracked
     * setter has raised it.
     */
    private boolean isChange = false;   // 播放记录是否发生变化

    /**
     * Public and also reachable through isChoosed()/setChoosed(); the DAO has no column for it, so
     * it is not persisted.
     */
    public boolean isChoosed = false;   // 用戶選擇的播放記錄

    private String videoName;
    private String videoDes;
    private String videoPoster;
    private String paramsJson;

    /**
     * Every other field keeps its default: numbers 0, booleans false, and strings and id null.
     */
    public PlayVideoRecord(String cid) {
        this.cid = cid;
    }

    /**
     * Assigns fields directly, so isChange stays false and duration is taken as given rather than
     * added. The parameter order matches the table's column order used by the DAO.
     */
    public PlayVideoRecord(Long id, boolean isCommit, long lastCommitTime, String actionTime , String cid, String columnId,
                           int playPosition, long duration, long videoDuration, int orderId, int userStatus,
                           boolean isCollected, String videoType,int goToWhere,int pageStyle,String VideoName,String videoDes,String videoPoster,String paramsJson) {
        this.id = id;
        this.isCommit = isCommit;
        this.lastCommitTime = lastCommitTime;
        this.actionTime = actionTime;
        this.cid = cid;
        this.columnId = columnId;
        this.playPosition = playPosition;
        this.duration = duration;
        this.videoDuration = videoDuration;
        this.orderId = orderId;
        this.userStatus = userStatus;
        this.isCollected = isCollected;
        this.videoType = videoType;
        this.goToWhere = goToWhere;
        this.pageStyle = pageStyle;
        this.videoName = VideoName;
        this.videoDes = videoDes;
        this.videoPoster = videoPoster;
        this.paramsJson = paramsJson;
    }

    public PlayVideoRecord() {
    }

    /**
     * No method in this class reads ThumbUp or ThumbDown.
     */
    public static int ThumbUp = 1;// 点赞类型：收藏
    public static int ThumbDown = 2;// 点赞类型：取消收藏

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoDes() {
        return videoDes;
    }

    public void setVideoDes(String videoDes) {
        this.videoDes = videoDes;
    }

    public String getVideoPoster() {
        return videoPoster;
    }

    public void setVideoPoster(String videoPoster) {
        this.videoPoster = videoPoster;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean getIsCommit() {
        return isCommit;
    }

    public void setIsCommit(boolean commit) {
        isCommit = commit;
    }

    public String getActionTime() {
        return actionTime;
    }

    public void setActionTime(String actionTime) {
        this.actionTime = actionTime;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
        isChange = true;
    }

    public int getOrderId() {
        return orderId;
    }

    /**
     * Switching to another order id restarts playback. For example, orderId 3 at position 1200
     * becomes orderId 4 at position 0, and the record is marked changed.
     */
    public void setOrderId(int orderId) {
        this.orderId = orderId;
        this.playPosition = 0;
        isChange = true;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
        isChange = true;
    }

    public boolean isCollected() {
        return isCollected;
    }

    /**
     * Writes the same field as setIsCollected, but unlike it this variant marks the record
     * changed.
     */
    public void setCollected(boolean collected) {
        isChange = true;
        isCollected = collected;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Adds to the total instead of replacing it: 30 plus setDuration(15) gives 45 and marks the
     * record changed. The flag is raised only when the new total is non-zero, so 0 plus 0 leaves
     * isChange as it was, and so does 10 plus -10.
     */
    public void setDuration(long duration) {
        this.duration += duration;
        if (this.duration != 0) {
            isChange = true;
        }
    }

    /**
     * Overwrites the total without touching isChange, so a stored value can be loaded without
     * being added to the current one.
     */
    public void resetDuration(long duration){
        this.duration = duration;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public int getGoToWhere() {
        return goToWhere;
    }

    public void setGoToWhere(int goToWhere) {
        this.goToWhere = goToWhere;
    }

    public int getPageStyle() {
        return pageStyle;
    }

    public void setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
    }

    /**
     * Same field as isCollected(); the DAO binds through this getter.
     */
    public boolean getIsCollected() {
        return this.isCollected;
    }

    /**
     * Unlike setCollected, leaves isChange untouched.
     */
    public void setIsCollected(boolean isCollected) {
        this.isCollected = isCollected;
    }

    public String getParamsJson() {
        return this.paramsJson;
    }

    public void setParamsJson(String paramsJson) {
        this.paramsJson = paramsJson;
    }

    public long getLastCommitTime() {
        return lastCommitTime;
    }

    public void setLastCommitTime(long lastCommitTime) {
        this.lastCommitTime = lastCommitTime;
    }
}
