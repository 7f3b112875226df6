/*
 * Status head plus two charge values, both kept as Strings rather than booleans.
 */
package com.unicom.wotv.model.network;

public class AutoChargeData extends BaseBean {
	private String isCharge;
	private String todayCharge;

	public String getIsCharge() {
		return isCharge;
	}

	public String getTodayCharge() {
		return todayCharge;
	}
}
