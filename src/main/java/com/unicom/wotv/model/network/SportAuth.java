/*
 * Serializable response holder pairing a status and message with an H5 URL, a sport channel image
 * and a list of channel entries. It only stores and returns what it is given.
 */
package com.unicom.wotv.model.network;

import java.io.Serializable;
import java.util.ArrayList;

public class SportAuth implements Serializable {
    private String h5Url;
    /**
     * Starts as an empty list, so a fresh instance returns an empty list rather than null. setData
     * replaces the reference with whatever it is given.
     */
    private ArrayList<SopcastChannelHuaWei> data = new ArrayList<>();
    private String sportChannelImg;
    private String status;
    private String message;

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public ArrayList<SopcastChannelHuaWei> getData() {
        return data;
    }

    public void setData(ArrayList<SopcastChannelHuaWei> data) {
        this.data = data;
    }

    public String getSportChannelImg() {
        return sportChannelImg;
    }

    public void setSportChannelImg(String sportChannelImg) {
        this.sportChannelImg = sportChannelImg;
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
}
