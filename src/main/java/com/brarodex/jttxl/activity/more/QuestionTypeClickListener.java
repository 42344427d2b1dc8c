/*
 * Opens the questionnaire main screen on tap. The intent is built from the fragment's activity and
 * started through the fragment itself.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Intent;
import android.view.View;

/**
 * 问卷调查
 *
 */
class QuestionTypeClickListener implements View.OnClickListener
{
	final MorePageFragment fragment;

	QuestionTypeClickListener(MorePageFragment fragment)
	{
		this.fragment = fragment;
	}

	public void onClick(View v)
	{
		Intent intent = new Intent(fragment.activity, QuestionTypeMainActivity.class);
		fragment.startActivity(intent);
	}
}
