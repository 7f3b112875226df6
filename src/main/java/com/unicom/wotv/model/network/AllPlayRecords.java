/*
 * Groups play records into three lists, today, yestoday and earlier, each starting empty rather
 * than null until a setter replaces it by reference.
 */
package com.unicom.wotv.model.network;

import java.io.Serializable;
import java.util.ArrayList;

public class AllPlayRecords implements Serializable {
	private ArrayList<PlayRecordItem> today = new ArrayList<PlayRecordItem>();
	/**
	 * The field and accessor names spell yestoday, so anything matching by field name must use
	 * that spelling.
	 */
	private ArrayList<PlayRecordItem> yestoday = new ArrayList<PlayRecordItem>();
	private ArrayList<PlayRecordItem> earlier = new ArrayList<PlayRecordItem>();
	
	public ArrayList<PlayRecordItem> getEarlier() {
		return earlier;
	}

	public void setEarlier(ArrayList<PlayRecordItem> earlier) {
		this.earlier = earlier;
	}

	public ArrayList<PlayRecordItem> getToday() {
		return today;
	}

	public void setToday(ArrayList<PlayRecordItem> today) {
		this.today = today;
	}

	public ArrayList<PlayRecordItem> getYestoday() {
		return yestoday;
	}

	public void setYestoday(ArrayList<PlayRecordItem> yestoday) {
		this.yestoday = yestoday;
	}
}
