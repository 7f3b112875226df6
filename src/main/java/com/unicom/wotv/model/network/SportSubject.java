/*
 * One sport subject: a name read from the JSON key columnName, a column id, and its paged video
 * collection. It offers a shallow clone and a clear that empties the videos.
 */
package com.unicom.wotv.model.network;

import com.google.gson.annotations.SerializedName;

public class SportSubject implements Cloneable {
    @SerializedName("columnName")
    private String subjectName;
    private String columnId;
    private SportSubjectAllItems videos;

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getColumnid() {
        return columnId;
    }

    public void setColumnid(String columnId) {
        this.columnId = columnId;
    }

    public SportSubjectAllItems getVideos() {
        return videos;
    }

    public void setVideos(SportSubjectAllItems videos) {
        this.videos = videos;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        SportSubject o = null;
        try {
            // Object.clone copies fields shallowly, so the clone shares the same videos object,
            // and clearing either instance empties both.
            o = (SportSubject) super.clone();
        } catch (CloneNotSupportedException e) {
            System.out.println(e.toString());
        }
        return o;
    }

    public void clear(){
        // This check is null-guarded: with no videos set, clear does nothing.
        if(videos != null){
            videos.clear();
        }
    }
}
