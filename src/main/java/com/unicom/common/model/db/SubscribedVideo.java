package com.unicom.common.model.db;

/**
 * A programme the user subscribed to, by cid, with the time of the subscription in milliseconds.
 */
public class SubscribedVideo {

    private Long id;
    private String cid;
    private long actionTime;

    public SubscribedVideo() {
    }

    public SubscribedVideo(Long id, String cid, long actionTime) {
        this.id = id;
        this.cid = cid;
        this.actionTime = actionTime;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCid() {
        return this.cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public long getActionTime() {
        return this.actionTime;
    }

    public void setActionTime(long actionTime) {
        this.actionTime = actionTime;
    }

}
