/*
 * Builds a simple message dialog with a title, message text and up to three command buttons.
 * Setters return this for chaining and only store values. show() creates a new AlertDialog each
 * time, puts the message_dialog layout into its window, and shows a button only when its text is
 * non-empty. Clicks go through PositiveClickListener, NegativeClickListener and
 * NeutralClickListener. Each reads its package-private listener field, runs the caller's listener
 * if set, then calls dismiss().
 */
package com.brarodex.app.jttxl.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brarodex.app.jttxl.R;

/**
 * 简易消息提示对话框。
 * 
 *
 */
public class MessageDialog {

	private Activity activity;
	private CharSequence title = "提示";
	private CharSequence message = "";
	/**
	 * The default is non-empty, so the positive button shows even if setPositiveButton is never
	 * called.
	 */
	private CharSequence positiveText = "确定";
	/**
	 * Empty defaults keep the negative and neutral buttons hidden unless text is supplied.
	 */
	private CharSequence negativeText = "";
	private CharSequence neutralText = "";
	/**
	 * Null until show() and replaced by each show(), so dismiss() closes the most recent dialog.
	 */
	private Dialog dialog;
	private TextView titleView;
	private TextView messageView;
	private Button positiveButton;
	private Button negativeButton;
	private Button neutralButton;
	/**
	 * Package-private so the click listener classes can read them; with a null listener, the
	 * button still dismisses the dialog.
	 */
	View.OnClickListener positiveListener = null;
	View.OnClickListener negativeListener = null;
	View.OnClickListener neutralListener = null;
	
	public MessageDialog(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * 创建MessageDialog对象。
	 * @param activity Activity
	 * @return 返回MessageDialog对象。
	 */
	public static MessageDialog create2(Activity activity) {
		// Equivalent to calling the constructor.
		return new MessageDialog(activity);
	}
	
	/**
	 * 设置消息对话框的肯定命令按钮。
	 * @param buttonText 命令按钮文本。
	 * @param listener 点击事件代理。
	 * @return 返回MessageDialog本身。
	 */
	public MessageDialog setPositiveButton(CharSequence buttonText, View.OnClickListener listener) {
		this.positiveText = buttonText;
		positiveListener = listener;
		return this;
	}
	
	/**
	 * 设置消息对话框标题文本。
	 * @param titleText 消息对话框标题文本。
	 * @return 返回MessageDialog本身。
	 */
	public MessageDialog setTitle(String titleText) {
		this.title = titleText;
		return this;
	}
	
	/**
	 * 关闭消息对话框。
	 */
	public void dismiss() {
		// Requires a prior show(), since that is where dialog is created.
		this.dialog.dismiss();
	}
	
	/**
	 * 设置消息对话框的否定命令按钮。
	 * @param buttonText 命令按钮文本。
	 * @param listener 点击事件代理。
	 * @return 返回MessageDialog本身。
	 */
	public MessageDialog setNegativeButton(CharSequence buttonText, View.OnClickListener listener) {
		// For example, setNegativeButton("Cancel", null) shows a Cancel button whose click only
		// closes the dialog.
		this.negativeText = buttonText;
		this.negativeListener = listener;
		return this;
	}
	
	/**
	 * 设置消息对话框内容文本。
	 * @param messageText 消息文本的字符串。
	 * @return 返回MessageDialog本身。
	 */
	public MessageDialog setMessage(String messageText) {
		this.message = messageText;
		return this;
	}
	
	/**
	 * 显示消息对话框。
	 */
	public void show() {
        View view = LayoutInflater.from(this.activity)
                .inflate(R.layout.message_dialog, null);
        // 实例化AlertDialog，并调用其show方法（弹出提示框）
        dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        // Content is set after dialog.show() because AlertDialog installs its own content when
        // first shown, which would replace a view set earlier.
        dialog.getWindow().setContentView(view);
        
		this.titleView = (TextView)view.findViewById(R.id.title);
		this.messageView = (TextView)view.findViewById(R.id.message);
		
		this.titleView.setText(title);
		this.messageView.setText(message);
		
		this.positiveButton = (Button)view.findViewById(R.id.positive_button);
		this.negativeButton = (Button)view.findViewById(R.id.negative_button);
		this.neutralButton = (Button)view.findViewById(R.id.neutral_button);
		// Null or empty text hides the button with GONE so it takes no space; the same rule
		// applies to the other two buttons.
		if (this.positiveText != null && this.positiveText.length() > 0) {
			this.positiveButton.setText(this.positiveText);
			this.positiveButton.setVisibility(View.VISIBLE);
			this.positiveButton.setOnClickListener(new PositiveClickListener(this));
		}
		else {
			this.positiveButton.setVisibility(View.GONE);
		}
		
		if (this.negativeText != null && this.negativeText.length() > 0) {
			this.negativeButton.setText(this.negativeText);
			this.negativeButton.setVisibility(View.VISIBLE);
			this.negativeButton.setOnClickListener(new NegativeClickListener(this));
		}
		else {
			this.negativeButton.setVisibility(View.GONE);
		}
		
		if (this.neutralText != null && this.neutralText.length() > 0) {
			this.neutralButton.setText(this.neutralText);
			this.neutralButton.setVisibility(View.VISIBLE);
			this.neutralButton.setOnClickListener(new NeutralClickListener(this));
		}
		else {
			this.neutralButton.setVisibility(View.GONE);
		}
	}
}
