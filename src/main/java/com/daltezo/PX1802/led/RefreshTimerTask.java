/*
 * Each time it runs, passes the queue given at construction to CommandQueue.sendOldest.
 */
package com.daltezo.PX1802.led;

import java.util.TimerTask;

//定时处理命令队列的任务
final class RefreshTimerTask extends TimerTask
{

    RefreshTimerTask(CommandQueue queue)
    {
        this.queue = queue;
    }
//运行命令队列中的消息
    public final void run()
    {
        CommandQueue.sendOldest(queue);
    }

    final CommandQueue queue;
}
