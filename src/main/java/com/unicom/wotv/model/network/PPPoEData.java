/*
 * Holds a result with overstep, isvideo, resultcode, errorinfo and url strings. Values stay as
 * received; nothing here turns them into numbers or booleans, and a missing key leaves its field
 * null.
 */
package com.unicom.wotv.model.network;

public class PPPoEData {
	private String overstep;
	private String errorinfo;
	private String isvideo;
	private String resultcode;
	private String url;
	
	public String getOverstep() {
		return overstep;
	}
	public void setOverstep(String overstep) {
		this.overstep = overstep;
	}
	public String getErrorinfo() {
		return errorinfo;
	}
	public void setErrorinfo(String errorinfo) {
		this.errorinfo = errorinfo;
	}
	public String getIsvideo() {
		return isvideo;
	}
	public void setIsvideo(String isvideo) {
		this.isvideo = isvideo;
	}
	public String getResultcode() {
		return resultcode;
	}
	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}

	

}
