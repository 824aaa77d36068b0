/*
 * Delivers ProgressTimer messages to its callback on the thread whose Looper the handler was
 * created with. Message 0 carries a percent in arg1, and message 2 signals completion.
 */
package com.daltezo.PX1802.wifi;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler
  {
    final ProgressTimer progressTimer;

    ProgressHandler(ProgressTimer progressTimer)
    {
      this.progressTimer = progressTimer;
    }

    @Override
    public final void handleMessage(Message message)
    {
      switch (message.what)
      {
      case 0:
      {
        // Scales the percent to a fraction: an arg1 of 45 gives 0.45.
        double progress = message.arg1 / 100.0F;
        // A null callback simply drops the message.
        if (this.progressTimer.callback != null)
        {
          ProgressCallback progressCallback = this.progressTimer.callback;
          progressCallback.onProgress(progress);
        }
        break;
      }
      case 2:
      {
        if (this.progressTimer.callback != null)
        {
          ProgressCallback completeCallback = this.progressTimer.callback;
          completeCallback.onComplete();
        }
        break;
      }
      default:
        break;
      }
    }
  }
