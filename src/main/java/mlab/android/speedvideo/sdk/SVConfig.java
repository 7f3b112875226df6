package mlab.android.speedvideo.sdk;

/**
 * Switches of the speed video SDK. The SDK's own upload stays off, because the app uploads the
 * result itself (SpeedSDKAgent.UploadTestResultToServerInBackground) under its own table name.
 */
public class SVConfig {

    /** Method tracing around each session. */
    public static boolean DEBUG = false;

    public static boolean ENABLE_BAIDU_LOCATION = true;
    public static boolean ENABLE_GPS_LOCATION = true;

    /** Measures the delay of the first reachable hop after the ping. */
    public static boolean ENABLE_FIRST_REACHABLE_HOP_MEASURE = true;

    public static boolean ENABLE_USER_IMSI_DATA_OBTAIN = false;

    /** Uploads every completed session to the SDK's own server. */
    public static boolean ENABLE_DATA_UPLOAD = false;

    /** Uploads every completed session to ALTERNATE_SERVER_ADDRESS, into DB_NAME.DB_TABLE_NAME. */
    public static boolean ENABLE_DATA_UPLOAD_TO_ALTERNATE_IP = false;
    public static String ALTERNATE_SERVER_ADDRESS = null;
    public static String DB_NAME = "remoteqoe";
    public static String DB_TABLE_NAME = "clean_videoinfocollection_export";

    /** Drops records whose values are out of range (DataFilter) instead of uploading them. */
    public static boolean ENABLE_DATA_FILTER = true;
}
