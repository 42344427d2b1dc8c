/*
 * Shows a titled list of choices with a cancel button, in a centered panel inside a full-screen
 * PopupWindow. Callers set the title, width and rows, then call show(), which hides the soft
 * keyboard, builds a SimpleAdapter over the items list and wires the click forwarders. Each row is
 * a map with "text", "icon" and optional "attach" keys. ItemClickForwarder reads these back by
 * position through package-private fields. Title, width and items are read only inside show(), so
 * their setters must be called before it.
 */
package com.brarodex.app.jttxl.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.util.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 显示页中心的列表弹出窗口。
 * 
 *
 */
public class ListPopup {
	
	private Activity activity; //界面活动
	PopupWindow popupWindow; //弹出窗口之对象类实例
	private String title = ""; // 弹出窗口标题
	private int width = 240; // 弹出窗口宽度
	/**
	 * Chooses between the icon-and-text row layout and the text-only one; setItems sets it from
	 * whether an icon array was given.
	 */
	private boolean hasIcons = true; //是否显示图标
	OnItemSelectListener itemSelectListener = null; //子项选择事件代理
	OnCancelListener cancelListener = null; //取消命令事件代理
	List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>(); //所有子项信息集合
	
	public ListPopup(Activity activity) {
		this.activity = activity;
	}
	
	private void hideSoftInput() {
		try {
            InputMethodManager inputManager = (InputMethodManager) this.activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(this.activity.getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
        catch(Exception ex) {
        	// 无焦点视图等情况下忽略
        }
	}
	
	/**
	 * 显示弹出窗口。
	 */
	public void show() {
		hideSoftInput();
		
		// The text-only layout maps just "text", so the placeholder icon that setItems stores is
		// ignored in that mode.
		SimpleAdapter simpleAdapter = this.hasIcons ? new SimpleAdapter(
                this.activity, this.items, R.layout.list_item,
                new String[] {"icon", "text" },
                new int[] { R.id.icon, R.id.text}) : new SimpleAdapter(
        						this.activity, this.items, R.layout.list_item1,
        						new String[] {"text"},
        						new int[] { R.id.text });
                	
        View view = this.activity.getLayoutInflater().inflate(R.layout.list_popup, null);
        TextView textView = (TextView)view.findViewById(R.id.popup_title);
        textView.setText(this.title);
        ListView listView = (ListView) view.findViewById(R.id.list);
        listView.setAdapter(simpleAdapter);
        // itemClickListener is a field created with this popup at construction, so one
        // ItemClickForwarder is reused across show() calls.
        listView.setOnItemClickListener(this.itemClickListener);
        Button button = (Button)view.findViewById(R.id.button_cancel);
        button.setOnClickListener(new CancelClickForwarder(this));
        
		LinearLayout layout = (LinearLayout)view.findViewById(R.id.m_root);
		// Width goes through DisplayUtils.dpToPx and height wraps content; the panel is centered
		// by gravity, with 40 dp of margin above and 80 dp below.
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(this.activity, width), ViewGroup.LayoutParams.WRAP_CONTENT);
		param.setMargins(0, DisplayUtils.dpToPx(this.activity, 40.0F), 0, DisplayUtils.dpToPx(this.activity, 80.0F));
		param.gravity = Gravity.CENTER;
		layout.setLayoutParams(param);
		
    	// The window fills the screen so popup_bg backs everything; the inner panel is placed by
    	// its own gravity and margins.
    	popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            
		popupWindow.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.popup_bg));
		
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * 设置弹出窗口的宽度。
	 * @param widthValue 弹出窗口的宽度。
	 */
	public void setWidth(int widthValue) {
		// Uses the same unit as the 240 default, because show() passes it through
		// DisplayUtils.dpToPx; it takes effect on the next show().
		this.width = widthValue;
	}
	
	/**
	 * 指定子项选择事件。
	 * @param listener 子项选择事件监听器。
	 */
	public void setItemSelectListener(OnItemSelectListener listener) {
		// Read at click time, so it can be set before or after show().
		this.itemSelectListener = listener;
	}
	
	/**
	 * 指定弹出窗口的标题。
	 * @param titleText 弹出窗口的标题。
	 */
	public void setTitle(String titleText) {
		this.title = titleText;
	}
	
	private AdapterView.OnItemClickListener itemClickListener = new ItemClickForwarder(this);

	
	/**
	 * 指定所有子项内容，包括图标和文本。
	 * @param itemText 所有子项文本。
	 * @param itemIcon 所有子项图标。
	 */
	public void setItems(String[] itemText, int[] itemIcon) {
		setItems(itemText, itemIcon, null);
	}

	/**
	 * 指定所有子项内容，包括图标、文本和附加对象信息。
	 * @param itemText 所有子项文本。
	 * @param itemIcon 所有子项图标。
	 * @param itemAttach 所有子项附加对象。
	 */
	public void setItems(String[] itemText, int[] itemIcon, Object[] itemAttach) {
		// hasIcons is updated before the empty-input return, so a null or empty itemText still
		// switches the layout mode and leaves no rows.
		this.items.clear();
		this.hasIcons = itemIcon != null;
		if (itemText == null || itemText.length == 0) return;
		for(int i = 0; i < itemText.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("text", itemText[i]);
			// Missing, short or zero icon entries fall back to radio_unchecked. For example,
			// itemText {A,B,C} with itemIcon {x,0} gives A the icon x, and B and C
			// radio_unchecked.
			if (itemIcon != null && itemIcon.length > i && itemIcon[i] != 0) {
				map.put("icon", itemIcon[i]);
			}
			else {
				map.put("icon", R.drawable.radio_unchecked);
			}
			// Rows beyond itemAttach's length get no "attach" key, which ItemClickForwarder then
			// reads as null.
			if (itemAttach != null && itemAttach.length > i) {
				map.put("attach", itemAttach[i]);
			}
			this.items.add(map);
		}
	}
}
