/*
 * Describes one column with six logo slots, a recommendation image and text, and three flags. The
 * id, name, recommendText and the love and selected flags can be set locally after the object is
 * built, while style, recommendImg and all can only be read.
 */
package com.unicom.wotv.model.network;

import java.io.Serializable;

public class Column implements Serializable {
	private String column_id;
	private String column_name;
	private String column_style;
	/**
	 * The logo accessors are uneven: logo1 to logo3 have getters and setters, logo4 only a setter,
	 * logo5 and logo6 only getters.
	 */
	private String logo1;
	private String logo2;
	private String logo3;
	private String logo4;
	private String logo5;
	private String logo6;
	private String recommendImg;
	private String recommendText;
	/**
	 * all has no setter, so its value comes only from how the object is built.
	 */
	private boolean all;
	/**
	 * love and selected can both be changed here, so they can serve as local UI state on top of
	 * the received data.
	 */
	private boolean love;
	private boolean selected;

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

	public String getColumn_style() {
		return column_style;
	}

	public String getLogo1() {
		return logo1;
	}

	public void setLogo1(String logo1) {
		this.logo1 = logo1;
	}

	public String getLogo2() {
		return logo2;
	}

	public void setLogo2(String logo2) {
		this.logo2 = logo2;
	}

	public String getLogo3() {
		return logo3;
	}

	public void setLogo3(String logo3) {
		this.logo3 = logo3;
	}

	public void setLogo4(String logo4) {
		this.logo4 = logo4;
	}

	public String getLogo5() {
		return logo5;
	}

	public String getLogo6() {
		return logo6;
	}

	public String getRecommendImg() {
		return recommendImg;
	}

	public String getRecommendText() {
		return recommendText;
	}

	public void setRecommendText(String recommendText) {
		this.recommendText = recommendText;
	}

	public boolean isAll() {
		return all;
	}

	public boolean isLove() {
		return love;
	}

	public void setLove(boolean love) {
		this.love = love;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
