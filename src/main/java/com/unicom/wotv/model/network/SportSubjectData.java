/*
 * Response wrapper whose subject list and top channel list live inside a nested content object
 * read from the JSON key content. The outer accessors delegate to that object.
 */
package com.unicom.wotv.model.network;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SportSubjectData {
    @SerializedName("content")
    private SubjectContent content;

    private String status;
    private String message;

    /**
     * These getters and setters need content to be non-null. The outer setters append to the
     * existing lists rather than replacing them, so calling setTop twice keeps both batches.
     */
    public ArrayList<SportChannelData> getTop() {
        return content.getTop();
    }

    public void setTop(ArrayList<SportChannelData> top) {
        this.content.getTop().addAll(top);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<SportSubject> getDatas() {
        return content.getDatas();
    }

    public void setDatas(ArrayList<SportSubject> datas) {
        this.content.getDatas().addAll(datas);
    }

    /**
     * Inner class with both lists initialised empty. Unlike the outer setters, its own setters
     * replace the list references.
     */
    public class SubjectContent {
        private ArrayList<SportSubject> datas = new ArrayList<SportSubject>();

        public ArrayList<SportSubject> getDatas() {
            return datas;
        }

        public void setDatas(ArrayList<SportSubject> datas) {
            this.datas = datas;
        }

        private ArrayList<SportChannelData> top = new ArrayList<SportChannelData>();

        public ArrayList<SportChannelData> getTop() {
            return top;
        }

        public void setTop(ArrayList<SportChannelData> top) {
            this.top = top;
        }
    }
}
