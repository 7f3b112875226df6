/*
 * Packages one player or upload event for delivery as an android Message: the event type, a
 * Context and one extra chosen by the constructor. The static helpers post HTTP forms through a
 * fresh client whose connection manager is shut down after each request. They also read SIM
 * subscription ids by reflection, write and difference timestamps in one shared pattern, and name
 * and bucket network types. A last helper pings a URL's host after setting global VideoParams.
 */
package mlab.android.speedvideo.sdk.upload;

import parser.UrlParser;
import parser.VideoParams;
import parser.VideoRecordInfo;

import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.security.KeyStore;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import mlab.android.speedvideo.sdk.SVInitInfo;
import mlab.android.speedvideo.sdk.SVResCallback;
import mlab.android.speedvideo.sdk.event.PlayerEventType;
import mlab.android.speedvideo.sdk.net.PingResult;
import mlab.android.speedvideo.sdk.net.ping.PingClient;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

/**
 * 上传数据所需的数值
 */
public class UploadContext {
	/**
	 * Every constructor sets source and context plus at most one extra; the other fields keep
	 * their defaults, 0 for size and mode and null otherwise.
	 */
	public UploadContext(PlayerEventType source, Context context) {
		super();
		this.source = source;
		this.context = context;
	}
	
	public UploadContext(PlayerEventType source, Context context, long size, int mode) {
		super();
		this.source = source;
		this.context = context;
		this.size = size;
		this.mode = mode;
	}
	
	public UploadContext(PlayerEventType source, Context context, String url) {
		super();
		this.source = source;
		this.context = context;
		this.serverUrl = url;
	}
	
	public UploadContext(PlayerEventType source, Context context, SVInitInfo initInfo) {
		super();
		this.source = source;
		this.context = context;
		this.initInfo = initInfo;
	}
	
	public UploadContext(PlayerEventType source, Context context, SVResCallback resCallback) {
		super();
		this.source = source;
		this.context = context;
		this.resCallback = resCallback;
	}
	
	/**
	 * Rounds half-up by dividing by one at the given scale. Building from Double.toString keeps
	 * the short decimal, so 1.005 at scale 2 gives 1.01, where new BigDecimal(1.005) would hold
	 * 1.00499... and give 1.00. A negative scale throws.
	 */
	public static double roundDouble(double d, int scale) {
		if (scale < 0) {
			throw new IllegalArgumentException("The scale must be a positive integer or zero");
		}
		BigDecimal b = new BigDecimal(Double.toString(d));
		BigDecimal one = new BigDecimal("1");
		return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 通过反射调用SubscriptionManager.getSubId获取卡槽对应的subId，失败时返回卡槽号
	 */
	public static long resolveSubId(int sim) {
		// The slot number is the result unless the API level is 21 or higher and the reflective
		// lookup succeeds.
		long baseSubId = sim;
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
			// 5.0+
			try {
				// Any exception here, such as a missing method, a result that is not a long[], or
				// a null or empty array, is swallowed, so the method never throws.
				long[] subIds = (long[])invokeStatic("android.telephony.SubscriptionManager", "getSubId", new Class[] {int.class}, new Object[] {sim});
				baseSubId = subIds[0];
			} catch (Exception e) {

			}
		}
		return baseSubId;
	}

