/*
 * Bitmap callback that places a picked scene image into one of three slots on the visit record
 * screen. The activity's scenePickTarget chooses the slot (1 to 3); the value -1 means append to
 * the next free slot, which also advances sceneCount. A null bitmap hides the whole scene area
 * instead.
 */
package com.brarodex.jttxl.activity.crm;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.brarodex.app.jttxl.util.BitmapCallback;

class SceneImageListener implements BitmapCallback {
    final EditVisitRecordActivity activity;

    SceneImageListener(EditVisitRecordActivity activity) {
        super();
        this.activity = activity;
        return;
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            this.activity.sceneLayout.setVisibility(View.VISIBLE);
            // no slot chosen yet: take the next free one
            if (this.activity.scenePickTarget == -1) {
                // For example, with two scenes shown, sceneCount 2 gives target 3 and sceneCount
                // becomes 3. A further append gives target 4, which reaches the toast, and
                // sceneCount still grows to 4.
                this.activity.scenePickTarget = this.activity.sceneCount + 1;
                ++this.activity.sceneCount;
            }

            // This method never resets scenePickTarget.
            if (this.activity.scenePickTarget == 1) {
                this.activity.ivScene1.setVisibility(View.VISIBLE);
                this.activity.ivScene1.setImageBitmap(bitmap);
            } else if (this.activity.scenePickTarget == 2) {
                this.activity.ivScene2.setVisibility(View.VISIBLE);
                this.activity.ivScene2.setImageBitmap(bitmap);
            } else if (this.activity.scenePickTarget == 3) {
                this.activity.ivScene3.setVisibility(View.VISIBLE);
                this.activity.ivScene3.setImageBitmap(bitmap);
            } else {
                // Any target outside 1 to 3 shows the too-many-scenes toast, and the bitmap is not
                // shown.
                Toast.makeText(this.activity.context, "超过最大场景数！", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Hiding the container hides all three slots at once, whatever they currently show.
            this.activity.sceneLayout.setVisibility(View.GONE);
        }

        return;
    }
}
