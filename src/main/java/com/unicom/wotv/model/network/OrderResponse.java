/*
 * Holds an order result as strings: user and video ids, order and end times, a result code and
 * error text. Nothing here parses the times or the code.
 */
package com.unicom.wotv.model.network;

public class OrderResponse {

	private String endtime;
	private String userid;
	private String errorinfo;
	private String ordertime;
	private String resultcode;
	private String videoid;

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getErrorinfo() {
		return errorinfo;
	}

	public void setErrorinfo(String errorinfo) {
		this.errorinfo = errorinfo;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getResultcode() {
		return resultcode;
	}

	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	}

	public String getVideoid() {
		return videoid;
	}

	public void setVideoid(String videoid) {
		this.videoid = videoid;
	}

	/**
	 * The accessor names use OrderTime but the field is ordertime. Gson reads fields, not
	 * accessors, so the JSON key stays ordertime.
	 */
	public String getOrderTime() {
		return ordertime;
	}

	public void setOrderTime(String ordertime) {
		this.ordertime = ordertime;
	}

}
