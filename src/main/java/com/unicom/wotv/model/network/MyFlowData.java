package com.unicom.wotv.model.network;

/**
 * Three flow counters as ints, each defaulting to 0 when absent.
 */
public class MyFlowData {
	private int total;
	private int hasExchange;
	private int remain;

	public int getTotal() {
		return total;
	}

	public int getHasExchange() {
		return hasExchange;
	}

	public int getRemain() {
		return remain;
	}
}
