/*
 * Logs the outcome reported for an UploadThread's upload, naming that thread's server address; a
 * result of 1 counts as success and any other value as failure.
 */
package mlab.android.speedvideo.sdk.upload;

import android.util.Log;

final class UploadResultListener implements UploadCallback {
	
	private UploadThread owner;

	UploadResultListener(UploadThread uploadThread) {
		this.owner = uploadThread;
	}

	@Override
	public final void onResult(int result){
		if(result==1){//upload success
			Log.d(UploadEncapsulation.TAG, "Upload Success, server: " + owner.serverAddress);
		}else{
			Log.d(UploadEncapsulation.TAG, "VideoRecordsUploader - onClientResult uploaded data fail, serverAddress: " + owner.serverAddress);
		}
	}

}
