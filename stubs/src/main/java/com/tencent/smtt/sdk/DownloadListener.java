// Stand-in for the Tencent X5 web SDK (com.tencent.smtt.sdk): a download listener; it is Android's own.
package com.tencent.smtt.sdk;

public interface DownloadListener extends android.webkit.DownloadListener {
}
