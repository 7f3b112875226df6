/*
 * Apache HttpClient socket factory whose sockets come from its own TLS SSLContext. That context is
 * set up with TrustAllManager rather than the trust store handed to the parent, so any server
 * certificate is accepted in the handshake.
 */
package mlab.android.speedvideo.sdk.upload;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * HTTPS不校验证书
 */
final class TrustAllSocketFactory extends SSLSocketFactory{

	private SSLContext sslContext = SSLContext.getInstance("TLS");

	public TrustAllSocketFactory(KeyStore trustStore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
		super(trustStore);
		
		TrustManager tm = new TrustAllManager(this);
		// Null key managers mean no client certificate is offered; a null SecureRandom selects the
		// default source.
		sslContext.init(null, new TrustManager[] { tm }, null);
	}
	
	@Override
	public final Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}
	
	@Override
	public final Socket createSocket(Socket socket,String host,int port,boolean autoClose) throws IOException {
		return sslContext.getSocketFactory().createSocket(socket,host,port,autoClose);
	}

}
