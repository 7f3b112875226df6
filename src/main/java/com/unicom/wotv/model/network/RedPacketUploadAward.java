/*
 * Pairs a draw id with a prize id, both set once in the constructor; with no accessors, only
 * reflection, as a serializer uses, can read them.
 */
package com.unicom.wotv.model.network;

public class RedPacketUploadAward {

    private String drawid;
    private String prizeId;

    public RedPacketUploadAward(String drawid, String prizeId) {
        this.drawid = drawid;
        this.prizeId = prizeId;
    }
}
