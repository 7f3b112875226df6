/*
 * Sleeps twenty seconds on its own thread, then stops Android method tracing; an interrupted sleep
 * is printed and tracing still stops.
 */
package mlab.android.speedvideo.sdk.metrics;

import android.os.Debug;

final class TracingStopThread extends Thread
{
   TracingStopThread(VideoStateInstance instance)
   {
   }

   public final void run()
   {
      super.run();
      try
      {
         sleep(20000);
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
      Debug.stopMethodTracing();
   }
}
