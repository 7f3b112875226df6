/*
 * Holds three channel arrays, each read from its own JSON key in the annotations and each with its
 * own element type; the "zhujiang" array reuses SopcastChannelInfo. A key absent from the JSON
 * leaves its array null. The getters return the stored arrays themselves, so element changes made
 * through one reference are seen through all the others.
 */
package com.unicom.wotv.model.network;

import com.google.gson.annotations.SerializedName;

public class SopcastChannelDatas {


    @SerializedName("huawei")
    private SopcastChannelHuaWei[] huaweiDatas;

    @SerializedName("south")
    private SopcastChannelNanGuang[] nanGuangDatas;

    @SerializedName("zhujiang")
    private SopcastChannelInfo[] zhujiangDatas;

    public SopcastChannelNanGuang[] getNanGuangDatas() {
        return nanGuangDatas;
    }

    public void setNanGuangDatas(SopcastChannelNanGuang[] nanGuangDatas) {
        this.nanGuangDatas = nanGuangDatas;
    }

    public SopcastChannelInfo[] getZhujiangDatas() {
        return zhujiangDatas;
    }

    public void setZhujiangDatas(SopcastChannelInfo[] zhujiangDatas) {
        this.zhujiangDatas = zhujiangDatas;
    }

    public SopcastChannelHuaWei[] getHuaweiDatas() {
        return huaweiDatas;
    }

    public void setHuaweiDatas(SopcastChannelHuaWei[] huaweiDatas) {
        this.huaweiDatas = huaweiDatas;
    }
}
