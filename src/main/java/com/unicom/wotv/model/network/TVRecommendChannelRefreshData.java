/*
 * Refresh response holding a flat list of recommended channels in data, beside the inherited
 * BaseBean fields. data is null until set.
 */
package com.unicom.wotv.model.network;

import java.util.List;

public class TVRecommendChannelRefreshData extends BaseBean{

    private List<TVRecommendChannel> data;

    public List<TVRecommendChannel> getData() {
        return data;
    }

    public void setData(List<TVRecommendChannel> data) {
        this.data = data;
    }
}
