/*
 * Polling loop: onStart runs once, then the loop sleeps intervalMillis and calls onTick until
 * stopped is set. Subclasses supply both hooks.
 */
package com.brarodex.jttxl.service;

class PollingRunnable
  implements Runnable
{
  final MmsService service;
  private long intervalMillis;
  private boolean stopped;
  
  PollingRunnable(MmsService mmsService)
  {
    service = mmsService;
    // This is 10000 ms, so ticks come about every 10 s plus the time onTick takes.
    intervalMillis = 10000L;
    stopped = false;
  }
  
  public void onStart() {}
  
  public void onTick() {}
  
  @Override
  public void run()
  {
    onStart();
    while (!stopped) {
      try
      {
        Thread.sleep(intervalMillis);
        onTick();
      }
      catch (Exception e)
      {
        e.printStackTrace();
        stopped = true;
      }
    }
  }
}
