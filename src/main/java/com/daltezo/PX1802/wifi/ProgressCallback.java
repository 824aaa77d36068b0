/*
 * Receives progress as a fraction from 0 to 1, then a final completion call.
 */
package com.daltezo.PX1802.wifi;

public abstract interface ProgressCallback
{
  public abstract void onComplete();

  public abstract void onProgress(double progress);
}
