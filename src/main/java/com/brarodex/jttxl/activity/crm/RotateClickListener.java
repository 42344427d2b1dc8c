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
    // Both bounds are 180 dp, e.g. 540 px when dpToPx returns 3.0.
    owner.rotateView.maxWidth = (int) (DisplayUtils.dpToPx(owner) * 180);
    owner.rotateView.maxHeight = (int) (DisplayUtils.dpToPx(owner) * 180);
    // Sample factors are reset to 1 before refresh().
    owner.rotateView.sampleX = 1;
    owner.rotateView.sampleY = 1;
    owner.rotateView.refresh();
  }
}
