/*
 * Click listener that closes the floating window by passing its stored context, not the clicked
 * view, to FloatingWindow.removeFloatView.
 */
package com.brarodex.jttxl.service;

import android.content.Context;
import android.view.View;

import com.brarodex.app.jttxl.widget.FloatingWindow;

class ContextClickListener2
  implements View.OnClickListener
{
  private final Context context;
  
  ContextClickListener2(Context context)
  {
    this.context = context;
  }
  
  @Override
  public void onClick(View view)
  {
    FloatingWindow.removeFloatView(context);
  }
}
