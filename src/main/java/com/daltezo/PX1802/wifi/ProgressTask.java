/*
 * Runs as a timer tick that turns the time since start into a percent of 18 seconds. Once that
 * time has passed, it stops the timer and reports completion.
 */
package com.daltezo.PX1802.wifi;

import java.util.TimerTask;

final class ProgressTask extends TimerTask
{
  private final long startTime;
  long elapsed;
  final ProgressTimer progressTimer;

  ProgressTask(ProgressTimer progressTimer, long startTime)
  {
    this.progressTimer = progressTimer;
    this.startTime = startTime;
  }

  @Override
  public final void run()
  {
    long now = System.currentTimeMillis();
    elapsed = now - startTime;
    // Progress runs over 18 seconds
    if (elapsed <= 18000L)
    {
      float elapsedMillis = elapsed;
      float total = 18000.0F;
      // For example, 9000 ms gives 9000 * 100 / 18000 = 50. The int cast truncates, so 8990 ms
      // gives 49.
      float ratio = elapsedMillis * 100.0F / total;
      Integer percent = Integer.valueOf((int) ratio);
      int value = percent.intValue();
      progressTimer.postProgress(value);
    }
    else
    {
      try
      {
        progressTimer.timer.cancel();
      }
      catch (Exception e)
      {}
      progressTimer.postComplete();
    }
  }
}
