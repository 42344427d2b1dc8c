package cn.calbetor.mix;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** 拍摄窗口: 预览画面, 右侧的按钮栏(拍照, 相册, 完成), 以及浮在画面上的提示 */
public final class OverlayContainer {
	public final RelativeLayout rootLayout;
	public final Button shutterButton;
	public final Button albumButton;
	public final Button doneButton;
	private final SurfaceView surfaceView;
	private final LinearLayout panel;
	private final int panelWidth;

	public OverlayContainer(Activity activity) {
		rootLayout = new RelativeLayout(activity);
		rootLayout.setBackgroundColor(Color.BLACK);
		surfaceView = new SurfaceView(activity);
		rootLayout.addView(surfaceView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		panelWidth = CommonUtils.scaleByDensity(96, activity.getResources().getDisplayMetrics().density);
		panel = new LinearLayout(activity);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setGravity(Gravity.CENTER);
		panel.setBackgroundColor(Color.DKGRAY);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(panelWidth, ViewGroup.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rootLayout.addView(panel, params);
		shutterButton = addButton(activity, "拍照");
		albumButton = addButton(activity, "相册");
		doneButton = addButton(activity, "完成");
	}

	private Button addButton(Activity activity, String text) {
		Button button = new Button(activity);
		button.setText(text);
		panel.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return button;
	}

	public int getPanelWidth() {
		return panelWidth;
	}

	public SurfaceView getSurfaceView() {
		return surfaceView;
	}

	/** 在画面中间显示提示, millis毫秒后撤下 */
	public void showHint(String text, int millis) {
		TextView hint = new TextView(rootLayout.getContext());
		hint.setText(text);
		hint.setTextColor(Color.WHITE);
		hint.setBackgroundColor(0xaa000000);
		hint.setPadding(24, 16, 24, 16);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		rootLayout.addView(hint, params);
		final Removable remover = new ViewRemover(this, hint);
		rootLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				remover.remove();
			}
		}, millis);
	}
}
