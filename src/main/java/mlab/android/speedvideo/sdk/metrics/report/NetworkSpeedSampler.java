/*
 * Samples a uid's traffic counters every 100 ms on a Timer and builds a CSV report from them.
 * start picks the uid and schedules SampleTask from time zero. The task appends one row per tick
 * and calls stop once its time limit passes; stop cancels the task and the timer.
 */
package mlab.android.speedvideo.sdk.metrics.report;

import java.util.LinkedList;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;

public class NetworkSpeedSampler
{
   private static final String TAG = NetworkSpeedSampler.class.getName();
   private Timer timer;
   private TimerTask sampleTask;
   int uid;
   boolean running;
   boolean stopped;
   /**
    * The four queues are offered and polled together, so after each sample they hold only the
    * latest readings.
    */
   Queue<Long> rxBytesQueue;
   Queue<Long> timeQueue;
   Queue<Long> txBytesQueue;
   Queue<Long> txPacketsQueue;
   StringBuffer report;
   long tickCount;

   public NetworkSpeedSampler()
   {
      this.uid = 0;
      this.running = false;
      this.stopped = false;
      this.rxBytesQueue = new LinkedList<Long>();
      this.timeQueue = new LinkedList<Long>();
      this.txBytesQueue = new LinkedList<Long>();
      this.txPacketsQueue = new LinkedList<Long>();
      this.report = new StringBuffer();
      this.tickCount = 0L;
      this.report.append("cycleSpeed,cycleDelay,startPoint,cycleTraffic,cycleUlSpeed,cycleUlTraffic,cycleUlPacketNum\n");
   }

   public final String getReport()
   {
      return this.report.toString();
   }

   public final void start(int uid)
   {
      // A uid of zero or less falls back to this process's own uid.
      if (uid > 0)
         this.uid = uid;
      else
         this.uid = android.os.Process.myUid();
      this.running = true;
      this.timer = new Timer();
      this.sampleTask = new SampleTask(this);
      this.timer.schedule(this.sampleTask, 0L, 100L);
   }

   public final void stop()
   {
      this.stopped = true;
      if (this.sampleTask != null)
         this.sampleTask.cancel();
      if (this.timer != null)
      {
         this.timer.purge();
         this.timer.cancel();
      }
   }
}
