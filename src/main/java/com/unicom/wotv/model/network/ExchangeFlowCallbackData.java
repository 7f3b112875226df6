/*
 * Extends BaseBean with a single boolean vaild that defaults to false.
 */
package com.unicom.wotv.model.network;

public class ExchangeFlowCallbackData extends BaseBean{

	private boolean vaild;

	public boolean isVaild() {
		return vaild;
	}

	public void setVaild(boolean vaild) {
		this.vaild = vaild;
	}
}
