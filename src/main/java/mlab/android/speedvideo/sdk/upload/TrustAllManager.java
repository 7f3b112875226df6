/*
 * Provides an X509TrustManager whose client and server checks have empty bodies and never throw,
 * so every certificate chain passes, and which reports no accepted issuers.
 */
package mlab.android.speedvideo.sdk.upload;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * 实现一个空的类
 */
final class TrustAllManager implements X509TrustManager{
	
	TrustAllManager(TrustAllSocketFactory box){}
	
	@Override
	public final void checkClientTrusted(X509Certificate[] cert, String authType){}
	
	@Override
	public final void checkServerTrusted(X509Certificate[] cert, String authType){}
	
	@Override
	public final X509Certificate[] getAcceptedIssuers(){
		return new X509Certificate[0];
	}
	
}
