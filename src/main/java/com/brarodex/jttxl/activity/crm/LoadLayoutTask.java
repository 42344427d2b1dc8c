/*
 * Loads the scan cards for the recognition grid in the background, then lays the grid out as a
 * single row on the UI thread. The progress bar is shown before loading and hidden on completion
 * or cancel. The loaded list replaces activity.cardList before the grid is sized.
 */
package com.brarodex.jttxl.activity.crm;

import android.os.AsyncTask;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;

import com.brarodex.app.jttxl.common.ScanCardHelper;
import com.brarodex.app.jttxl.util.UiUtils;

public class LoadLayoutTask extends AsyncTask
{
	final ScanCardMainActivity activity;
	ArrayList<HashMap<String, String>> found;

	public LoadLayoutTask(ScanCardMainActivity activity) {
		this.activity = activity;
	}
	
	protected String loadLayout(String... args){
		// The cards are read in the background. cardList and the grid layout change afterwards on
		// the UI thread.
		found = ScanCardHelper.loadScanCards(activity.context);
		return "";
	}

	protected void onLayoutLoaded(String result)
	{
		activity.cardList = found;
		activity.progressBar.setVisibility(View.GONE);
		
		// All items sit in one row: the column count equals the item count and the width is 85 dp
		// per item. For example, 3 items give 3 columns and a width of 3 × dipToPx(85); NO_STRETCH
		// keeps the columns from widening.
		int size = activity.gridAdapter.getCount();
		activity.gridView.setNumColumns(size);
		// The cast requires the grid's parent to be a LinearLayout; other layout params would
		// throw ClassCastException.
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) activity.gridView.getLayoutParams();
		param.width = size*UiUtils.dipToPx(activity.context, 85.0F);
		activity.gridView.setLayoutParams(param);
		activity.gridView.setStretchMode(GridView.NO_STRETCH);
		activity.gridAdapter.notifyDataSetChanged();
		
		super.onPostExecute(result);
	}

	protected Object doInBackground(Object... params) {
		return loadLayout((String[])params);
	}

	protected void onCancelled() 
	{
		activity.progressBar.setVisibility(View.GONE);
		super.onCancelled();
	}

	protected void onPostExecute(Object result) {
		onLayoutLoaded((String)result);
	}

	protected void onPreExecute() 
	{
		if(activity.progressBar.getVisibility()==View.GONE){
			activity.progressBar.setVisibility(View.VISIBLE);
		}
		super.onPreExecute();
	}

}
