/*
 * Holds two arrays of HotPlayChanel that Gson fills from southDatas and zhujiangDatas; an absent
 * key leaves its array null, and getters return the arrays themselves.
 */
package com.unicom.wotv.model.network;

import com.google.gson.annotations.SerializedName;

public class HotPlayChanelData {
	@SerializedName("southDatas")
	private HotPlayChanel[] southDatas;
	@SerializedName("zhujiangDatas")
	private HotPlayChanel[] zhujiangDatas;
	public HotPlayChanel[] getSouthDatas() {
		return southDatas;
	}
	public void setSouthDatas(HotPlayChanel[] southDatas) {
		this.southDatas = southDatas;
	}
	public HotPlayChanel[] getZhujiangDatas() {
		return zhujiangDatas;
	}
	public void setZhujiangDatas(HotPlayChanel[] zhujiangDatas) {
		this.zhujiangDatas = zhujiangDatas;
	}
}
