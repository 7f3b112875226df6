/*
 * Holds two lists of RecommendRightChannelItem, filled by Gson from the JSON keys "outchannels"
 * and "recommendchannels". A key that is absent from the JSON leaves its list null.
 */
package com.unicom.wotv.model.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendRightChannelData {

    @SerializedName("outchannels")
    private List<RecommendRightChannelItem> outChannels;

    public List<RecommendRightChannelItem> getOutChannels() {
        return outChannels;
    }

    public void setOutChannels(List<RecommendRightChannelItem> outChannels) {
        this.outChannels = outChannels;
    }

    public List<RecommendRightChannelItem> getRecommendChannels() {
        return recommendChannels;
    }

    public void setRecommendChannels(List<RecommendRightChannelItem> recommendChannels) {
        this.recommendChannels = recommendChannels;
    }

    /**
     * Declared after its accessors; field order plays no part in the mapping, which comes from the
     * annotated key alone.
     */
    @SerializedName("recommendchannels")
    private List<RecommendRightChannelItem> recommendChannels;
}
