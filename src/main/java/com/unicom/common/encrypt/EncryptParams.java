/*
 * Exposes string values held in the native library config-params through static native methods.
 * The class keeps no state of its own, and every getter depends on the library loaded below.
 */
package com.unicom.common.encrypt;

public class EncryptParams {

	static {
		// This runs once, when the class is initialized, so if the library cannot be loaded, the
		// first use of any getter fails.
		System.loadLibrary("config-params");
	}

	public static native String getClientID();

	public static native String getClientSecret();

	public static native String getDBInfo();

	public static native String getAPPInfo();

	public static native String getH5Info();

	public static native String getKDPortalID();

	public static native String getKDFreeSPID();

	public static native String getKDFreeKey();

	public static native String getKDOrientSPID();

	public static native String getKDOrientKey();

	public static native String getHWInfo();

	public static native String getKDInfo();

	public static native String getKDCSInfo();

	public static native String getKDPID();

	public static native String getCPID();

	public static native String getCSCPID();

}
