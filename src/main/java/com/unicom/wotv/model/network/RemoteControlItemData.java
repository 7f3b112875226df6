/*
 * An int result and a message; it does not extend BaseBean, so it has its own message field.
 */
package com.unicom.wotv.model.network;

public class RemoteControlItemData {
	private int result;
	private String message;

	public int getResult() {
		return result;
	}

	public String getMessage() {
		return message;
	}
}
