/*
 * Holds the results of one ping and traceroute run: the pinged address and its average time, the
 * first hop address, and the first reachable hop's IP and delay. PingThread writes the fields and
 * VMOSRecorder reads the ping time. The constructor ignores its argument.
 */
package mlab.android.speedvideo.sdk.metrics;

public final class PingIndexSet implements IndexSet{

    private String ip;
    /**
     * In milliseconds as parsed from the ping result. It stays 0 when the average time is missing
     * or not an integer.
     */
    private int pingTime;
    private String firstHopAddress;
    private String firstReachableHopIp;
    private int firstHopDelay;

	
	public PingIndexSet(PingRecorder pingRecorder) {
	}

	public final int getPingTime() {
		return pingTime;
	}


	public final void setPingTime(int pingTime) {
		this.pingTime = pingTime;
	}

	public final void setIp(String ip) {
		this.ip = ip;
	}
	
	public final String getIp() {
		return ip;
	}
	
	public final void setFirstHopDelay(int firstHopDelay) {
		this.firstHopDelay = firstHopDelay;
	}

	public final void setFirstReachableHopIp(String firstReachableHopIp) {
		this.firstReachableHopIp = firstReachableHopIp;
	}

	public final String getFirstReachableHopIp() {
		return firstReachableHopIp;
	}

	public final void setFirstHopAddress(String firstHopAddress) {
		this.firstHopAddress = firstHopAddress;
	}

	public final int getFirstHopDelay() {
		return firstHopDelay;
	}

	public final String getFirstHopAddress() {
		return firstHopAddress;
	}

}
