/*
 * Calls the reporter's onSuccess callback with the stored result, code and extras when the
 * main-thread handler runs it, skipping delivery if the reporter has no callback.
 */
package mlab.android.speedvideo.sdk.metrics.report;

import java.util.Map;

import mlab.android.speedvideo.sdk.SVVideoResult;

final class SuccessRunnable implements Runnable
{
   private SVVideoResult result;
   private int code;
   /**
    * Raw map of extras; reportResult passes null.
    */
   private Map extras;
   private ResultReporter reporter;

   SuccessRunnable(ResultReporter reporter, SVVideoResult result, int code, Map extras)
   {
      this.reporter = reporter;
      this.result = result;
      this.code = code;
      this.extras = extras;
   }

   public final void run()
   {
      if (reporter.callback != null)
      {
         reporter.callback.onSuccess(this.result, this.code, this.extras);
      }
   }
}
