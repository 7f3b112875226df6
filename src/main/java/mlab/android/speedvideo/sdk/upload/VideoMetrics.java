package mlab.android.speedvideo.sdk.upload;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

/**
 * The values of an upload record (VideoInfoNew.toJSON) that DataFilter checks, read by name from
 * its "data" array. A value that is missing or unreadable reads as 0, false or null.
 */
public class VideoMetrics {

    private final Map<String, String> values = new HashMap<String, String>();

    public VideoMetrics(String json) {
        try {
            JsonObject record = new JsonParser().parse(json).getAsJsonObject();
            for (JsonElement element : record.getAsJsonArray("data")) {
                JsonObject entry = element.getAsJsonObject();
                if (entry.has("name") && entry.has("value")) {
                    values.put(entry.get("name").getAsString(), entry.get("value").getAsString());
                }
            }
        } catch (Exception e) {
            // not a record: every value reads as missing
        }
    }

    public double getVmos() {
        return number("VMOS4Seconds");
    }

    public double getPeekDlSpeed() {
        return number("PeekDlSpeed");
    }

    public double getInitPeekDlSpeed() {
        return number("InitPeekDLSpeed4Seconds");
    }

    public int getFirstReachableHopRtt() {
        return (int) number("FirstReachableHopAvgRtt");
    }

    public int getRtt() {
        return (int) number("PingNumBytesVideoServerAvgRTT");
    }

    /**
     * The initial buffering as the user perceives it, in milliseconds.
     */
    public long getInitialBufferDuration() {
        return (long) number("InitialBufferingDurationUserPercept4Seconds");
    }

    public boolean isPlaySuccess() {
        return Boolean.parseBoolean(values.get("PlaySuccessFlag"));
    }

    public String getNetworkType() {
        return values.get("NetworkType");
    }

    private double number(String name) {
        try {
            return Double.parseDouble(values.get(name));
        } catch (Exception e) {
            return 0;
        }
    }
}
