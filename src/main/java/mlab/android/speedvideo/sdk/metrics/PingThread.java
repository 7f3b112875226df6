/*
 * Runs one ping and traceroute to the video URL in the background and writes the results into the
 * recorder's PingIndexSet. startPing stores the URL and starts the thread at most once. run pings
 * with PingClient and then traces the route for the first hop address. When the
 * first-reachable-hop flag is on, it installs the traceroute command if needed and measures the
 * first reachable hop from the pinged IP.
 */
package mlab.android.speedvideo.sdk.metrics;

import android.util.Log;

import mlab.android.speedvideo.sdk.SVConfig;
import mlab.android.speedvideo.sdk.metrics.engine.TracerouteInstaller;
import mlab.android.speedvideo.sdk.net.PingResult;
import mlab.android.speedvideo.sdk.net.TracerouteClient;
import mlab.android.speedvideo.sdk.net.ping.PingClient;
import mlab.android.speedvideo.sdk.upload.UploadContext;

final class PingThread extends Thread {
    private PingRecorder recorder;
    private String url;
    /**
     * The volatile flag plus the lock on PingRecorder.class make the start double-checked, so
     * concurrent startPing calls start the thread once. A second Thread.start would throw
     * IllegalThreadStateException.
     */
    private volatile boolean started = false ;

    PingThread(PingRecorder recorder) {
        super();
        this.recorder = recorder;
    }

    /**
     * Ping video host
     * @param url the video url
     */
    public final void startPing(String url) {
        // The URL is stored even when the thread is already running; run uses whatever value it
        // reads.
        this.url = url;
        if (!started) {
        	synchronized (PingRecorder.class) {
        		if (!started) {
        			started = true;
        			start();
        		}
			}
        }
    }

    @Override
    public final void run() {
        super.run();
        PingClient pingClient = new PingClient();
        PingResult pingResultByJava = pingClient.ping(this.url, 512);
        if (pingResultByJava != null) {
            int avgTime = 0;
            try {
                //Avg Time
                avgTime = Integer.parseInt(pingResultByJava.avgTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
            recorder.pingIndexSet.setPingTime(avgTime);
            recorder.pingIndexSet.setIp(pingResultByJava.address);
        }
        //Traceroute client
        TracerouteClient tracerouteClient = new TracerouteClient();
        tracerouteClient.trace(this.url);
        recorder.pingIndexSet.setFirstHopAddress(tracerouteClient.getFirstHopAddress());

        //First hop delay
        if (SVConfig.ENABLE_FIRST_REACHABLE_HOP_MEASURE) {
            if (!TracerouteInstaller.isInstalled())  {
                Log.i(PingRecorder.TAG, "Installing Traceroute Command......");
                TracerouteInstaller.install(this.recorder.context);
            }
            //Get first reach-able hop delay
            PingResult tracerouteResultByJava = UploadContext.parseVideoInfo(recorder.pingIndexSet.getIp());
            if (tracerouteResultByJava != null) {
                int firstHopDelay = 0;
                try {
                    firstHopDelay = Integer.parseInt(tracerouteResultByJava.avgTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                recorder.pingIndexSet.setFirstReachableHopIp(tracerouteResultByJava.address);
                recorder.pingIndexSet.setFirstHopDelay(firstHopDelay);
            }
        }
    }
}
