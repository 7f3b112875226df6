/*
 * Mirrors the wo_app_info preferences file in memory. The constructor reads every key once into
 * fields, getters return only those cached copies, and each setter writes the new value to storage
 * before assigning the field. Nothing rereads storage after construction, so a change made through
 * one instance is not seen by another instance that already exists. Strings default to empty,
 * except collection_delete_first and play_record_delete_first, which default to "1". auto_link,
 * network_auto_link, receive_notice, index_order and vmos_enabled default to true, and the other
 * flags default to false.
 */
package com.unicom.common.model;

import android.content.Context;

import com.unicom.common.utils.SharedPreferencesUtils;

public class AppInfoStore {

	private String version;
	private int versionCode;
	private boolean autoLink;
	private boolean networkAutoLink;
	private boolean receiveNotice;

	/**
	 * This may hold the literal text "null", which getCountId hides from callers.
	 */
	private String countId;

	private boolean updateInstallInfo;

	private boolean showNotice;
	private boolean forceUpdate;
	private String noticeTitle;
	private String noticeContent;
	private String noticeImg;
	/**
	 * These initializers match the constructor's defaults and are always overwritten there, so
	 * they only show the value an absent key yields.
	 */
	private String movieUpdateKey = "";
	private String menuUpdateKey = "";
	private String programUpdateKey = "";
	private String liveUpdateKey = "";
	/**
	 * These are stored as strings rather than booleans, and an absent key yields "1".
	 */
	private String collectionDeleteFirst = "1";
	private String playRecordDeleteFirst = "1";
	private String userPrivilege = "";

	private boolean indexOrder;
	private boolean showRecommendTips;
	private boolean showColumnTips;

	private long lastUploadTime;
	private boolean guangdongFreeFlowTips;
	private boolean installShouTing;
	private boolean showRedpacket;
	private boolean showVipSkin;

	private String privilegeId;
	private String privilegeName;
	private String privilegeIcon;

	private String productNotice;

	private boolean actionsCollected;
	private boolean vmosEnabled;
	private boolean mobileValid;

	private SharedPreferencesUtils prefs;

	/**
	 * Each field is loaded with prefs.get and a typed default, and the result is then cast. The
	 * cast assumes the stored value has the same type as the default, so a key written with a
	 * different type would throw ClassCastException here.
	 */
	public AppInfoStore(Context context) {
		prefs = new SharedPreferencesUtils(context, "wo_app_info");

		version = (String) prefs.get("version", "");
		versionCode = (Integer) prefs.get("version_code", 0);
		autoLink = (Boolean) prefs.get("auto_link", true);
		networkAutoLink = (Boolean) prefs.get("network_auto_link", true);
		receiveNotice = (Boolean) prefs.get("receive_notice", true);

		countId = (String) prefs.get("count_id", "");

		updateInstallInfo = (Boolean) prefs.get("is_update_install_info", false);

		showNotice = (Boolean) prefs.get("is_show_notice", false);
		forceUpdate = (Boolean) prefs.get("is_force_update", false);
		noticeTitle = (String) prefs.get("notice_title", "");
		noticeContent = (String) prefs.get("notice_content", "");
		noticeImg = (String) prefs.get("notice_img", "");

		indexOrder = (Boolean) prefs.get("index_order", true);
		showRecommendTips = (Boolean) prefs.get("show_recommend_tips", false);
		showColumnTips = (Boolean) prefs.get("show_column_tips", false);

		movieUpdateKey = (String) prefs.get("movie_update_key", "");
		menuUpdateKey = (String) prefs.get("menu_update_key", "");
		programUpdateKey = (String) prefs.get("program_update_key", "");
		liveUpdateKey = (String) prefs.get("live_update_key", "");

		collectionDeleteFirst = (String) prefs.get("collection_delete_first", "1");
		playRecordDeleteFirst = (String) prefs.get("play_record_delete_first", "1");

		// The default is written as 0L so that it boxes to Long and matches the cast, whereas a
		// plain 0 would box to Integer.
		lastUploadTime = (Long) prefs.get("last_upload_time", 0L);
		guangdongFreeFlowTips = (Boolean) prefs.get("guangdong_free_flow_tips", false);
		installShouTing = (Boolean) prefs.get("is_install_shou_ting", false);
		showRedpacket = (Boolean) prefs.get("is_show_redpacket", false);
		showVipSkin = (Boolean) prefs.get("is_show_vip_skin", false);

		privilegeId = (String) prefs.get("privilege_id", "");
		privilegeName = (String) prefs.get("privilege_name", "");
		privilegeIcon = (String) prefs.get("privilege_icon", "");
		userPrivilege = (String) prefs.get("user_privilege", "");

		productNotice = (String) prefs.get("product_notice", "");

		actionsCollected = (Boolean) prefs.get("actions_collected", false);
		vmosEnabled = (Boolean) prefs.get("vmos_enabled", true);
		mobileValid = (Boolean) prefs.get("mobile_valid", false);
	}

