/*
 * Holds the signed-in user's session and profile, mirrored from the wo_user_info preferences file.
 * The constructor reads all keys once and decrypts the login id, login type, user key, device id
 * and token with CryptoUtils.aesDecrypt, while the profile fields stay plain text. Most setters
 * write storage and then the cached field, encrypting those same five values. When encryption
 * fails, the error is logged through CrashHandler and the in-memory value is still updated, so the
 * cache and storage can differ. logout resets the session through these setters and therefore
 * inherits their encoding and logging.
 */
package com.unicom.common.model;

import android.content.Context;
import android.text.TextUtils;

import com.unicom.common.utils.SharedPreferencesUtils;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.CryptoUtils;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.wotv.controller.main.TVMainActivity;

public class UserInfoStore {

	private String loginId;
	private String loginType;
	private String loginUserKey;
	private boolean loginStatus;
	private String userDeviceId;
	private String token;

	private String userNickname;
	private String userAvatar;
	private String userSex;

	private String userInviteCode;
	private String userChargeStatus;

	private String province;
	private String cdnType;
	private String streamFreeAlert;

	private SharedPreferencesUtils prefs;

	/**
	 * All reads share one try. If any decryption throws, the later fields are never assigned and
	 * stay null, and only loginId, loginType and loginStatus get fallback values. For example, a
	 * failure on the token leaves userNickname, userAvatar and province null.
	 */
	public UserInfoStore(Context context) {
		prefs = new SharedPreferencesUtils(context, "wo_user_info");
		try {
			loginId = CryptoUtils.aesDecrypt((String) prefs.get("login_id", ""));
			loginType = CryptoUtils.aesDecrypt((String) prefs.get("login_type", ""));
			// An empty decrypted login type becomes "0", the same value that the catch block and
			// logout use.
			if ("".equals(loginType)) {
				loginType = "0";
			}
			loginUserKey = CryptoUtils.aesDecrypt((String) prefs.get("login_user_key", ""));
			loginStatus = (Boolean) prefs.get("login_status", false);
			userDeviceId = CryptoUtils.aesDecrypt((String) prefs.get("user_device_id", ""));
			token = CryptoUtils.aesDecrypt((String) prefs.get("token", ""));

			// The nickname falls back to the decrypted device id when user_nickname is absent,
			// which is why the device id must be read first.
			userNickname = (String) prefs.get("user_nickname", userDeviceId);
			userAvatar = (String) prefs.get("user_avatar", "");
			userSex = (String) prefs.get("user_sex", "男");

			userInviteCode = (String) prefs.get("user_invite_code", "");
			userChargeStatus = (String) prefs.get("user_charge_status", "0");

			province = (String) prefs.get("province", "");
			cdnType = (String) prefs.get("cdn_type", "");
			streamFreeAlert = (String) prefs.get("stream_free_alert", "");
		} catch (Exception e) {
			loginId = "";
			loginType = "0";
			loginStatus = false;
			CrashHandler.getInstance().logException("user", e);
		}
	}

	public String getLoginId() {
		// A null cached id is turned into an empty string on read, whereas the other getters
		// return their field as it is, null included.
		if (loginId == null) {
			loginId = "";
		}
		return loginId;
	}

	/**
	 * If encryption throws, the error is only logged and the field still changes, so this instance
	 * reports the new id while storage keeps the old one.
	 */
	public void setLoginId(String loginId) {
		if (loginId == null) {
			loginId = "";
		}

		try {
			prefs.put("login_id", CryptoUtils.aesEncrypt(loginId));
		} catch (Exception e) {
			CrashHandler.getInstance().logException("user", e);
		}

		this.loginId = loginId;
	}

	public String getLoginType() {
		return loginType;
	}

	/**
	 * Null becomes "" here, not the "0" that the constructor uses for an empty type.
	 */
	public void setLoginType(String loginType) {
		if (loginType == null) {
			loginType = "";
		}

		try {
			prefs.put("login_type", CryptoUtils.aesEncrypt(loginType));
		} catch (Exception e) {
			CrashHandler.getInstance().logException("user", e);
		}

		this.loginType = loginType;
	}

	public boolean isLoginStatus() {
		return loginStatus;
	}

	public void setLoginStatus(boolean loginStatus) {
		prefs.put("login_status", loginStatus);
		this.loginStatus = loginStatus;
	}