	// "\\d{4}-\\d{1,2}-\\d{1,2} \\d{2}.\\d{2}.\\d{2}.\\d{3}"
	public static long elapsedMillis(String startTime, String endTime) {
		// Both strings must follow the pattern currentTimestamp writes; a null on either side
		// gives 0.
		if (startTime == null || endTime == null)
			return 0;

		long inc = 0;
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss.SSS");

		try {
			Date date1 = sdf1.parse(endTime);
			Date date2 = sdf1.parse(startTime);
			inc = date1.getTime() - date2.getTime();

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return inc;
	}

	public static Object invokeStatic(String clazz, String method, Class[] parameterTypes, Object[] args)
			throws ClassNotFoundException, IllegalAccessException,
			java.lang.NoSuchMethodException,
			java.lang.reflect.InvocationTargetException {
		// getDeclaredMethod finds only methods declared on that class itself, and setAccessible
		// lets non-public ones be called. For a static method the receiver passed to invoke is
		// ignored, and an exception from the target arrives as InvocationTargetException.
		Class ownerClass = Class.forName(clazz);
		Method m = ownerClass.getDeclaredMethod(method, parameterTypes);
		m.setAccessible(true);
		return m.invoke(ownerClass, args);
	}
	
	/**
	 * Each map entry becomes one UTF-8 URL-encoded form field. A null map throws before the try
	 * block, so that error reaches the caller instead of becoming null.
	 */
	public static String postForm(String url, Map<String, String> paramMap, boolean useTapReadyCouldFront) {
		
    	String result = "";
		List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		for(Map.Entry<String, String> entry : paramMap.entrySet()){
			String paramName = entry.getKey();
			String paramValue = entry.getValue();
			postParameters.add(new BasicNameValuePair(paramName, paramValue));
		}
		
		StringBuilder sb = new StringBuilder();//用于返回
		//创建带超时设置的客户端
		HttpClient httpClient = UploadContext.createHttpClient();
		httpClient.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 20000);
		httpClient.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, 20000);
		try {
			HttpPost httppost = new HttpPost(url);
			httppost.setEntity(new UrlEncodedFormEntity(postParameters, HTTP.UTF_8));
			HttpResponse httpResponse = httpClient.execute(httppost);
			HttpEntity entity = httpResponse.getEntity();
			// The reader uses the platform default charset, and readLine drops line breaks, so a
			// multi-line body comes back as one joined string.
			BufferedReader br = new BufferedReader(new InputStreamReader(entity.getContent()));
			
	        String line = null;
	        while ((line = br.readLine()) != null) {
	        	sb.append(line);
	        }
	        br.close();//关闭输入流
		}
		catch (Exception e) {
			// Any failure, a timeout included, yields null rather than an empty string, so a
			// caller can tell a failed request from an empty body.
			e.printStackTrace();
			return null;
		}
		finally {
			// Runs on success and failure alike; each call builds and shuts down its own client,
			// so none is reused.
			httpClient.getConnectionManager().shutdown();//关闭客户端并释放资源
		}
		result = sb.toString();
		return result;
	}
	
	public static PingResult parseVideoInfo(String url) {
		// These are static fields, so the settings stay in force for every later user of
		// VideoParams.
		VideoParams.packetSize = 32;
		VideoParams.useTcp = true;
		VideoParams.timeout = 200;
		VideoParams.verbose = false;
		VideoParams.autoSpeed = true;
		VideoParams.attempts = 3;
		VideoParams.maxHops = 10;

		UrlParser parser =	new UrlParser();
		VideoRecordInfo info;
		try {
			info = parser.parse(url);
			// Raised to 1000 only once the URL has parsed; if parsing throws, the timeout stays at
			// 200.
			VideoParams.timeout = 1000;
			PingResult pr = new PingClient().ping(info.host, 512);
			pr.host= info.host;
			return pr;
		} catch (Exception e) {
			// A failure in parsing or pinging returns a fresh PingResult with no host set, so the
			// result is never null.
			return new PingResult();
		}
	}

	public static void setFieldValue(
			@SuppressWarnings("rawtypes") Class clazz, 
			String fieldName, Object object, Object value) throws IllegalAccessException, NoSuchFieldException {
		// Only fields declared on clazz itself are found, not inherited ones; for a static field
		// the object may be null.
		Field field = clazz.getDeclaredField(fieldName);
		field.setAccessible(true);
		field.set(object, value);
	}

	/**
	 * Same fallback as resolveSubId, but the lookup runs only on API 22 and up and expects an
	 * int[]; any failure returns the slot number.
	 */
	public static int resolveSubIdInt(int sim) {
		int subId = sim;
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
			// 5.1+
			try {
				int[] subIds = (int[])invokeStatic("android.telephony.SubscriptionManager", "getSubId", new Class[] {int.class}, new Object[] {sim});
				subId = subIds[0];
			} catch (Exception e) {

			}
		}
		return subId;
	}

	/**
	 * 将网络类型名称归类为2G/3G/4G/WiFi，无法归类时原样返回
	 */
	public static String classifyNetwork(String networkTypeName) {
		String type = networkTypeName;   //  2G/3G/4G/WiFi，或原名称
		// The first match wins, and the 3G substrings are tested first. Lowercased
		// "NETWORK_TYPE_HSDPA" contains "hs" and gives 3G; "NETWORK_TYPE_LTE" passes them all and
		// gives 4G; "NETWORK_TYPE_EDGE" reaches "ed" and gives 2G; "NETWORK_TYPE_UNKNOWN:17" gives
		// 3G. Null returns null, and a name matching nothing, such as "NETWORK_TYPE_IDEN", comes
		// back unchanged.
		if (networkTypeName != null) {
			String lowerCaseNetworkTypeName = networkTypeName.toLowerCase();
			if (lowerCaseNetworkTypeName.contains("hs") || // 含“hs”为3G。如hspa、hsdpa、hsupa
					lowerCaseNetworkTypeName.contains("um") || // 含“um”为3G
					lowerCaseNetworkTypeName.contains("cd") || // 含“cd”为3G
					lowerCaseNetworkTypeName.contains("unknown: 17") ||
					lowerCaseNetworkTypeName.contains("unknown: 18") ||
					lowerCaseNetworkTypeName.contains("unknown:17") ||
					lowerCaseNetworkTypeName.contains("unknown:18") ||
					lowerCaseNetworkTypeName.contains("unknown:14") ||
					lowerCaseNetworkTypeName.contains("evd") ||  // 含“evd”为3G
					lowerCaseNetworkTypeName.contains("eh") ||// 含“eh”为3G
					lowerCaseNetworkTypeName.contains("ce") || // 含“ce”为3G
					lowerCaseNetworkTypeName.contains("1x")) { //1x  3G
				type = "3G";
			} else if (lowerCaseNetworkTypeName.contains("lte")) {
				type = "4G"; // 含“lte”为4G。
			} else if (lowerCaseNetworkTypeName.contains("wifi")) {
				type = "WiFi";
			} else if (lowerCaseNetworkTypeName.contains("ed") // 含“ed”为2G。如EDGE
					|| lowerCaseNetworkTypeName.contains("gp")) {  //gprs
				type = "2G";
			}
		}
		return type;
	}

	/**
	 * @param networkType TelephonyManager 网络类型值
	 */
	public static String networkTypeName(int networkType) {
		// HSPAP is written as "NETWORK_TYPE_HSPA+". A code with no case gives
		// "NETWORK_TYPE_UNKNOWN:" plus the number with no space, so 99 gives
		// "NETWORK_TYPE_UNKNOWN:99", the colon form that classifyNetwork's unknown tests look for.
		String networkTypeName = null;
		switch (networkType) {
			case TelephonyManager.NETWORK_TYPE_CDMA:
				networkTypeName = "NETWORK_TYPE_CDMA";
				break;
			case TelephonyManager.NETWORK_TYPE_EDGE:
				networkTypeName = "NETWORK_TYPE_EDGE";
				break;
			case TelephonyManager.NETWORK_TYPE_EHRPD:
				networkTypeName = "NETWORK_TYPE_EHRPD";
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
				networkTypeName = "NETWORK_TYPE_EVDO_0";
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
				networkTypeName = "NETWORK_TYPE_EVDO_A";
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
				networkTypeName = "NETWORK_TYPE_EVDO_B";
				break;
			case TelephonyManager.NETWORK_TYPE_GPRS:
				networkTypeName = "NETWORK_TYPE_GPRS";
				break;
			case TelephonyManager.NETWORK_TYPE_HSDPA:
				networkTypeName = "NETWORK_TYPE_HSDPA";
				break;
			case TelephonyManager.NETWORK_TYPE_HSPA:
				networkTypeName = "NETWORK_TYPE_HSPA";
				break;
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				networkTypeName = "NETWORK_TYPE_HSPA+";
				break;
			case TelephonyManager.NETWORK_TYPE_HSUPA:
				networkTypeName = "NETWORK_TYPE_HSUPA";
				break;
			case TelephonyManager.NETWORK_TYPE_IDEN:
				networkTypeName = "NETWORK_TYPE_IDEN";
				break;
			case TelephonyManager.NETWORK_TYPE_LTE:
				networkTypeName = "NETWORK_TYPE_LTE";
				break;
			case TelephonyManager.NETWORK_TYPE_UMTS:
				networkTypeName = "NETWORK_TYPE_UMTS";
				break;
			case TelephonyManager.NETWORK_TYPE_UNKNOWN:
				networkTypeName = "NETWORK_TYPE_UNKNOWN";
				break;
			case TelephonyManager.NETWORK_TYPE_1xRTT:
				networkTypeName = "NETWORK_TYPE_1xRTT";
				break;
			case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
				networkTypeName = "NETWORK_TYPE_TD_SCDMA";
				break;
			case TelephonyManager.NETWORK_TYPE_IWLAN:
				networkTypeName = "NETWORK_TYPE_TD_SCDMA";
				break;
			default:
				networkTypeName = "NETWORK_TYPE_UNKNOWN:" + networkType;
		}
		return networkTypeName;
	}

	/*
	获取当前日期和时间并返回字符串形式
	 */
	public static String currentTimestamp() {
		//将日期格式化为字符串形式
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss.SSS");
		// Uses the same pattern that elapsedMillis parses, in the default time zone; a fresh
		// formatter per call keeps SimpleDateFormat instances unshared between threads.
		String dateTime = sdf.format(new Date());
		return dateTime;
	}

	private static HttpClient createHttpClient() 
	{
		// http maps to plain sockets on port 80 and https to the library's default SSL socket
		// factory on 443, behind a thread-safe connection manager. If setup throws, a default
		// DefaultHttpClient is returned, so the result is never null.
		DefaultHttpClient client = null;
		try
		{
			// 创建SSLSocket工厂类
		    SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
		    //设置连接参数
		    HttpParams params = new BasicHttpParams();
		    SchemeRegistry registry = new SchemeRegistry();
		    registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		    registry.register(new Scheme("https", sf, 443));
		    ClientConnectionManager mgr = new ThreadSafeClientConnManager(params, registry);
		    client = new DefaultHttpClient(mgr, params);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			client = new DefaultHttpClient();
	    }
		return client;
	}
	
	
	private PlayerEventType source;
	private Context context;
	/**
	 * Set only by the (source, context, size, mode) constructor; otherwise 0, like mode.
	 */
	private long size;
	private int mode;
	private String serverUrl;
	private SVInitInfo initInfo;
	private SVResCallback resCallback;
	private long createTime = System.currentTimeMillis();
	
	/**
	 * what carries the event code and obj carries this object, whose getters return the extras; a
	 * null source makes getCode throw.
	 */
	public Message toMessage() {
		Message message = new Message();
		message.what = source.getCode();
		message.obj = UploadContext.this;
		return message;
	}

	public PlayerEventType getSource() {
		return source;
	}

	public Context getContext() {
		return context;
	}
	
	public SVInitInfo getInitInfo() {
		return initInfo;
	}
	
	public SVResCallback getResCallback() {
		return resCallback;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getUrl() {
		return serverUrl;
	}

	public long getSize() {
		return size;
	}

	public int getMode() {
		return mode;
	}
	
}
