/*
 * Response carrying a list of recommended channel subjects on top of the fields inherited from
 * BaseBean. data is null until set.
 */
package com.unicom.wotv.model.network;

import java.util.List;

public class TVRecommendChannelData extends BaseBean{

    private List<TVRecommendChannelSubject> data;

    public List<TVRecommendChannelSubject> getData() {
        return data;
    }

    public void setData(List<TVRecommendChannelSubject> data) {
        this.data = data;
    }
}
