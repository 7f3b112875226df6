/*
 * Holds five notice texts, one each for menu, privilege, live, program and product, read from
 * snake_case JSON keys.
 */
package com.unicom.wotv.model.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NoticeEvent implements Serializable{
	/**
	 * Fixed at 1 so Java serialization uses this id instead of one computed from the fields.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * The annotations map snake_case keys to camelCase fields. A key missing from the response
	 * leaves its field null, so callers must null-check before showing a notice.
	 */
	@SerializedName("menu_notice")
	private String menuNotice;
	
	@SerializedName("privilege_notice")
	private String privilegeNotice;
	@SerializedName("live_notice")
	private String liveNotice;
	@SerializedName("program_notice")
	private String programNotice;
	@SerializedName("product_notice")
	private String productNotice;
	public String getPrivilegeNotice() {
		return privilegeNotice;
	}
	public void setPrivilegeNotice(String privilegeNotice) {
		this.privilegeNotice = privilegeNotice;
	}
	public String getLiveNotice() {
		return liveNotice;
	}
	public void setLiveNotice(String liveNotice) {
		this.liveNotice = liveNotice;
	}
	public String getProgramNotice() {
		return programNotice;
	}
	public void setProgramNotice(String programNotice) {
		this.programNotice = programNotice;
	}
	public String getMenuNotice() {
		return menuNotice;
	}
	public void setMenuNotice(String menuNotice) {
		this.menuNotice = menuNotice;
	}
	public String getProductNotice() {
		return productNotice;
	}
	public void setProductNotice(String productNotice) {
		this.productNotice = productNotice;
	}
	
}
