/*
 * Holds one response that bundles many independent sections as a single Serializable object: ads,
 * version info, a text-or-image notice, a new-video notice, scroll-bar items, event and notice
 * texts, RRS addresses, an app-start image, login info, alert parameters and a privilege list. A
 * JSON mapper such as Gson fills the fields, and callers read each section through its getter. No
 * section depends on another, and nothing here checks them. Any section missing from the response
 * stays null, except privilegeList.
 */
package com.unicom.wotv.model.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InitMessageData extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * These JSON keys differ from the field names. Renaming a field keeps what is read, but
	 * renaming a key string changes it.
	 */
	@SerializedName("adsInfo")
	private InitMessageADPage initMessageADPage;

	@SerializedName("versionInfo")
	private InitMessageAppVersionInfo initMessageAppVersionInfo;
	
	@SerializedName("textOrImageNotice")
	private InitMessageNoticeInfo initMessageNoticeInfo;
	
	@SerializedName("newVideoNotice")
	private InitMessageAllUpdateMovie initMessageAllUpdateMovie;
	
	@SerializedName("scrollBar")
	private List<InitMessageScrollBarItem> initMessageScrollBarItems;
	
	private SpringFestivalEvent event;
	
	@SerializedName("notice")
	private NoticeEvent noticeEvent;
	
	@SerializedName("rrs")
	private RRSInfo rrsInfo;
	
	private AppStartGitImg appStart;

	private UserInfo userInfo;// 登录信息

	private AlertParams systemParams;

	/**
	 * Starts as an empty list, so getPrivilegeList returns a list even when the response carries
	 * no privileges. setPrivilegeList can still replace it with null.
	 */
	private ArrayList<Privilege> privilegeList = new ArrayList<Privilege>();
	public ArrayList<Privilege> getPrivilegeList() {
		return privilegeList;
	}
	public void setPrivilegeList(ArrayList<Privilege> privilegeList) {
		this.privilegeList = privilegeList;
	}
	public InitMessageADPage getInitMessageADPage() {
		return initMessageADPage;
	}

	public void setInitMessageADPage(InitMessageADPage initMessageADPage) {
		this.initMessageADPage = initMessageADPage;
	}

	public InitMessageAppVersionInfo getInitMessageAppVersionInfo() {
		return initMessageAppVersionInfo;
	}

	public void setInitMessageAppVersionInfo(
			InitMessageAppVersionInfo initMessageAppVersionInfo) {
		this.initMessageAppVersionInfo = initMessageAppVersionInfo;
	}

	public InitMessageNoticeInfo getInitMessageNoticeInfo() {
		return initMessageNoticeInfo;
	}

	public void setInitMessageNoticeInfo(
			InitMessageNoticeInfo initMessageNoticeInfo) {
		this.initMessageNoticeInfo = initMessageNoticeInfo;
	}

	public InitMessageAllUpdateMovie getInitMessageAllUpdateMovie() {
		return initMessageAllUpdateMovie;
	}

	public void setInitMessageAllUpdateMovie(
			InitMessageAllUpdateMovie initMessageAllUpdateMovie) {
		this.initMessageAllUpdateMovie = initMessageAllUpdateMovie;
	}

	public List<InitMessageScrollBarItem> getInitMessageScrollBarItems() {
		return initMessageScrollBarItems;
	}

	public void setInitMessageScrollBarItems(
			List<InitMessageScrollBarItem> initMessageScrollBarItems) {
		this.initMessageScrollBarItems = initMessageScrollBarItems;
	}

	public SpringFestivalEvent getEvent() {
		return event;
	}

	public void setEvent(SpringFestivalEvent event) {
		this.event = event;
	}

	public NoticeEvent getNoticeEvent() {
		return noticeEvent;
	}

	public void setNoticeEvent(NoticeEvent noticeEvent) {
		this.noticeEvent = noticeEvent;
	}

	public RRSInfo getRrsInfo() {
		return rrsInfo;
	}

	public void setRrsInfo(RRSInfo rrsInfo) {
		this.rrsInfo = rrsInfo;
	}

	public AppStartGitImg getAppStart() {
		return appStart;
	}

	public void setAppStart(AppStartGitImg appStart) {
		this.appStart = appStart;
	}
	public AlertParams getSystemParams() {
		return systemParams;
	}

	public void setSystemParams(AlertParams systemParams) {
		this.systemParams = systemParams;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}
	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
}
