package com.unicom.wotv.model.network;

import java.io.Serializable;

/**
 * Common head of the server's answers: status "0" means success, message tells why not.
 */
public class BaseBean implements Serializable {
	private String status;
	private String message;

	public String getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}
}
