/*
 * Runs one synchronous VideoRecordsUploader upload off the caller's thread, reporting its result
 * to an UploadResultListener tied to this thread.
 */
package mlab.android.speedvideo.sdk.upload;

final class UploadThread extends Thread{
	
	private String content;
	final String serverAddress;
	
	UploadThread(String content, String serverAddr) {
		super();
		this.content = content;
		this.serverAddress = serverAddr;
	}
	
	@Override
	public final void run(){
		new VideoRecordsUploader(content, serverAddress).upload(new UploadResultListener(UploadThread.this));
	}
	
}
