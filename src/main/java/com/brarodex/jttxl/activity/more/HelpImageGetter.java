/*
 * Supplies drawables for the img tags in HTML shown by HelpActivity.
 */
package com.brarodex.jttxl.activity.more;

import android.graphics.drawable.Drawable;
import android.text.Html;

class HelpImageGetter implements Html.ImageGetter {

	final HelpActivity activity;
	
	HelpImageGetter(HelpActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public Drawable getDrawable(String source) {
		
		// drawable和source是一一对应的，id作为source，可以找到对应的drawable
		int id = Integer.parseInt(source);
		// A source that is not a decimal integer throws NumberFormatException before this lookup.
		// The bounds set below give the drawable its natural size, since its default bounds are
		// empty.
		Drawable drawable = activity.getResources().getDrawable(id);
		// 获取到资源的属性，这些属性可以控制图片在图文显示条目中的展示效果
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		return drawable;
	}

}
