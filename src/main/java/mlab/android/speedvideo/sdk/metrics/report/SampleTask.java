/*
 * Runs on the sampler's Timer thread each tick, counting ticks and reading the uid's TrafficStats
 * totals. Each reading is queued, and once an earlier one exists it is polled and subtracted from
 * the current totals to append one CSV row to the sampler's report.
 */
package mlab.android.speedvideo.sdk.metrics.report;

import android.net.TrafficStats;

import java.util.TimerTask;

final class SampleTask extends TimerTask
{
   private NetworkSpeedSampler sampler;

   SampleTask(NetworkSpeedSampler networkSpeedSampler)
   {
      this.sampler = networkSpeedSampler;
   }

   public final void run()
   {
      this.sampler.tickCount = (1L + this.sampler.tickCount);
      // ticks every 100 ms; stops sampling after three hours
      if (100L * this.sampler.tickCount > 10800000L && !this.sampler.stopped)
         this.sampler.stop();
      else if (!this.sampler.stopped)
         sample();
   }

   private void sample()
   {
      // Does nothing until start has set running.
      if (!this.sampler.running)
         return;
      long now = System.currentTimeMillis();
      long rxBytes = TrafficStats.getUidRxBytes(this.sampler.uid);
      long txBytes = TrafficStats.getUidTxBytes(this.sampler.uid);
      long txPackets = TrafficStats.getUidTxPackets(this.sampler.uid);
      this.sampler.rxBytesQueue.offer(Long.valueOf(rxBytes));
      this.sampler.timeQueue.offer(Long.valueOf(now));
      this.sampler.txBytesQueue.offer(Long.valueOf(txBytes));
      this.sampler.txPacketsQueue.offer(Long.valueOf(txPackets));
      // The first reading only seeds the queues; from the second on, each call polls one and
      // leaves one.
      if (this.sampler.rxBytesQueue.size() <= 1)
         return;
      Long previousRx = this.sampler.rxBytesQueue.poll();
      if (previousRx == null)
         return;
      long previousRxBytes = previousRx.longValue();
      long previousTime = this.sampler.timeQueue.poll().longValue();
      long interval = now - previousTime;
      Long previousTx = this.sampler.txBytesQueue.poll();
      Long previousTxPackets = this.sampler.txPacketsQueue.poll();
      // speeds in bits per second over the sampling interval
      long dlSpeed;
      long ulSpeed;
      if (interval == 0L)
      {
         // A zero interval is treated as 100 ms, avoiding division by zero.
         dlSpeed = 8L * (rxBytes - previousRxBytes) * 10L;
         ulSpeed = 8L * (txBytes - previousTx.longValue()) * 10L;
      }
      else
      {
         // Bits times 10 divided by interval/100 equals bits per second; e.g. 12500 bytes over 100
         // ms gives 1,000,000, and over 200 ms gives 500,000.
         dlSpeed = (long)(8L * (rxBytes - previousRxBytes) * 10L / (interval / 100.0D));
         ulSpeed = (long)(8L * (txBytes - previousTx.longValue()) * 10L / (interval / 100.0D));
      }
      // Speeds are divided by 1024 and cast to int, so 1,000,000 is written as 976; the row ends
      // with a comma before the newline.
      this.sampler.report.append((int)(dlSpeed / 1024L)).append(",").append(interval).append(",").append(previousTime).append(",").append(rxBytes - previousRxBytes).append(",").append((int)(ulSpeed / 1024L)).append(",").append(txBytes - previousTx.longValue()).append(",").append(txPackets - previousTxPackets.longValue()).append(",\n");
   }
}
