package mlab.android.speedvideo.sdk.metrics;

import android.content.Context;
import android.util.Log;

import mlab.android.speedvideo.sdk.SVInitInfo;
import mlab.android.speedvideo.sdk.recorders.Recorder;
import mlab.android.speedvideo.sdk.upload.UploadContext;

/**
 * Pings the host of the video URL once on a background PingThread and keeps the results in
 * pingIndexSet. The constructor argument is not used.
 */
public class PingRecorder implements Recorder {

	static final String TAG = PingRecorder.class.getName();
	PingIndexSet pingIndexSet = new PingIndexSet(this);
	Context context;
	private PingThread pingThread = new PingThread(this);
	
	public PingRecorder(IndexSet indexset) {
		Log.d(TAG, "PingIndexSetRecorder construct: " + this.hashCode());
	}

	public static void release() {
    }

    public final PingIndexSet getPingIndexSet() {
        return pingIndexSet;
    }
    /**
     * Get video url and start ping
     * @param context	upload context holding the init info
     */
    public final void start(UploadContext context) {
    	// Returns without pinging when the context, init info or URL is missing. A URL shorter
    	// than 5 characters also counts as invalid.
    	if (context == null) return ;
    	SVInitInfo initInfo = context.getInitInfo();
    	if (initInfo == null) return ;
    	//Obtain ping url
    	String pingUrl = initInfo.getVideoUrl();
        //Will not ping if the pingUrl is not valid
        if (pingUrl == null || pingUrl.length() < 5) {
            Log.d(TAG, "PingIndexSetRecorder onInitInfo PingUrl not Valid, Not Ping");
            return;
        }
        
    	// context must be set before the thread starts, because PingThread reads it when
    	// installing traceroute.
    	this.context = context.getContext();
		pingThread.startPing(pingUrl);
    }
    
}
