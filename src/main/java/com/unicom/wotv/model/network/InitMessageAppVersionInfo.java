/*
 * Serializable version details: number, name, description and download URL. androidImposed is a
 * String while minAndroidVersion is an int, so the two are compared in different ways by callers.
 */
package com.unicom.wotv.model.network;

import java.io.Serializable;

public class InitMessageAppVersionInfo implements Serializable {
	private String versionNumber;
	private String versionName;
	private String versionDesc;
	private String versionUrl;
	/**
	 * Kept as text, not a boolean, so callers compare its string value.
	 */
	private String androidImposed;
	/**
	 * An int defaulting to 0 when absent, so a missing value reads as no minimum.
	 */
	private int minAndroidVersion;

	public String getVersionNumber() {
		return versionNumber;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getVersionDesc() {
		return versionDesc;
	}

	public String getVersionUrl() {
		return versionUrl;
	}

	public String getAndroidImposed() {
		return androidImposed;
	}

	public int getMinAndroidVersion() {
		return minAndroidVersion;
	}
}
