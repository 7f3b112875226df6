/*
 * Wraps a list of TVTeleplay entries that starts empty; the getter returns the live list, and
 * setTeleplays replaces it by reference.
 */
package com.unicom.wotv.model;

import com.unicom.wotv.model.network.TVTeleplay;

import java.util.ArrayList;

public class TeleplayList {
	private ArrayList<TVTeleplay> teleplays = new ArrayList<TVTeleplay>();

	public ArrayList<TVTeleplay> getTeleplays() {
		return teleplays;
	}

	public void setTeleplays(ArrayList<TVTeleplay> teleplays) {
		this.teleplays = teleplays;
	}
}
