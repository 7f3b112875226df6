/*
 * Serializable privilege with id, name and icon Strings.
 */
package com.unicom.wotv.model.network;

import java.io.Serializable;

public class Privilege implements Serializable {
	private String privilegeId;
	private String privilegeName;
	private String privilegeIcon;

	public String getPrivilegeId() {
		return privilegeId;
	}

	public String getPrivilegeName() {
		return privilegeName;
	}

	public String getPrivilegeIcon() {
		return privilegeIcon;
	}
}
