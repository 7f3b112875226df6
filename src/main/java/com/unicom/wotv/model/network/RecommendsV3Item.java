/*
 * Holds one recommendation group: a list of RecommendContents plus a description, id, name, size
 * and style. The field names keep their underscores, and so do their accessors, such as
 * getRecommend_id. No @SerializedName is used, so a mapper that works from field names reads keys
 * spelled exactly like these fields.
 */
package com.unicom.wotv.model.network;

import java.util.List;

public class RecommendsV3Item {

    private List<RecommendContents> contents;

    public List<RecommendContents> getContents() {
        return contents;
    }

    public void setContents(List<RecommendContents> contents) {
        this.contents = contents;
    }

    public String getRecommend_desc() {
        return recommend_desc;
    }

    public void setRecommend_desc(String recommend_desc) {
        this.recommend_desc = recommend_desc;
    }

    public String getRecommend_id() {
        return recommend_id;
    }

    public void setRecommend_id(String recommend_id) {
        this.recommend_id = recommend_id;
    }

    public String getRecommend_name() {
        return recommend_name;
    }

    public void setRecommend_name(String recommend_name) {
        this.recommend_name = recommend_name;
    }

    /**
     * recommend_size is a primitive int, so an absent value reads as 0, not null; recommend_style
     * behaves the same.
     */
    public int getRecommend_size() {
        return recommend_size;
    }

    public void setRecommend_size(int recommend_size) {
        this.recommend_size = recommend_size;
    }

    public int getRecommend_style() {
        return recommend_style;
    }

    public void setRecommend_style(int recommend_style) {
        this.recommend_style = recommend_style;
    }

    /**
     * Declared after their accessors and unannotated; renaming one of these fields changes the key
     * a name-based mapper reads it from.
     */
    private String recommend_desc;
    private String recommend_id;
    private String recommend_name;
    private int recommend_size;
    private int recommend_style;
}