	public String getMenuUpdateKey() {
		return menuUpdateKey;
	}

	/**
	 * Like every setter here, this writes storage before the field. If prefs.put throws, the
	 * cached value is left unchanged.
	 */
	public void setMenuUpdateKey(String menuUpdateKey) {
		prefs.put("menu_update_key", menuUpdateKey);
		this.menuUpdateKey = menuUpdateKey;
	}

	public String getVersion() {
		return version;
	}

	/**
	 * Null is turned into "" before writing, so setVersion(null) stores and caches an empty
	 * string. Apart from setCountId, the other String setters pass their argument through
	 * unchanged.
	 */
	public void setVersion(String version) {
		if (version == null) {
			version = "";
		}
		prefs.put("version", version);
		this.version = version;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		prefs.put("version_code", versionCode);
		this.versionCode = versionCode;
	}

	public boolean isAutoLink() {
		return autoLink;
	}

	public void setAutoLink(boolean autoLink) {
		prefs.put("auto_link", autoLink);
		this.autoLink = autoLink;
	}

	public boolean isNetworkAutoLink() {
		return networkAutoLink;
	}

	public void setNetworkAutoLink(boolean networkAutoLink) {
		prefs.put("network_auto_link", networkAutoLink);
		this.networkAutoLink = networkAutoLink;
	}

	public boolean isReceiveNotice() {
		return receiveNotice;
	}

	public void setReceiveNotice(boolean receiveNotice) {
		prefs.put("receive_notice", receiveNotice);
		this.receiveNotice = receiveNotice;
	}

	/**
	 * The literal text "null" is treated as no id. For a stored "null", this returns "" and clears
	 * the cached field, but storage keeps "null" until setCountId writes again, so a new instance
	 * repeats the conversion.
	 */
	public String getCountId() {
		if ("null".equals(countId)) {
			countId = "";
		}
		return countId;
	}

	/**
	 * Null becomes "" before storage, while a non-null "null" string is stored as given and only
	 * hidden by the getter.
	 */
	public void setCountId(String countId) {
		if (countId == null) {
			countId = "";
		}
		prefs.put("count_id", countId);
		this.countId = countId;
	}

	public boolean isUpdateInstallInfo() {
		return updateInstallInfo;
	}

	public void setUpdateInstallInfo(boolean updateInstallInfo) {
		prefs.put("is_update_install_info", updateInstallInfo);
		this.updateInstallInfo = updateInstallInfo;
	}

	public boolean isShowNotice() {
		return showNotice;
	}

	/**
	 * Only the flag is written here. The notice title, content and image keys have their own
	 * setters and are not cleared when this flag turns false.
	 */
	public void setShowNotice(boolean showNotice) {
		prefs.put("is_show_notice", showNotice);
		this.showNotice = showNotice;
	}

	public boolean isForceUpdate() {
		return forceUpdate;
	}

	public void setForceUpdate(boolean forceUpdate) {
		prefs.put("is_force_update", forceUpdate);
		this.forceUpdate = forceUpdate;
	}

	public String getNoticeTitle() {
		return noticeTitle;
	}

	public void setNoticeTitle(String noticeTitle) {
		prefs.put("notice_title", noticeTitle);
		this.noticeTitle = noticeTitle;
	}

	public String getNoticeContent() {
		return noticeContent;
	}

	public void setNoticeContent(String noticeContent) {
		prefs.put("notice_content", noticeContent);
		this.noticeContent = noticeContent;
	}

	public String getNoticeImg() {
		return noticeImg;
	}

	public void setNoticeImg(String noticeImg) {
		prefs.put("notice_img", noticeImg);
		this.noticeImg = noticeImg;
	}

	public String getMovieUpdateKey() {
		return movieUpdateKey;
	}

	public void setMovieUpdateKey(String movieUpdateKey) {
		prefs.put("movie_update_key", movieUpdateKey);
		this.movieUpdateKey = movieUpdateKey;
	}

	public String getPlayRecordDeleteFirst() {
		return playRecordDeleteFirst;
	}

	/**
	 * There is no normalization: the argument, null included, goes straight to prefs.put and into
	 * the field.
	 */
	public void setPlayRecordDeleteFirst(String playRecordDeleteFirst) {
		prefs.put("play_record_delete_first", playRecordDeleteFirst);
		this.playRecordDeleteFirst = playRecordDeleteFirst;
	}

	public String getCollectionDeleteFirst() {
		return collectionDeleteFirst;
	}

	public void setCollectionDeleteFirst(String collectionDeleteFirst) {
		prefs.put("collection_delete_first", collectionDeleteFirst);
		this.collectionDeleteFirst = collectionDeleteFirst;
	}

