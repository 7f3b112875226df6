/*
 * Wraps one InitMessageAppVersionInfo under the common status head.
 */
package com.unicom.wotv.model.network;

public class AppVersionInfoDatas extends BaseBean {
	private InitMessageAppVersionInfo versionInfo;

	public InitMessageAppVersionInfo getVersionInfo() {
		return versionInfo;
	}
}
