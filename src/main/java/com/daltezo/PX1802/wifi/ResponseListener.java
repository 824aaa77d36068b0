/*
 * Receives UDP datagrams for a CommandClient and skips one fixed status text. Any other text is
 * trimmed, stored as the reply, and the waiting request is woken.
 */
package com.daltezo.PX1802.wifi;

import com.daltezo.PX1802.led.UdpListener;

final class ResponseListener
  implements UdpListener
{
  final CommandClient client;

  ResponseListener(CommandClient client)
  {
    this.client = client;
  }

  @Override
  public final void onReceive(byte[] data)
  {
    // The module's assist-thread messages are not responses
    String assistMessage = "HF-A11ASSISTHREAD";
    boolean isAssist = new String(data).trim().equalsIgnoreCase(assistMessage);
    if (!isAssist)
    {
      synchronized (this.client.responseLock)
      {
        this.client.response = new String(data).trim();
        boolean hasResponse = this.client.response != null;
        if (hasResponse)
        {
          // notify runs inside the lock and wakes one thread waiting on responseLock. With no
          // thread waiting, the stored reply stays until the next request clears it.
          this.client.responseLock.notify();
        }
      }
    }
  }
}