	public boolean isIndexOrder() {
		return indexOrder;
	}

	public void setIndexOrder(boolean indexOrder) {
		prefs.put("index_order", indexOrder);
		this.indexOrder = indexOrder;
	}

	public boolean isShowRecommendTips() {
		return showRecommendTips;
	}

	public void setShowRecommendTips(boolean showRecommendTips) {
		prefs.put("show_recommend_tips", showRecommendTips);
		this.showRecommendTips = showRecommendTips;
	}

	public boolean isShowColumnTips() {
		return showColumnTips;
	}

	public void setShowColumnTips(boolean showColumnTips) {
		prefs.put("show_column_tips", showColumnTips);
		this.showColumnTips = showColumnTips;
	}

	/**
	 * This returns 0 until a value has been stored, and the unit is whatever callers pass to
	 * setLastUploadTime.
	 */
	public long getLastUploadTime() {
		return lastUploadTime;
	}

	public void setLastUploadTime(long lastUploadTime) {
		prefs.put("last_upload_time", lastUploadTime);
		this.lastUploadTime = lastUploadTime;
	}

	public boolean isGuangdongFreeFlowTips() {
		return guangdongFreeFlowTips;
	}

	public void setGuangdongFreeFlowTips(boolean guangdongFreeFlowTips) {
		prefs.put("guangdong_free_flow_tips", guangdongFreeFlowTips);
		this.guangdongFreeFlowTips = guangdongFreeFlowTips;
	}

	public boolean isInstallShouTing() {
		return installShouTing;
	}

	public void setInstallShouTing(boolean installShouTing) {
		prefs.put("is_install_shou_ting", installShouTing);
		this.installShouTing = installShouTing;
	}

	public boolean isShowRedpacket() {
		return showRedpacket;
	}

	public void setShowRedpacket(boolean showRedpacket) {
		prefs.put("is_show_redpacket", showRedpacket);
		this.showRedpacket = showRedpacket;
	}

	public String getLiveUpdateKey() {
		return liveUpdateKey;
	}

	public void setLiveUpdateKey(String liveUpdateKey) {
		prefs.put("live_update_key", liveUpdateKey);
		this.liveUpdateKey = liveUpdateKey;
	}

	public String getProgramUpdateKey() {
		return programUpdateKey;
	}

	public void setProgramUpdateKey(String programUpdateKey) {
		prefs.put("program_update_key", programUpdateKey);
		this.programUpdateKey = programUpdateKey;
	}

	public boolean isShowVipSkin() {
		return showVipSkin;
	}

	public void setShowVipSkin(boolean showVipSkin) {
		prefs.put("is_show_vip_skin", showVipSkin);
		this.showVipSkin = showVipSkin;
	}

	public String getPrivilegeIcon() {
		return privilegeIcon;
	}

	public void setPrivilegeIcon(String privilegeIcon) {
		prefs.put("privilege_icon", privilegeIcon);
		this.privilegeIcon = privilegeIcon;
	}

	public String getPrivilegeName() {
		return privilegeName;
	}

	public void setPrivilegeName(String privilegeName) {
		prefs.put("privilege_name", privilegeName);
		this.privilegeName = privilegeName;
	}

	public String getPrivilegeId() {
		return privilegeId;
	}

	public void setPrivilegeId(String privilegeId) {
		prefs.put("privilege_id", privilegeId);
		this.privilegeId = privilegeId;
	}

	public String getUserPrivilege() {
		return userPrivilege;
	}

	/**
	 * user_privilege is a separate key from privilege_id, privilege_name and privilege_icon, so
	 * setting one leaves the others as they were.
	 */
	public void setUserPrivilege(String userPrivilege) {
		prefs.put("user_privilege", userPrivilege);
		this.userPrivilege = userPrivilege;
	}

	public String getProductNotice() {
		return productNotice;
	}

	public void setProductNotice(String productNotice) {
		prefs.put("product_notice", productNotice);
		this.productNotice = productNotice;
	}

	/**
	 * This reflects actions_collected as read at construction or as last set on this instance, and
	 * it is false when the key is absent.
	 */
	public boolean hasCollectedActions() {
		return actionsCollected;
	}

	public void setActionsCollected(boolean actionsCollected) {
		prefs.put("actions_collected", actionsCollected);
		this.actionsCollected = actionsCollected;
	}

	/**
	 * This defaults to true when vmos_enabled is absent. No method in this class writes that key,
	 * so the value stays fixed for the lifetime of the instance.
	 */
	public boolean isVmosEnabled() {
		return vmosEnabled;
	}

	public void setMobileValid(boolean mobileValid) {
		prefs.put("mobile_valid", mobileValid);
		this.mobileValid = mobileValid;
	}

}
