/*
 * Holds one playback-duration record: which program (cid) in which column (columnId) was played,
 * for how long, at which episode position, with what play type and action time, and whether it has
 * been committed. It is a plain data object with no persistence code of its own, filled through
 * the constructor or the setters.
 */
package com.unicom.common.model.db;

// 视频播放时长用这个类
public class VideoPlayDuration {
    private Long id;
    private String columnId;    // 节目单ID
    private String cid;         // 节目cid
    private long duration;         // 播放时长
    /**
     * Stays 0, and isCommit stays false, when the no-argument constructor is used.
     */
    private int episodePosition = 0;
    private boolean isCommit = false;
    private String actionTime;
    private String videoType;   // 播放类型


    public VideoPlayDuration(){

    }

    /**
     * Parameter order differs from field order: duration comes before cid, and cid before
     * columnId. Both are Strings, so swapping them still compiles.
     */
    public VideoPlayDuration(Long id, long duration, int episodePosition, String cid,
                             String columnId, boolean isCommit, String actionTime, String videoType) {
        this.id = id;
        this.duration = duration;
        this.episodePosition = episodePosition;
        this.cid = cid;
        this.columnId = columnId;
        this.isCommit = isCommit;
        this.actionTime = actionTime;
        this.videoType = videoType;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getEpisodePosition() {
        return episodePosition;
    }

    public void setEpisodePosition(int episodePosition) {
        this.episodePosition = episodePosition;
    }

    public boolean isCommit() {
        return isCommit;
    }

    public void setCommit(boolean commit) {
        isCommit = commit;
    }

    public String getActionTime() {
        return actionTime;
    }

    public void setActionTime(String actionTime) {
        this.actionTime = actionTime;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * isCommit/setCommit and getIsCommit/setIsCommit read and write the same field, so either pair
     * gives the same value.
     */
    public boolean getIsCommit() {
        return this.isCommit;
    }

    public void setIsCommit(boolean isCommit) {
        this.isCommit = isCommit;
    }

}
