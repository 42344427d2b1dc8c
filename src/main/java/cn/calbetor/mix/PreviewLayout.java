/*
 * Resizes the camera surface so it covers the screen width minus the panel while keeping the
 * view's aspect ratio, using negative margins to crop the overflow.
 */
package cn.calbetor.mix;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public final class PreviewLayout implements Runnable {
	private final int viewWidth;
	private final int viewHeight;
	private CameraPreview preview;

	public PreviewLayout(CameraPreview preview, int width, int height) {
		super();
		this.preview = preview;
		this.viewWidth = width;
		this.viewHeight = height;
	}

	@Override
	public final void run() {
		int offsetX = 0;
		int offsetY = 0;

		int panelWidth = this.preview.activity.drWindow.getPanelWidth();
		DisplayMetrics metrics = new DisplayMetrics();
		this.preview.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		int displayWidth = metrics.widthPixels - panelWidth;
		int displayHeight = metrics.heightPixels;

		double viewRatio = (double) viewWidth / viewHeight;
		double displayRatio = (double) displayWidth / displayHeight;
		// Example: a 1000x600 area and a 1280x720 view give ratio 1.78 over 1.67, so height 600
		// and width 1067; the 67 overflow gives offsetX -33 and shrinks the right margin by 33.
		if (viewRatio > displayRatio) {
			// 高度填满
			int height = displayHeight;
			int width = (int) (height * viewRatio + 0.5);
			offsetX -= (width - displayWidth) / 2;
			panelWidth -= (width - displayWidth) / 2;
		} else {
			// 宽度填满
			int width = displayWidth;
			// Example: a 640x480 view on 1000x600 gives height 750, so the top and bottom margins
			// are -75.
			int height = (int) (width / viewRatio + 0.5);
			offsetY -= (height - displayHeight) / 2;
		}

		View view = this.preview.surfaceView;
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		// Other layout params are left unchanged.
		if (layoutParams instanceof RelativeLayout.LayoutParams) {
			((RelativeLayout.LayoutParams) layoutParams).setMargins(offsetX, offsetY, panelWidth, offsetY);
			view.setLayoutParams(layoutParams);
		}
	}

}
