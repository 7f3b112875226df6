/*
 * Extends BaseBean with one list of RecommendsV3Item; getData and setData read and write the field
 * recomends, and no field named data exists.
 */
package com.unicom.wotv.model.network;

import java.util.List;

public class RecommendV3Data extends BaseBean {


    private List<RecommendsV3Item> recomends;

    public List<RecommendsV3Item> getData() {
        return recomends;
    }

    public void setData(List<RecommendsV3Item> data) {
        this.recomends = data;
    }

}
