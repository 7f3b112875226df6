/*
 * Pairs one VideoDetails with a list of RecommendData. Both start as empty objects, so the getters
 * return non-null values until clear runs.
 */
package com.unicom.wotv.model.network;

import java.util.ArrayList;

public class VideoDetailsData extends BaseBean  {
    private VideoDetails videoData = new VideoDetails();
    private ArrayList<RecommendData> recomends = new ArrayList<>();

    public ArrayList<RecommendData> getRecomends() {
        return recomends;
    }

    public void setRecomends(ArrayList<RecommendData> recomends) {
        this.recomends = recomends;
    }

    public VideoDetails getVideoData() {
        return videoData;
    }

    public void setVideoData(VideoDetails videoData) {
        this.videoData = videoData;
    }

    /**
     * Empties the list before dropping it, so any other holder of the same list also sees it
     * empty. A second call needs setRecomends first.
     */
    public void clear() {
        videoData = null;
        recomends.clear();
        recomends = null;
    }
}
