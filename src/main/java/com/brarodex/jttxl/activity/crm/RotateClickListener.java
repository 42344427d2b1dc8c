/*
 * Starts the avatar picker with a square crop of 180 dp per side, taking dpToPx as a per-dp
 * factor.
 */
package com.brarodex.jttxl.activity.crm;

import android.view.View;

import com.brarodex.app.jttxl.util.DisplayUtils;

class RotateClickListener implements View.OnClickListener {
  final EditCrmCardActivity owner;

  RotateClickListener(EditCrmCardActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    // The int cast truncates: a factor of 2.0 gives 360 px, 1.5 gives 270 and 1.33 gives 239.
    owner.activityResultHelper.outputWidth = (int) (DisplayUtils.dpToPx(owner) * 180);
    owner.activityResultHelper.outputHeight = (int) (DisplayUtils.dpToPx(owner) * 180);
    // The crop aspect is 1:1 before the picker starts.
    owner.activityResultHelper.aspectX = 1;
    owner.activityResultHelper.aspectY = 1;
    owner.activityResultHelper.start();
  }
}
