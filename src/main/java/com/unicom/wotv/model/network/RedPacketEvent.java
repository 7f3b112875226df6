/*
 * Models one event record: start and end times, name, id, description, image, type, the texts
 * shown with and without a prize, and the user's prizes as a list of RedPacketPrize.
 * @SerializedName maps the snake_case keys to fields, while startTime, endTime, myPrizes and type
 * are read under their own names. flag starts false and changes only through setFlag or a "flag"
 * key in the data.
 */
package com.unicom.wotv.model.network;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RedPacketEvent {

    /**
     * Both times stay raw strings; nothing here parses or compares them.
     */
    private String startTime;
    private String endTime;


    @SerializedName("event_name")
    private String eventName;


    @SerializedName("event_id")
    private String eventId;


    @SerializedName("event_declare")
    private String eventDeclare;


    @SerializedName("event_img")
    private String eventImg;


    /**
     * Unannotated, so read from the key "myPrizes"; it stays null when that key is missing, so
     * check it before iterating.
     */
    private ArrayList<RedPacketPrize> myPrizes;


    /**
     * Text for the no-prize case, read from "no_prize"; its counterpart yesPrizeTips is declared
     * further down and read from "yes_prize".
     */
    @SerializedName("no_prize")
    private String noPrizeTips;

    private String type;

    public String getYesPrizeTips() {
        return yesPrizeTips;
    }

    public void setYesPrizeTips(String yesPrizeTips) {
        this.yesPrizeTips = yesPrizeTips;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * Declared after its accessors; the annotation alone links it to "yes_prize".
     */
    @SerializedName("yes_prize")
    private String yesPrizeTips;
    private boolean flag = false;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventDeclare() {
        return eventDeclare;
    }

    public void setEventDeclare(String eventDeclare) {
        this.eventDeclare = eventDeclare;
    }

    public String getEventImg() {
        return eventImg;
    }

    public void setEventImg(String eventImg) {
        this.eventImg = eventImg;
    }

    public ArrayList<RedPacketPrize> getMyPrizes() {
        return myPrizes;
    }

    public void setMyPrizes(ArrayList<RedPacketPrize> myPrizes) {
        this.myPrizes = myPrizes;
    }

    public String getNoPrizeTips() {
        return noPrizeTips;
    }

    public void setNoPrizeTips(String noPrizeTips) {
        this.noPrizeTips = noPrizeTips;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
