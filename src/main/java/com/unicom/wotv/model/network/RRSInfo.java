/*
 * Groups two RRS address pairs, freeRRS and orientRRS, read under the rrs key of InitMessageData.
 * Either one is null if omitted.
 */
package com.unicom.wotv.model.network;

import java.io.Serializable;

public class RRSInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private RRS freeRRS;
	private RRS orientRRS;

	public RRS getFreeRRS() {
		return freeRRS;
	}

	public void setFreeRRS(RRS freeRRS) {
		this.freeRRS = freeRRS;
	}

	public RRS getOrientRRS() {
		return orientRRS;
	}

	public void setOrientRRS(RRS orientRRS) {
		this.orientRRS = orientRRS;
	}

}
