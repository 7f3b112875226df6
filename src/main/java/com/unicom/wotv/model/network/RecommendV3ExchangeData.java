/*
 * Extends BaseBean with one list of RecommendContents, which getData and setData expose under a
 * name other than the field name contents.
 */
package com.unicom.wotv.model.network;

import java.util.List;

public class RecommendV3ExchangeData extends BaseBean {

    private List<RecommendContents> contents;

    public List<RecommendContents> getData() {
        return contents;
    }

    public void setData(List<RecommendContents> data) {
        this.contents = data;
    }

}
