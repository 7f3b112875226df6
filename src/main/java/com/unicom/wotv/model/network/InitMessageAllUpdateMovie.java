/*
 * Serializable holder of a notice key and a list of MovieUpdateItem entries. The list starts
 * empty, and setNoticeDatas replaces it by reference, null included.
 */
package com.unicom.wotv.model.network;

import java.io.Serializable;
import java.util.ArrayList;

public class InitMessageAllUpdateMovie implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String noticeKey;
	
	private ArrayList<MovieUpdateItem> noticeDatas=new ArrayList<MovieUpdateItem>();

	public ArrayList<MovieUpdateItem> getNoticeDatas() {
		return noticeDatas;
	}

	public void setNoticeDatas(ArrayList<MovieUpdateItem> noticeDatas) {
		this.noticeDatas = noticeDatas;
	}

	public String getNoticeKey() {
		return noticeKey;
	}

	public void setNoticeKey(String noticeKey) {
		this.noticeKey = noticeKey;
	}
}
