/*
 * Holds one prize record: a draw id read from "drawid", a prize name read from "prize_name", and
 * prizeId, flow and flag read under their own field names. The drawId accessors use camelCase,
 * while the JSON key and the setter's parameter stay lower case.
 */
package com.unicom.wotv.model.network;

import com.google.gson.annotations.SerializedName;

public class RedPacketPrize {

    @SerializedName("drawid")
    private String drawId;


    private String prizeId;

    /**
     * A primitive int, so a missing flow key reads as 0; flag likewise defaults to false.
     */
    private int flow;

    @SerializedName("prize_name")
    private String prizeName;

    private boolean flag;

    public String getDrawId() {
        return drawId;
    }

    public void setDrawId(String drawid) {
        this.drawId = drawid;
    }

    public String getPrizeId() {
        return prizeId;
    }

    public void setPrizeId(String prizeId) {
        this.prizeId = prizeId;
    }

    public int getFlow() {
        return flow;
    }

    public void setFlow(int flow) {
        this.flow = flow;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
