/*
 * Extends BaseBean with two parts of one response: a list of RecommendRightNewsItem and a nested
 * RecommendRightChannelData object read from the "channeldata" key.
 */
package com.unicom.wotv.model.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendRightData extends BaseBean {


    private List<RecommendRightNewsItem> data;

    public List<RecommendRightNewsItem> getData() {
        return data;
    }

    public void setData(List<RecommendRightNewsItem> data) {
        this.data = data;
    }

    public RecommendRightChannelData getChannelData() {
        return channelData;
    }

    public void setChannelData(RecommendRightChannelData channelData) {
        this.channelData = channelData;
    }


    @SerializedName("channeldata")
    private RecommendRightChannelData channelData;
}
