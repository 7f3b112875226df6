/*
 * Collects device, SIM, network and app facts from Android system services and turns them into
 * strings or small integer codes for the rest of the app. Most readers get a service from the
 * application context and wrap the query in a try block. They log any exception through
 * CrashHandler and return a neutral value such as "", 0 or false instead of throwing.
 * getDeviceNumber chains several identifiers, and getLocalMacAddress in turn depends on
 * getLocalIpAddress and formatMacAddress. The three network type readers share one subtype table
 * and differ only in how they encode the result, and the class keeps no mutable state, so its
 * methods can be called in any order.
 */
package com.unicom.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceNetworkUtils {

	/**
	 * LOG Tag
	 */
	private static final String logTag = DeviceNetworkUtils.class
			.getSimpleName();
	/**
	 * Separator argument handed to DefaultValueProvider.getDefaultMac whenever a MAC lookup yields
	 * nothing.
	 */
	private static final String MAC = ":" ;
	
	/**
	 * 获取设备号
	 * 
	 * @param context
	 * @return
	 */
	public static String getDeviceNumber(Context context) {
		Context ctx = context.getApplicationContext();
		// Starting empty makes the first check always pass; each later source is tried only while
		// every earlier one produced an empty string.
		String deviceNo = "";

		// 手机串号 InternationDevice Identity
		if (TextUtils.isEmpty(deviceNo)) {
			deviceNo = getImei(ctx);
		}

		// SIM序列号
		if (TextUtils.isEmpty(deviceNo)
				&& !TextUtils.isEmpty(getSimSerialNumber2(ctx))) {
			// The SIM serial is fetched twice, once to test it and once to assign it, so two
			// telephony queries are made on this path.
			deviceNo = getSimSerialNumber2(ctx);
		}

		// 本机 MAC 地址,编码后作为设备号
		if (TextUtils.isEmpty(deviceNo)
				&& !TextUtils.isEmpty(getLocalMacAddress())) {
			// MAC strings go through DeviceIdEncoder.encode, while IMEI and SIM serial are used
			// raw. Because getLocalMacAddress substitutes a default when its lookup fails, the
			// wifi step below is reached only if that default is empty too.
			deviceNo = DeviceIdEncoder.encode(getLocalMacAddress());
		}

		// wifi MAC 地址,编码后作为设备号
		if (TextUtils.isEmpty(deviceNo)
				&& !TextUtils.isEmpty(getWifiMacAddress(ctx))) {
			deviceNo = DeviceIdEncoder.encode(getWifiMacAddress(ctx));
		}

		// The logged and returned value is "" when all four sources came back empty.
		LogUtils.info("设备号", "设备号：" + deviceNo);
		return deviceNo;
	}

	/**
	 * 获取手机串号 InternationDevice Identity
	 * 
	 * @param context
	 * @return
	 */
	public static String getImei(Context context) {
		Context ctx = context.getApplicationContext();
		try {
			TelephonyManager tm = (TelephonyManager) ctx
					.getSystemService(Context.TELEPHONY_SERVICE);
			// A SecurityException from the telephony service, or a null service, lands in the
			// catch block, so the caller sees "" rather than an exception.
			String imei = tm.getDeviceId();
			if (!TextUtils.isEmpty(imei)) {
				return imei;
			}
		} catch (Exception e) {
			CrashHandler.getInstance().logException(logTag, e);
		}
		// A null IMEI, an empty IMEI and a failure all give "", which getDeviceNumber reads as a
		// cue to try the next source.
		return "";
	}

	/**
	 * 获取SIM序列号
	 * 
	 * @param context
	 * @return
	 */
	public static String getSimSerialNumber2(Context context) {
		Context ctx = context.getApplicationContext();
		try {
			TelephonyManager tm = (TelephonyManager) ctx
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Uses the same pattern as getImei: a non-empty serial is returned, and anything else,
			// including an exception, ends in "".
			String simSerialNumber = tm.getSimSerialNumber();
			if (!TextUtils.isEmpty(simSerialNumber)) {
				return simSerialNumber;
			}
		} catch (Exception e) {
			CrashHandler.getInstance().logException(logTag, e);
		}
		return "";
	}

	/**
	 * @return
	 * @description 获取wifi模块MAC地址
	 */
	public static String getWifiMacAddress(Context context) {
		Context ctx = context.getApplicationContext();
		String mac="";
		try {
			WifiManager wm = (WifiManager) ctx
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wm.getConnectionInfo();
			mac = info.getMacAddress();
			if (!TextUtils.isEmpty(mac)) {
				return mac;
			}
		} catch (Exception e) {
			CrashHandler.getInstance().logException(logTag, e);
		}
		
		// Reached when the reported MAC is null or empty or the lookup threw; the result is
		// whatever the default provider returns for the separator.
		mac=DefaultValueProvider.getDefaultMac(MAC);
		return mac;
	}

	/**
	 * 本机 MAC 地址
	 * 
	 * @return
	 */
	public static String getLocalMacAddress() {
		String mac = "";
		try {
			// Finds the interface that owns the first non-loopback address and reads its hardware
			// bytes from it.
			String Local_IP = getLocalIpAddress();
			java.net.NetworkInterface nif = java.net.NetworkInterface
					.getByInetAddress(java.net.InetAddress.getByName(Local_IP));
			byte[] mb;
			// getHardwareAddress can return null for interfaces without one; mac then stays "" and
			// the default below is used.
			mb = nif.getHardwareAddress();
			if (mb != null)
				mac = formatMacAddress(mb);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(mac))
			mac = DefaultValueProvider.getDefaultMac(MAC);
		return mac;
	}

	/**
	 * 将MAC地址字节数组转化成字符串
	 * 
	 * @param mb
	 * @return
	 */
	public static String formatMacAddress(byte[] mb) {
		// First pass: each byte becomes exactly two lowercase hex digits.
		StringBuffer buffer = new StringBuffer(mb.length);
		for (byte b : mb) {
			// Masking with 0xFF turns the signed byte into 0..255, so (byte)0xFF gives "ff" rather
			// than "ffffffff".
			String str = Integer.toHexString(b & 0xFF);
			if (str.length() == 1)
				buffer.append("0").append(str);
			else
				buffer.append(str);
		}
		String mac = buffer.toString();
		// Second pass cuts the hex string into pairs and joins them with colons, with no trailing
		// colon. For example, {0x0A, 0x1B, (byte)0xFF} gives "0a1bff" and then "0a:1b:ff". An
		// empty array skips this and returns "".
		if (mac.length() > 0) {
			String[] strArr = new String[mac.length() / 2];
			int n = 0;
			for (int i = 0; i < mac.length() / 2; i++) {
				String strMac = mac.substring(n, n + 2);
				if (i + 1 < mac.length() / 2)
					strMac = strMac.concat(":");
				strArr[i] = strMac;
				n += 2;
			}
			String finalmac = "";
			for (int j = 0; j < strArr.length; j++)
				finalmac += strArr[j];
			mac = finalmac;
		}
		return mac;
	}

	/**
	 * IP地址
	 * 
	 * @return
	 */
	public static String getLocalIpAddress() {

		try {

			// Walks every interface and every address on it in enumeration order.
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {

				NetworkInterface intf = en.nextElement();

				for (Enumeration<InetAddress> enumIPAddr = intf
						.getInetAddresses(); enumIPAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIPAddr.nextElement();

					// The first non-loopback address wins, so the result may be IPv4 or IPv6
					// depending on that order.
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}

		} catch (SocketException ex) {
			ex.printStackTrace();
		}
		// Null means no non-loopback address was found or the interface list could not be read.
		return null;
	}

	/**
	 * 通过 busybox ifconfig 获取 MAC 地址
	 * 
	 * @return
	 */
	public static String getMacFromIfconfig() {
		String result = "";
		try {
			// readCommandLine returns the first output line containing "HWaddr", or null when none
			// matched.
			result = readCommandLine("busybox ifconfig", "HWaddr");
			if (result == null) {
				result = "";
			} else {
				if (result.length() > 0 && result.contains("HWaddr")) {
					// Keeps the text after "HWaddr" up to but not including the last character.
					// For example, "eth0 Link encap:Ethernet HWaddr 00:11:22:33:44:55 " yields "
					// 00:11:22:33:44:55", leading space included.
					String Mac = result.substring(result.indexOf("HWaddr") + 6,
							result.length() - 1);
					LogUtils.debug(logTag, "Mac:" + Mac + " Mac.length: "
							+ Mac.length());
					// Lowercases only when more than one character was extracted; otherwise result
					// keeps the whole matched line.
					if (Mac.length() > 1) {
						result = Mac.toLowerCase();
					}
					LogUtils.debug(logTag, result + " result.length: "
							+ result.length());
				}
			}
			return result;
		} catch (Exception e) {
			CrashHandler.getInstance().logException(logTag, e);
		}
		return result;
	}

	/**
	 * 执行命令并返回第一个包含指定字符串的输出行
	 * 
	 * @param command
	 *            命令
	 * @param str
	 *            字符串
	 * @return 匹配的行,没有匹配时为 null
	 */
	private static String readCommandLine(String command, String str) {
		String result = "";
		java.lang.Process exec = null;
		BufferedReader input = null;
		try {
			exec = Runtime.getRuntime().exec(command);
			InputStreamReader ir = new InputStreamReader(exec.getInputStream());
			input = new BufferedReader(ir);
			String line;
			// Reads standard output line by line and stops at the first line containing str;
			// earlier lines are only logged.
			while ((line = input.readLine()) != null) {
				if (line.contains(str))
					break;
				LogUtils.debug(logTag, "line: " + line);
			}
			// If the loop ran to the end without a match, line is null, so result is null and
			// callers must handle that.
			result = line;
			LogUtils.debug(logTag, "result: " + result);
			return result;
		} catch (Exception e) {
			CrashHandler.getInstance().logException(logTag, e);
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (Exception e) {
					CrashHandler.getInstance().logException(logTag, e);
				}
			}
			if (exec != null) {
				exec.destroy();
			}
		}
		return result;
	}

	/**
	 * 获取手机号码
	 * 
	 * @param context
	 * @return
	 */
	public static String getPhoneNumber(Context context) {
		Context ctx = context.getApplicationContext();
		try {
			TelephonyManager tm = (TelephonyManager) ctx
					.getSystemService(Context.TELEPHONY_SERVICE);
			String phoneNumber = tm.getLine1Number();
			// Keeps only the last 11 characters, which drops a leading country prefix:
			// "+8613012345678" becomes "13012345678". A null or shorter number gives "".
			if (phoneNumber != null && phoneNumber.length() >= 11) {
				return phoneNumber.substring(phoneNumber.length() - 11, phoneNumber.length());
			}
		} catch (Exception e) {
			CrashHandler.getInstance().logException(logTag, e);
		}
		return "";
	}
	
	/**
	 * 判断手机号格式
	 * @param telphone
	 * @return
	 */
	public static boolean isElevenDigitNumber(String telphone){
		// "[0-9]*" also matches the empty string, so the length test is what enforces exactly 11
		// digits; a null argument throws NullPointerException.
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher matcher = pattern.matcher(telphone);
        if (matcher.matches() && telphone.length() == 11) {
            return true;
        } else {
            return false;
        }
	}

	/**
	 * 判断是否是数字串
	 */
	public static boolean isDigitsOnly(String digits) {
		// Because of the "*", an empty string counts as digits only and returns true.
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher matcher = pattern.matcher(digits);
		if (matcher.matches()) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 判断手机号
	 * @param phone
	 * @return
	 */
	public static boolean isUnicomNumber(String phone){
		// Accepts "1" followed by 30-32, 45, 55, 56, 75, 76, 85 or 86 and then eight digits, or
		// "1709" followed by seven digits. For example, "13012345678" matches and "13312345678"
		// does not.
		return phone.matches("(^1(3[0-2]|4[5]|5[56]|7[56]|8[56])\\d{8}$)|(^1709\\d{7}$)");
	}

	/**
	 * 判断手机运营商 0：未知，1：中国联通(46001)，2：中国移动(46000/46002)，3：中国电信(46003)
	 * @param context
	 * @return
	 */
	public static int getCarrierType(Context context){
		Context ctx = context.getApplicationContext();
		int r = 0;
		TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        // The subscriber ID's leading digits are compared against the listed prefixes; any other
        // prefix leaves r at 0. Nothing here is inside a try block, so service exceptions reach
        // the caller.
        String operator = telephonyManager.getSubscriberId();
        if (operator == null) {
			r = 0;
		} else if (operator.startsWith("46000") || operator.startsWith("46002")) {
			r = 2;
		} else if (operator.startsWith("46001")) {
			r = 1;
		} else if (operator.startsWith("46003")) {
			r = 3;
		}
        return r;
	}
	
	/**
	 * 判断网络状态
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		// A null context returns false before any service lookup.
		if (context == null)
			return false;
		boolean isConnected = false;
		Context ctx = context.getApplicationContext();
		try {
			ConnectivityManager cm = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni != null) {
				// Uses isAvailable, so a network that is possible but not yet connected still
				// counts as available.
				isConnected = ni.isAvailable();
			}
		} catch (Exception e) {
			CrashHandler.getInstance().logException(logTag, e);
		}
		return isConnected;
	}

	/**
	 * 判断是否使用WIFI
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isWifiConnected(Context context) {
		boolean isWifiConnected = false;
		Context ctx = context.getApplicationContext();
		try {
			ConnectivityManager conManager = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiNetworkInfo = conManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// When the device reports no wifi NetworkInfo, the resulting NullPointerException is
			// caught and the method returns false.
			isWifiConnected = wifiNetworkInfo.isConnected();
		} catch (Exception e) {
			CrashHandler.getInstance().logException(logTag, e);
		}
		return isWifiConnected;
	}

	/**
	 * 判断是否使用移动网络
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isMobileDataConnected(Context context) {
		boolean isMobileDataConnected = false;
		Context ctx = context.getApplicationContext();
		try {
			ConnectivityManager conManager = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobileNetworkInfo = conManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			// Same shape as isWifiConnected, using the mobile network type.
			isMobileDataConnected = mobileNetworkInfo.isConnected();
		} catch (Exception e) {
			CrashHandler.getInstance().logException(logTag, e);
		}
		return isMobileDataConnected;
	}

	/**
	 * 获取当前网络类型 (未知网络 = 5, Wifi = 1, 2G = 2, 3G = 3, 4G = 4)
	 * 
	 * @param context
	 * @return
	 */
	public static int getNetworkType(Context context) {
		// The value 5 is returned both for an unknown subtype and for no connected network at all,
		// unlike getNetworkTypeCode.
		int netType = 5;
		Context ctx = context.getApplicationContext();
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();

			if (networkInfo != null && networkInfo.isConnected()) {
				if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					netType = 1;
				} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					String sAddedInfo = networkInfo.getSubtypeName();
					LogUtils.info("wonetwork", "wonetwork getSubtypeName : "
							+ sAddedInfo);
					int subType = networkInfo.getSubtype();
					// Subtypes map to generations: the first group to 2G, the second to 3G and LTE
					// to 4G.
					switch (subType) {
					case TelephonyManager.NETWORK_TYPE_GPRS:
					case TelephonyManager.NETWORK_TYPE_CDMA:
					case TelephonyManager.NETWORK_TYPE_EDGE:
					case TelephonyManager.NETWORK_TYPE_1xRTT:
					case TelephonyManager.NETWORK_TYPE_IDEN:
						netType = 2;
						break;
					case TelephonyManager.NETWORK_TYPE_EVDO_0:
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
					case TelephonyManager.NETWORK_TYPE_UMTS:
					case TelephonyManager.NETWORK_TYPE_HSDPA:
					case TelephonyManager.NETWORK_TYPE_HSPA:
					case TelephonyManager.NETWORK_TYPE_HSUPA:
					case TelephonyManager.NETWORK_TYPE_EHRPD:
					case TelephonyManager.NETWORK_TYPE_EVDO_B:
					case TelephonyManager.NETWORK_TYPE_HSPAP:
						netType = 3;
						break;
					case TelephonyManager.NETWORK_TYPE_LTE:
						netType = 4;
						break;
					default:
						// An unlisted subtype falls back to its name, so TD-SCDMA, WCDMA or
						// CDMA2000 still count as 3G. A null subtype name throws here, is caught,
						// and leaves netType at 5.
						if (sAddedInfo.equalsIgnoreCase("TD-SCDMA")
								|| sAddedInfo.equalsIgnoreCase("WCDMA")
								|| sAddedInfo.equalsIgnoreCase("CDMA2000"))
							netType = 3;
						else
							netType = 5;
						break;
					}
					LogUtils.info("wonetwork", "wonetwork getSubtype : "
							+ Integer.valueOf(subType).toString());
				}
			}
		} catch (Exception e) {
			CrashHandler.getInstance().logException(logTag, e);
		}
		return netType;
	}

	/**
	 * 获取当前网络类型
	 * 
	 * @param context
	 * @return
	 */
	public static String getNetworkTypeName(Context context) {
		// Uses the same subtype table as getNetworkType, returning text instead of a number; the
		// default and fallback is "未知网络".
		String netType = "未知网络";
		Context ctx = context.getApplicationContext();
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();

			if (networkInfo != null && networkInfo.isConnected()) {
				if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					netType = "WIFI";
				} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					String sAddedInfo = networkInfo.getSubtypeName();
					LogUtils.info("wonetwork", "wonetwork getSubtypeName : "
							+ sAddedInfo);
					int subType = networkInfo.getSubtype();
					switch (subType) {
					case TelephonyManager.NETWORK_TYPE_GPRS:
					case TelephonyManager.NETWORK_TYPE_CDMA:
					case TelephonyManager.NETWORK_TYPE_EDGE:
					case TelephonyManager.NETWORK_TYPE_1xRTT:
					case TelephonyManager.NETWORK_TYPE_IDEN:
						netType = "2G";
						break;
					case TelephonyManager.NETWORK_TYPE_EVDO_0:
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
					case TelephonyManager.NETWORK_TYPE_UMTS:
					case TelephonyManager.NETWORK_TYPE_HSDPA:
					case TelephonyManager.NETWORK_TYPE_HSPA:
					case TelephonyManager.NETWORK_TYPE_HSUPA:
					case TelephonyManager.NETWORK_TYPE_EHRPD:
					case TelephonyManager.NETWORK_TYPE_EVDO_B:
					case TelephonyManager.NETWORK_TYPE_HSPAP:
						netType = "3G";
						break;
					case TelephonyManager.NETWORK_TYPE_LTE:
						netType = "4G";
						break;
					default:
						if (sAddedInfo.equalsIgnoreCase("TD-SCDMA")
								|| sAddedInfo.equalsIgnoreCase("WCDMA")
								|| sAddedInfo.equalsIgnoreCase("CDMA2000"))
							netType = "3G";
						else
							netType = "未知网络";
						break;
					}
					LogUtils.info("wonetwork", "wonetwork getSubtype : "
							+ Integer.valueOf(subType).toString());
				}
			}
		} catch (Exception e) {
			CrashHandler.getInstance().logException(logTag, e);
		}
		return netType;
	}

	/**
	 * 获取当前网络类型 ("":无网络, 01:Wifi, 02:2G, 03:3G, 04:4G, 05:未知)
	 * 
	 * @param context
	 * @return
	 */
	public static String getNetworkTypeCode(Context context) {
		// Starts as "", so a missing or unconnected network yields "" while an unknown mobile
		// subtype yields "05".
		String netType = "";
		Context ctx = context.getApplicationContext();
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();

			if (networkInfo != null && networkInfo.isConnected()) {
				if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					netType = "01";
				} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					String sAddedInfo = networkInfo.getSubtypeName();
					LogUtils.info("wonetwork", "wonetwork getSubtypeName : "
							+ sAddedInfo);
					int subType = networkInfo.getSubtype();
					switch (subType) {
					case TelephonyManager.NETWORK_TYPE_GPRS:
					case TelephonyManager.NETWORK_TYPE_CDMA:
					case TelephonyManager.NETWORK_TYPE_EDGE:
					case TelephonyManager.NETWORK_TYPE_1xRTT:
					case TelephonyManager.NETWORK_TYPE_IDEN:
						netType = "02";
						break;
					case TelephonyManager.NETWORK_TYPE_EVDO_0:
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
					case TelephonyManager.NETWORK_TYPE_UMTS:
					case TelephonyManager.NETWORK_TYPE_HSDPA:
					case TelephonyManager.NETWORK_TYPE_HSPA:
					case TelephonyManager.NETWORK_TYPE_HSUPA:
					case TelephonyManager.NETWORK_TYPE_EHRPD:
					case TelephonyManager.NETWORK_TYPE_EVDO_B:
					case TelephonyManager.NETWORK_TYPE_HSPAP:
						netType = "03";
						break;
					case TelephonyManager.NETWORK_TYPE_LTE:
						netType = "04";
						break;
					default:
						if (sAddedInfo.equalsIgnoreCase("TD-SCDMA")
								|| sAddedInfo.equalsIgnoreCase("WCDMA")
								|| sAddedInfo.equalsIgnoreCase("CDMA2000"))
							netType = "03";
						else
							netType = "05";
						break;
					}
					LogUtils.info("wonetwork", "wonetwork getSubtype : "
							+ Integer.valueOf(subType).toString());
				}
			}
		} catch (Exception e) {
			// Any exception is reported as "05" rather than "".
			netType = "05";
			CrashHandler.getInstance().logException(logTag, e);
		}
		LogUtils.info("wonetwork", "wonetwork Type : " + netType);
		return netType;
	}

	/**
	 * 获取应用的渠道号
	 * 
	 * @param context
	 * @return
	 */
	public static String getUmengChannel(Context context) {
		Context ctx = context.getApplicationContext();
		String channel = "";
		String sPackageName = ctx.getPackageName();
		try {
			PackageManager pm = ctx.getPackageManager();
			if (pm != null) {
				ApplicationInfo applicationInfo = pm.getApplicationInfo(
						sPackageName, PackageManager.GET_META_DATA);
				if (applicationInfo.metaData != null) {
					// Bundle.getString returns null when the key is absent, so this method can
					// return null as well as "".
					channel = applicationInfo.metaData
							.getString("UMENG_CHANNEL");
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			channel = "";
			CrashHandler.getInstance().logException(logTag, e);
		}
		return channel;
	}

	/**
	 * 获取应用版本名
	 * 
	 * @param context
	 * @return
	 */
	public static String getAppVersionName(Context context) {
		Context ctx = context.getApplicationContext();
		String versionName = "";
		try {
			PackageManager pm = ctx.getPackageManager();
			if (pm != null) {
				PackageInfo packageInfo = pm.getPackageInfo(
						ctx.getPackageName(), 0);
				versionName = packageInfo.versionName;
			}
		} catch (Exception e) {
			CrashHandler.getInstance().logException(logTag, e);
		}
		// A null versionName from the package record is normalised to "".
		return versionName == null ? "" : versionName;
	}

	/**
	 * 获取应用版本号
	 * 
	 * @param context
	 * @return
	 */
	public static int getAppVersionCode(Context context) {
		Context ctx = context.getApplicationContext();
		int versionCode = 0;
		try {
			PackageManager pm = ctx.getPackageManager();
			if (pm != null) {
				PackageInfo packageInfo = pm.getPackageInfo(
						ctx.getPackageName(), 0);
				// Stays 0 when the package manager is null or the lookup throws.
				versionCode = packageInfo.versionCode;
			}
		} catch (Exception e) {
			CrashHandler.getInstance().logException(logTag, e);
		}
		return versionCode;
	}

	/**
	 * 获取设备型号
	 * 
	 * @return
	 */
	public static String getDeviceModel() {
		String model = "";
		try {
			model = Build.MODEL;
			// A null model is mapped to "".
			if (model == null || "".equals(model)) {
				model = "";
			}
		} catch (Exception e) {
			model = "";
			CrashHandler.getInstance().logException(logTag, e);
		}
		return model;
	}

	/**
	 * 获取系统版本号
	 * 
	 * @return
	 */
	public static String getOsVersion() {
		String version = "";
		try {
			version = Build.VERSION.RELEASE;
			// A null release string is mapped to "".
			if (version == null || "".equals(version)) {
				version = "";
			}
		} catch (Exception e) {
			version = "";
			CrashHandler.getInstance().logException(logTag, e);
		}
		return version;
	}
	
	private static final String UNICOM_FROM_SUFFIX = "from=17woclient";

	 /**
     * URL 添加 from 参数
     * @return string
     */
    public static String appendFromSuffix(String vUrl){
    	// Plain concatenation with no separator, so vUrl must already end with "?" or "&". For
    	// example, "a?x=1&" becomes "a?x=1&from=17woclient".
    	String sUrl = vUrl+UNICOM_FROM_SUFFIX;
    	return sUrl;
    }
    
    /**
	 * 判断是否为手机号
	 *
	 * @param phoneNu
	 * @return
	 */
	public static boolean isPhoneNumber(String phoneNu) {
		// Allows an optional "0", "86" or "17951" prefix, then a listed three-digit start and
		// eight digits, so both "13812345678" and "8613812345678" match. A null argument throws
		// NullPointerException.
		String regex = "^(0|86|17951)?(13[0-9]|15[012356789]|17[5678]|18[0-9]|14[57])[0-9]{8}$";
		return phoneNu.matches(regex);
	}
	
	/**
	 * 得到一位小数的字符串
	 * @param value
	 * @return
	 */
	public static String formatOneDecimal(float value){
		// "##0.0" gives at least one integer digit and exactly one decimal: 12f gives "12.0" and
		// 3.14f gives "3.1".
		DecimalFormat decimalFormat = new DecimalFormat("##0.0");
		return decimalFormat.format(value);
	}
	
	
	/**
	 * 判断app是否处于后台运行
	 * @param context
	 */
	public static boolean isAppInBackground(Context context){
		try {
			Context ctx = context.getApplicationContext();
			ActivityManager am = (ActivityManager) ctx
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> appProcesses = am
					.getRunningAppProcesses();
			for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
				// Only the process whose name equals the package name is checked; any importance
				// other than FOREGROUND counts as background.
				if (appProcess.processName.equals(ctx.getPackageName())) {
					return appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
			// If no matching process is listed, the app is reported as not in background.
			return false;
		} catch (Exception e) {
			CrashHandler.getInstance().logException(logTag, e);
		}
		return false;
	}
	
    /**
     * Returns the name of the running process with the given pid, or null when none matches, the
     * list is null or the lookup throws.
     */
    public static String getProcessNameByPid(Context context, int pid)
    {
        String processName = null;
        try
        {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses == null)
            {
            	return null;
            } 
            for (ActivityManager.RunningAppProcessInfo processInfo : appProcesses)
            {
                // Skips entries with another pid or a null name; the first match wins.
                if ((processInfo.pid != pid) || (processInfo.processName == null))
                {
                    continue;
                }
                processName = processInfo.processName;
                break;
            }
        } catch (Exception e){
        	e.printStackTrace();
        	return null;
        }
        return processName;
    }
    
    public static boolean isListNotEmpty(List<?> list){
    	// True only for a non-null list with at least one element.
    	return (null != list && list.size()>0);
    }
    
    public static boolean isArrayNotEmpty(String array[]){
    	// True only for a non-null array with at least one element, even if every element is null.
    	return (null != array && array.length>0);
    }
}
