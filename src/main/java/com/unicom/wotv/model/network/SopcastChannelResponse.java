/*
 * Status head plus one SopcastChannelDatas object.
 */
package com.unicom.wotv.model.network;

public class SopcastChannelResponse extends BaseBean {
	private SopcastChannelDatas datas;

	public SopcastChannelDatas getDatas() {
		return datas;
	}
}
