/*
 * Splits a user's awards into one flow-prize object and a list of material awards.
 */
package com.unicom.wotv.model.network;

import java.util.ArrayList;

public class MyAwardData extends BaseBean {

	private MyFlowData flowPrize;
	
	/**
	 * Starts empty, so getOther returns a list even if the response omits the key.
	 */
	private ArrayList<MaterialAward> other = new ArrayList<MaterialAward>();

	public ArrayList<MaterialAward> getOther() {
		return other;
	}

	public void setOther(ArrayList<MaterialAward> other) {
		this.other = other;
	}

	public MyFlowData getFlowPrize() {
		return flowPrize;
	}

	public void setFlowPrize(MyFlowData flowPrize) {
		this.flowPrize = flowPrize;
	}
	
	
}
