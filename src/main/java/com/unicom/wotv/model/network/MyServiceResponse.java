/*
 * Wraps a response whose mykf key lists Service entries.
 */
package com.unicom.wotv.model.network;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyServiceResponse extends BaseBean {
	
	/**
	 * Package-private and preset to an empty list, so an absent key leaves it empty, not null.
	 */
	@SerializedName("mykf") 
	ArrayList<Service> myServices = new ArrayList<Service>();

	public ArrayList<Service> getMyServices() {
		return myServices;
	}

	public void setMyServices(ArrayList<Service> myServices) {
		this.myServices = myServices;
	}
	

}
