/*
 * Sends text commands over UDP to one host. For a request, it blocks until a reply arrives or the
 * timeout passes. A ResponseListener on the connection stores the reply in response and wakes the
 * waiting request through responseLock. open must succeed before any send, request or disconnect,
 * since connection is set only there.
 */
package com.daltezo.PX1802.wifi;

import com.daltezo.PX1802.led.UdpClient;
import com.daltezo.PX1802.led.UdpListener;

import java.io.IOException;
import java.net.SocketException;

public final class CommandClient
{

    /**
     * Static, so requests from all clients run one at a time, and each reply goes to the single
     * request waiting at that moment.
     */
    static Object sendLock = new Object();
    String host;
    UdpClient connection;

    Object responseLock = new Object();
    String response;
    UdpListener listener = new ResponseListener(this);

    public CommandClient(String host)
    {
      this.host = host;
    }

    public final void disconnect()
      throws InterruptedException
    {
      this.connection.stop();
    }
    
    public final boolean open()
    {
      this.connection = new UdpClient();
      try
      {
        this.connection.open();
        return true;
      }
      catch (SocketException e)
      {
        return false;

      }
    }


    public final String request(String command)
    {
      return requestWithTimeout(command, 6000);
    }

    public final String requestWithTimeout(String command, int timeout)
    {
      try
      {
        synchronized (sendLock)
        {
          // Set before each request so replies reach this client's listener.
          this.connection.setListener(this.listener);
          // Cleared first so that a reply left over from earlier is not taken as this one's.
          this.response = null;
          synchronized (this.responseLock)
          {
            // Sent while holding the lock, so a quick reply cannot notify before the wait starts.
            this.connection.sendBytes(command.getBytes(), this.host);
            this.responseLock.wait(timeout);
          }
          boolean hasResponse = this.response != null;
          if (!hasResponse)
          {
            // This checked exception, like any other thrown here, is rethrown unchecked by
            // sneakyThrow, so callers get it without a throws clause.
            throw new Exception("request time out:" + command + "!");
          }
          String result = this.response;
          this.response = null;
          return result;
        }
      }
      catch (Throwable thrown)
      {
        throw sneakyThrow(thrown);
      }
    }

    public final void send(String command)
      throws IOException
    {
      this.connection.sendBytes(command.getBytes(), this.host);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown)
      throws T
    {
      throw (T) thrown;
    }
}
