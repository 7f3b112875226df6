/*
 * Calls the reporter's onError callback with the stored result, code and throwable when the
 * main-thread handler runs it.
 */
package mlab.android.speedvideo.sdk.metrics.report;

import mlab.android.speedvideo.sdk.SVVideoResult;

final class ErrorRunnable implements Runnable
{
   private SVVideoResult result;
   private int code;
   private Throwable error;
   private ResultReporter reporter;

   ErrorRunnable(ResultReporter resultReporter, SVVideoResult svVideoResult, int code, Throwable error)
   {
      this.reporter = resultReporter;
      this.result = svVideoResult;
      this.code = code;
      this.error = error;
   }

   public final void run()
   {
      // The callback is read when this runs, and a reporter without one drops the error.
      if (reporter.callback != null)
      {
         reporter.callback.onError(this.result, this.code, this.error);
      }
   }
}
