/*
 * Describes one updated content entry with its name, first and second column names, image address,
 * cid and page style, all as strings. Fixing serialVersionUID at 1 stops Java serialization from
 * computing one from the class shape. So adding a field does not by itself make earlier serialized
 * copies unreadable.
 */
package com.unicom.wotv.model.network;

import java.io.Serializable;

public class MovieUpdateItem implements Serializable{
	private static final long serialVersionUID = 1L;
	private String contentName;
	private String firstColumnName;
	private String secondColumnName;
	private String imgUrl;
	private String cid;
	private String pageStyle;
	
	public String getContentName() {
		return contentName;
	}
	
	public void setContentName(String contentName) {
		this.contentName = contentName;
	}
	public String getFirstColumnName() {
		return firstColumnName;
	}
	public void setFirstColumnName(String firstColumnName) {
		this.firstColumnName = firstColumnName;
	}
	public String getSecondColumnName() {
		return secondColumnName;
	}
	public void setSecondColumnName(String secondColumnName) {
		this.secondColumnName = secondColumnName;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getCid() {
		return cid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public String getPageStyle() {
		return pageStyle;
	}
	public void setPageStyle(String pageStyle) {
		this.pageStyle = pageStyle;
	}
	

}
