/*
 * Holds one row of a medal table as strings read from positionally named JSON keys. The row has a
 * ranking, a country name and logo, gold, silver and bronze counts, a total and a time string.
 */
package com.unicom.wotv.model.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MedalTableItemData implements Serializable {
	@SerializedName("item0")
	private String ranking;
	/**
	 * The keys follow column positions, not field order. item1 is the logo and item2 the country
	 * name, so swapping these annotations would mix up name and logo.
	 */
	@SerializedName("item2")
	private String country;
	@SerializedName("item1")
	private String countryLogo;
	/**
	 * Medal counts stay strings, so sorting or summing them needs a numeric parse first.
	 */
	@SerializedName("item3")
	private String goldNum;
	@SerializedName("item4")
	private String sliverNum;
	@SerializedName("item5")
	private String bronzeNum;
	@SerializedName("item6")
	private String totalScore;
	@SerializedName("item7")
	private String writeTime;

	public String getRanking() {
		return ranking;
	}

	public void setRanking(String ranking) {
		this.ranking = ranking;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCountryLogo() {
		return countryLogo;
	}

	public void setCountryLogo(String countryLogo) {
		this.countryLogo = countryLogo;
	}

	public String getGoldNum() {
		return goldNum;
	}

	public void setGoldNum(String goldNum) {
		this.goldNum = goldNum;
	}

	public String getSliverNum() {
		return sliverNum;
	}

	public void setSliverNum(String sliverNum) {
		this.sliverNum = sliverNum;
	}

	public String getBronzeNum() {
		return bronzeNum;
	}

	public void setBronzeNum(String bronzeNum) {
		this.bronzeNum = bronzeNum;
	}

	public String getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(String totalScore) {
		this.totalScore = totalScore;
	}

}
