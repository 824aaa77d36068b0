/*
 * Runs an 18-second progress countdown. A Timer ticks ProgressTask every 200 ms from now, and each
 * result is posted to ProgressHandler, which calls the callback. The Handler is made at
 * construction, so the object must be built on a thread with a Looper.
 */
package com.daltezo.PX1802.wifi;

import android.os.Handler;
import android.os.Message;

import java.util.Date;
import java.util.Timer;

public final class ProgressTimer
{
    private Handler handler = new ProgressHandler(this);
    ProgressCallback callback;
    Timer timer;
    public final void start()
    {
      // A run still going is cancelled, so only the new timer ticks.
      if (this.timer != null)
      {
        this.timer.cancel();
      }
      this.timer = new Timer();
      long startTime = System.currentTimeMillis();
      ProgressTask task = new ProgressTask(this, startTime);
      this.timer.schedule(task, new Date(), 200L);
    }

    public final void postProgress(int percent)
    {
      Message message = this.handler.obtainMessage(0);
      message.arg1 = percent;
      this.handler.sendMessage(message);
    }

  /**
   * May be set or cleared at any time, since the handler checks for null on each message.
   */
  public final void setCallback(ProgressCallback callback)
  {
    this.callback = callback;
  }

  public final void postComplete()
  {
    Message message = this.handler.obtainMessage(2);
    this.handler.sendMessage(message);
  }
}
