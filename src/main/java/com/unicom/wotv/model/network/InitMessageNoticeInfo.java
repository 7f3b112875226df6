/*
 * Carries a notice alert's text, title, type, image address and alertImpose as plain strings,
 * filled from JSON by field name. Nothing here parses or checks the values, so callers decide what
 * each alertType string means. Callers must also handle null for any key the response omits.
 */
package com.unicom.wotv.model.network;

import java.io.Serializable;

public class InitMessageNoticeInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String alertViewText;
	private String alertViewTitle;
	private String alertType;
	private String alertImgUrl;
	private String alertImpose;

	public String getAlertViewText() {
		return alertViewText;
	}

	public void setAlertViewText(String alertViewText) {
		this.alertViewText = alertViewText;
	}

	public String getAlertViewTitle() {
		return alertViewTitle;
	}

	public void setAlertViewTitle(String alertViewTitle) {
		this.alertViewTitle = alertViewTitle;
	}

	public String getAlertType() {
		return alertType;
	}

	public void setAlertType(String alertType) {
		this.alertType = alertType;
	}

	public String getAlertImgUrl() {
		return alertImgUrl;
	}

	public void setAlertImgUrl(String alertImgUrl) {
		this.alertImgUrl = alertImgUrl;
	}

	public String getAlertImpose() {
		return alertImpose;
	}

	public void setAlertImpose(String alertImpose) {
		this.alertImpose = alertImpose;
	}
	

}
