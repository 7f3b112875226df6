/*
 * Decides whether one video test record, given as a JSON string, may be uploaded: it parses the
 * string into VideoMetrics and tests eight of its values against fixed ranges. The public check
 * joins the private checks with &&, so they run in the written order and stop at the first
 * failure. Only that failing check writes an error log line with the rejected value.
 */
package mlab.android.speedvideo.sdk.upload;

import android.util.Log;

public class DataFilter {
    private static final String LOG_TAG = DataFilter.class.getName();

    /**
     * Returns true only when every check passes. Example: a record of type "WIFI" that played and
     * buffered 2000 but has RTT 5 is rejected by checkRTT, and only checkRTT logs.
     */
    public static boolean isAcceptable(String json){

        VideoMetrics videoMetrics = new VideoMetrics(json);
        return checkNetworkType(videoMetrics) && checkPlaySuccess(videoMetrics) && checkInitialBufferDuration(videoMetrics)
                && checkRTT(videoMetrics) && checkFirstReachableHopRTT(videoMetrics) &&
                checkInitPeek(videoMetrics) && checkPeek(videoMetrics) && checkVMOS(videoMetrics);
    }

    private static boolean checkVMOS(VideoMetrics videoMetrics){
        double vmos = videoMetrics.getVmos();
        // Both ends are inclusive. A NaN score fails both comparisons, so it is rejected.
        boolean pass = vmos >= 1 && vmos <= 5;
        if(!pass)
            Log.e(LOG_TAG, "DataFilter _checkVMOS: " + vmos);
        return pass;
    }

    private static boolean checkPeek(VideoMetrics videoMetrics){
        double peek = videoMetrics.getPeekDlSpeed();
        // Open range: 0 and exactly 102400 (100 * 1024) both fail.
        boolean pass = peek > 0 && peek < 100 * 1024;
        if(!pass)
            Log.e(LOG_TAG, "DataFilter _checkPeek: " + peek);
        return pass;
    }

    private static boolean checkInitPeek(VideoMetrics videoMetrics){
        double initPeek = videoMetrics.getInitPeekDlSpeed();
        boolean pass = initPeek > 0 && initPeek < 300 * 1024;
        if(!pass)
            Log.e(LOG_TAG, "DataFilter _checkInitPeek: " + initPeek);
        return pass;
    }

    private static boolean checkFirstReachableHopRTT(VideoMetrics videoMetrics){
        int firstHopRTT = videoMetrics.getFirstReachableHopRtt();
        // The floor here is any positive value, so 1 passes here but would fail checkRTT.
        boolean pass = firstHopRTT > 0 && firstHopRTT < 525;
        if(!pass)
            Log.e(LOG_TAG, "DataFilter _checkFirstReachableHopRTT: " + firstHopRTT);
        return pass;
    }

    private static boolean checkRTT(VideoMetrics videoMetrics){
        int rtt = videoMetrics.getRtt();
        // 10 and 524 pass, while 9 and 525 fail.
        boolean pass = rtt >= 10 && rtt < 525;
        if(!pass)
            Log.e(LOG_TAG, "DataFilter _checkRTT: " + rtt);
        return pass;
    }

    private static boolean checkInitialBufferDuration(VideoMetrics videoMetrics){
        long bufferDura = videoMetrics.getInitialBufferDuration();
        boolean pass = bufferDura > 160 && bufferDura < 60 * 1000;
        if(!pass)
            Log.e(LOG_TAG, "DataFilter _checkInitialBufferDuration: " + bufferDura);
        return pass;
    }

    private static boolean checkPlaySuccess(VideoMetrics videoMetrics){
        boolean pass = videoMetrics.isPlaySuccess() ;
        if(!pass)
            Log.e(LOG_TAG, "DataFilter _checkPlaySuccess  playFailed");
        return pass;
    }

    private static boolean checkNetworkType(VideoMetrics videoMetrics){
        String networkType = videoMetrics.getNetworkType();
        // The null test must come first so that equals and toLowerCase never run on null. "2G" to
        // "4G" must match case exactly, but any casing of "wifi", such as "WiFi", passes.
        boolean pass = networkType != null
                && (networkType.equals("4G") || networkType.equals("3G") || networkType.equals("2G") || networkType.toLowerCase().equals("wifi")) ;
        if(!pass)
            Log.e(LOG_TAG, "DataFilter _checkNetworkType: " + networkType);
        return pass;
    }

}
