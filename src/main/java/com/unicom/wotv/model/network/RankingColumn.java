/*
 * Describes one ranking column with its column and menu ids and names, plus a recommend image and
 * text.
 */
package com.unicom.wotv.model.network;

/**
 * <strong>ranking</strong>的网络请求对象。
 */
public class RankingColumn {

	private String column_id;
	private String column_name;
	private String menu_id;
	private String menu_name;
	private String recommendImg;
	private String recommendText;

	public String getMenu_name() {
		return menu_name;
	}
	public void setMenu_name(String menu_name) {
		this.menu_name = menu_name;
	}
	public String getRecommendImg() {
		return recommendImg;
	}
	public void setRecommendImg(String recommendImg) {
		this.recommendImg = recommendImg;
	}
	public String getRecommendText() {
		return recommendText;
	}
	public void setRecommendText(String recommendText) {
		this.recommendText = recommendText;
	}
	public String getColumn_id() {
		return column_id;
	}
	public void setColumn_id(String column_id) {
		this.column_id = column_id;
	}
	public String getColumn_name() {
		return column_name;
	}
	public void setColumn_name(String column_name) {
		this.column_name = column_name;
	}
	public String getMenu_id() {
		return menu_id;
	}
	public void setMenu_id(String menu_id) {
		this.menu_id = menu_id;
	}
	
}
