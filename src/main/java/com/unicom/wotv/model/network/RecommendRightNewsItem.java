/*
 * Gson model for one recommended news entry. @SerializedName maps each snake_case JSON key onto a
 * camelCase field, and fields without an annotation are read under their own names. Two more
 * flags, isShowSuccess and isClickSuccess, start false unless the JSON carries keys spelled the
 * same; otherwise only their setters change them, so one instance holds both parsed data and state
 * set later by the caller.
 */
package com.unicom.wotv.model.network;

import com.google.gson.annotations.SerializedName;

public class RecommendRightNewsItem {



    /**
     * A primitive int, so a missing "browse_count" key leaves 0 rather than null; the comment,
     * dislike and like counts and level below behave the same.
     */
    @SerializedName("browse_count")
    private int browseCount;


    public int getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(int browseCount) {
        this.browseCount = browseCount;
    }

    /**
     * Returns the field filled from "channel_id"; the accessor names keep the field's own
     * spelling, getChanneld and setChanneld.
     */
    public String getChanneld() {
        return channeld;
    }

    public void setChanneld(String channeld) {
        this.channeld = channeld;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getDislikeCount() {
        return dislikeCount;
    }

    public void setDislikeCount(int dislikeCount) {
        this.dislikeCount = dislikeCount;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public String getImagesPath() {
        return imagesPath;
    }

    public void setImagesPath(String imagesPath) {
        this.imagesPath = imagesPath;
    }

    public long getImportTime() {
        return importTime;
    }

    public void setImportTime(long importTime) {
        this.importTime = importTime;
    }

    /**
     * The getter drops the get prefix and the setter drops is, so callers use isDuplicate() and
     * setDuplicate(true) for the "is_duplicate" value.
     */
    public boolean isDuplicate() {
        return isDuplicate;
    }

    public void setDuplicate(boolean duplicate) {
        isDuplicate = duplicate;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getSkipWay() {
        return skipWay;
    }

    public void setSkipWay(String skipWay) {
        this.skipWay = skipWay;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getSrcUrl() {
        return srcUrl;
    }

    public void setSrcUrl(String srcUrl) {
        this.srcUrl = srcUrl;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUgcId() {
        return ugcId;
    }

    public void setUgcId(String ugcId) {
        this.ugcId = ugcId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The annotation fixes the key "channel_id", so renaming this field does not change what Gson
     * parses into it.
     */
    @SerializedName("channel_id")
    private String channeld;

    @SerializedName("comment_count")
    private int commentCount;


    @SerializedName("dislike_count")
    private int dislikeCount;


    /**
     * Unannotated, so Gson reads it from the key "image"; labels, level, sn, summary, title and
     * url below follow the same rule, and renaming any of them changes its key.
     */
    private String image;



    @SerializedName("image_type")
    private int imageType;

    @SerializedName("images_path")
    private String imagesPath;


    /**
     * Kept as a long, unlike release_time further down, which stays raw text with no parsing here.
     */
    @SerializedName("import_time")
    private long importTime;

    /**
     * A missing "is_duplicate" key leaves this false, the same as an explicit false.
     */
    @SerializedName("is_duplicate")
    private boolean isDuplicate;


    private String labels;


    private int level;


    @SerializedName("level_name")
    private String levelName;

    @SerializedName("like_count")
    private int likeCount;


    @SerializedName("media_id")
    private String mediaId;


    @SerializedName("media_name")
    private String mediaName;


    @SerializedName("news_id")
    private String newsId;

    @SerializedName("platform_id")
    private String platformId;


    @SerializedName("release_time")
    private String releaseTime;


    @SerializedName("skip_way")
    private String skipWay;


    @SerializedName("small_image")
    private String smallImage;


    private String sn;


    @SerializedName("src_url")
    private String srcUrl;


    private String summary;


    @SerializedName("target_url")
    private String targetUrl;


    private String title;


    @SerializedName("ugc_id")
    private String ugcId;


    private String url;
    /**
     * No annotation ties these two flags to a snake_case key; both stay false until a setter, or a
     * key spelled exactly like the field, sets them.
     */
    private boolean isShowSuccess;
    private boolean isClickSuccess;

    public boolean isShowSuccess() {
        return isShowSuccess;
    }

    public void setShowSuccess(boolean showSuccess) {
        isShowSuccess = showSuccess;
    }

    public boolean isClickSuccess() {
        return isClickSuccess;
    }

    public void setClickSuccess(boolean clickSuccess) {
        isClickSuccess = clickSuccess;
    }
}
