/*
 * Polling task that calls service.sendDueReminders on each tick, every 10 s as set by
 * PollingRunnable.
 */
package com.brarodex.jttxl.service;

class MmsPollingTask
  extends PollingRunnable
{
  MmsPollingTask(MmsService mmsService)
  {
    super(mmsService);
  }
  
  @Override
  public void onStart() {}
  
  @Override
  public void onTick()
  {
    service.sendDueReminders();
  }
}