	/**
	 * The push alias is removed only while the landscape main screen exists (portrait mode never
	 * opens it). All steps share one try, so if a setter throws, the later resets are skipped.
	 * The user key, sex, invite code, charge status and stream alert are left as they
	 * are.
	 */
	public void logout() {
		try {
			if (TVMainActivity.getInstance() != null) {
				TVMainActivity.getInstance().removePushAlias();
			}
			setLoginId("");
			setLoginType("0");
			setLoginStatus(false);
			setUserDeviceId("");
			setToken("");

			setUserNickname("");
			setUserAvatar("");
			setProvince("");
			setCdnType("");
		} catch (Exception e) {
			CrashHandler.getInstance().logException("user", e);
		}
	}

	public String getLoginUserKey() {
		return loginUserKey;
	}

	/**
	 * An empty or null key updates only the cached field, and storage keeps the previous encrypted
	 * key. For example, after setLoginUserKey(null) the getter returns "", but a new instance
	 * decrypts the old key again.
	 */
	public void setLoginUserKey(String loginUserKey) {
		if (loginUserKey == null) {
			loginUserKey = "";
		}

		try {
			if (!"".equals(loginUserKey)) {
				prefs.put("login_user_key", CryptoUtils.aesEncrypt(loginUserKey));
			}
		} catch (Exception e) {
			CrashHandler.getInstance().logException("user", e);
		}
		this.loginUserKey = loginUserKey;
	}

	public String getUserDeviceId() {
		return userDeviceId;
	}

	/**
	 * Any value rejected by DeviceNetworkUtils.isElevenDigitNumber is stored as an encrypted empty
	 * string, so an invalid id ends in the same state as logout's setUserDeviceId("").
	 */
	public void setUserDeviceId(String userDeviceId) {
		if (userDeviceId == null || !DeviceNetworkUtils.isElevenDigitNumber(userDeviceId)) {
			userDeviceId = "";
		}

		try {
			prefs.put("user_device_id", CryptoUtils.aesEncrypt(userDeviceId));
		} catch (Exception e) {
			CrashHandler.getInstance().logException("user", e);
		}

		this.userDeviceId = userDeviceId;
	}

	public String getUserNickname() {
		return userNickname;
	}

	public void setUserNickname(String userNickname) {
		if (userNickname == null) {
			userNickname = "";
		}
		try {
			prefs.put("user_nickname", userNickname);
		} catch (Exception e) {
			CrashHandler.getInstance().logException("user", e);
		}

		this.userNickname = userNickname;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public void setUserAvatar(String userAvatar) {
		if (userAvatar == null) {
			userAvatar = "";
		}

		try {
			prefs.put("user_avatar", userAvatar);
		} catch (Exception e) {
			CrashHandler.getInstance().logException("user", e);
		}

		this.userAvatar = userAvatar;
	}

	public String getUserSex() {
		return userSex;
	}

	public void setUserSex(String userSex) {
		if (userSex == null) {
			userSex = "";
		}

		try {
			prefs.put("user_sex", userSex);
		} catch (Exception e) {
			CrashHandler.getInstance().logException("user", e);
		}

		this.userSex = userSex;
	}

	public String getUserInviteCode() {
		return userInviteCode;
	}

	public void setUserInviteCode(String userInviteCode) {
		prefs.put("user_invite_code", userInviteCode);
		this.userInviteCode = userInviteCode;
	}

	public String getUserChargeStatus() {
		return userChargeStatus;
	}

	/**
	 * Null is ignored rather than normalized, so both storage and the field keep the previous
	 * status.
	 */
	public void setUserChargeStatus(String userChargeStatus) {
		if (userChargeStatus != null) {
			prefs.put("user_charge_status", userChargeStatus);
			this.userChargeStatus = userChargeStatus;
		}
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		if (province == null) {
			province = "";
		}

		prefs.put("province", province);
		this.province = province;
	}

	public String getCdnType() {
		return cdnType;
	}

	public void setCdnType(String cdnType) {
		if (cdnType == null) {
			cdnType = "";
		}
		prefs.put("cdn_type", cdnType);
		this.cdnType = cdnType;
	}

	public String getStreamFreeAlert() {
		return streamFreeAlert;
	}

	/**
	 * Null or empty input is ignored, so once this value is set it cannot be cleared through this
	 * setter.
	 */
	public void setStreamFreeAlert(String streamFreeAlert) {
		if (TextUtils.isEmpty(streamFreeAlert)) {
			return;
		}
		prefs.put("stream_free_alert", streamFreeAlert);
		this.streamFreeAlert = streamFreeAlert;
	}

	public String getToken() {
		return token;
	}

	/**
	 * If encryption throws, the new token lives only in memory, and storage keeps the old
	 * encrypted token.
	 */
	public void setToken(String token) {
		if (token == null) {
			token = "";
		}

		try {
			prefs.put("token", CryptoUtils.aesEncrypt(token));
		} catch (Exception e) {
			CrashHandler.getInstance().logException("user", e);
		}

		this.token = token;
	}

}
