/*
 * Sends one JSON record synchronously as the single form field videoTestData, then reports 1 for
 * success or 0 for failure to an UploadCallback.
 */
package mlab.android.speedvideo.sdk.upload;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频数据提交封装，同步
 */
public final class VideoRecordsUploader{
	private String uploadUrl = "https://203.0.113.10/remoteqoe/global_center_new/WebApiVideoRecordsUpload/upload";
	public VideoRecordsUploader(String content, String uploadUrl) {
		super();
		this.content = content;
		this.uploadUrl = uploadUrl;
	}
	private String content;//上传到服务器的视频数据

	public final void upload(UploadCallback callback){
		// Null or empty content fails at once with 0, without any network request.
		if(content==null || content.length()<=0){
			new NullPointerException();
			callback.onResult(0);
			return;
		}
		try {
			String paramValue=content;
			String paramName = "videoTestData";
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put(paramName, paramValue);

			// -Dspeedvideo.upload.url points every upload at another server, such as a local stand-in
			String result = UploadContext.postForm(System.getProperty("speedvideo.upload.url", uploadUrl), paramMap, true);
			// Success means the response body contains "success" anywhere; a null body from a
			// failed post, or any other text, reports 0.
			if(result!=null && result.contains("success")){
				String successContent = paramValue;
				callback.onResult(1);
			}else{
				String failedContent = paramValue;
				callback.onResult(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			callback.onResult(0);//上传失败
		}
	}
	
	
}
