/*
 * Touch listener that forwards each event with the stored view to FloatingWindow.onTouch and
 * consumes it.
 */
package com.brarodex.jttxl.service;

import android.view.MotionEvent;
import android.view.View;

import com.brarodex.app.jttxl.widget.FloatingWindow;

class ViewDragTouchListener2
  implements View.OnTouchListener
{
  private final View view;
  
  ViewDragTouchListener2(View view)
  {
    this.view = view;
  }
  
  @Override
  public boolean onTouch(View touchedView, MotionEvent event)
  {
    FloatingWindow.onTouch(event, view);
    // true marks the event handled, so the view's own onTouchEvent and click handling are skipped.
    return true;
  }
}
