/*
 * One episode of a series: its id, order, four play URLs and an episode number, read from JSON and
 * passable between Android components as a Parcelable. The Parcel constructor and writeToParcel
 * must handle the seven strings in the same order, and CREATOR rebuilds items through that
 * constructor.
 */
package com.unicom.wotv.model.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TeleplayEpisodesItem implements Parcelable {

    /**
     * 该剧集每一集的id
     */
    @SerializedName("cid")
    private String cid;

    /**
     * 该剧集每一集的顺序
     */
    @SerializedName("epsiodesOrder")
    private String epsiodesOrder;

    /**
     * 该剧集每一集的视频地址
     */
    @SerializedName("fluencyUrl")
    private String fluencyUrl;

    /**
     * These quality URLs map to JSON keys equal to their field names.
     */
    @SerializedName("sdPlayUrl")
    private String sdPlayUrl;

    @SerializedName("hplayUrl")
    private String hplayUrl;

    @SerializedName("superPlayUrl")
    private String superPlayUrl;

    /**
     * episodenum has no annotation and is separate from epsiodesOrder. Both are strings, and
     * nothing here ties them together.
     */
    private String episodenum;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getEpsiodesOrder() {
        return epsiodesOrder;
    }

    public void setEpsiodesOrder(String epsiodesOrder) {
        this.epsiodesOrder = epsiodesOrder;
    }

    public String getFluencyUrl() {
        return fluencyUrl;
    }

    public void setFluencyUrl(String fluencyUrl) {
        this.fluencyUrl = fluencyUrl;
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

    public String getEpisodenum() {
        return episodenum;
    }

    public void setEpisodenum(String episodenum) {
        this.episodenum = episodenum;
    }

    public TeleplayEpisodesItem() {

    }

    public TeleplayEpisodesItem(String cid, String epsiodesOrder, String fluencyUrl, String sdPlayUrl, String hplayUrl, String superPlayUrl, String episodenum) {
        this.cid = cid;
        this.epsiodesOrder = epsiodesOrder;
        this.fluencyUrl = fluencyUrl;
        this.sdPlayUrl = sdPlayUrl;
        this.hplayUrl = hplayUrl;
        this.superPlayUrl = superPlayUrl;
        this.episodenum = episodenum;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering either side without
     * the other shifts every value into the wrong field.
     */
    protected TeleplayEpisodesItem(Parcel in) {
        cid = in.readString();
        epsiodesOrder = in.readString();
        fluencyUrl = in.readString();
        sdPlayUrl = in.readString();
        hplayUrl = in.readString();
        superPlayUrl = in.readString();
        episodenum = in.readString();
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is cid, epsiodesOrder, fluencyUrl, sdPlayUrl, hplayUrl, superPlayUrl,
        // episodenum. writeString accepts null, so unset fields come back as null.
        dest.writeString(cid);
        dest.writeString(epsiodesOrder);
        dest.writeString(fluencyUrl);
        dest.writeString(sdPlayUrl);
        dest.writeString(hplayUrl);
        dest.writeString(superPlayUrl);
        dest.writeString(episodenum);
    }

    /**
     * Android looks up this static field by name to recreate items and arrays from a parcel.
     */
    public static final Creator<TeleplayEpisodesItem> CREATOR = new Creator<TeleplayEpisodesItem>() {
        @Override
        public TeleplayEpisodesItem createFromParcel(Parcel in) {
            return new TeleplayEpisodesItem(in);
        }

        @Override
        public TeleplayEpisodesItem[] newArray(int size) {
            // Returns an array of nulls sized for the caller to fill.
            return new TeleplayEpisodesItem[size];
        }
    };
}
