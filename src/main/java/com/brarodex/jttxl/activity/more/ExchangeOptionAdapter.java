/*
 * Binds the activity's recordData list of exchange options to rows with a name, a score and a
 * radio button, keeping one checked row through the activity's selectedIndex. Each bind attaches
 * an ExchangeOptionCheckListener for the row's position. The row at selectedIndex also copies its
 * type_id, type and score into the activity, so the chosen values follow the list whenever it is
 * redrawn.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;

import java.util.HashMap;

/**
 * 积分兑换额度列表。
 *
 */
class ExchangeOptionAdapter extends BaseAdapter {

	final ScoreExchangeActivity activity;
	private Context context;
	private LayoutInflater inflater;
	
	public ExchangeOptionAdapter(ScoreExchangeActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// Reads the activity's current list on each call, so replacing recordData and notifying
		// the adapter is enough to show new data.
		return activity.recordData.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.recordData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExchangeOptionViewHolder holder = null;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.layout_exchange_item, null);
			holder = new ExchangeOptionViewHolder();
			holder.nameText = (TextView)convertView.findViewById(R.id.limit_name);//额度名
			holder.scoreText = (TextView)convertView.findViewById(R.id.limit_score);//积分
			
			convertView.setTag(holder);
		} else {
			holder = (ExchangeOptionViewHolder)convertView.getTag();
		}
		holder.radioButton = (RadioButton)convertView.findViewById(R.id.limit_choose);
		
		HashMap<String, String> request = null;
		try {
			// A position outside the list leaves request null, and the row is returned without
			// being rebound.
			request = activity.recordData.get(position);
		} catch(Exception e) {
			// do nothing
		}
		if(request != null) {
			String id = request.get("type_id");
			String name = request.get("type");
			String score = request.get("score");
			// Labels add the suffixes for phone credit and points, so type 10 and score 100 show
			// as 10话费 and 100积分.
			holder.nameText.setText(name+"话费");
			holder.scoreText.setText(score+"积分");
			// The listener is replaced before setChecked so that, on a recycled row, a change of
			// checked state is reported for this position and not for the row's previous one.
			holder.radioButton.setOnCheckedChangeListener(new ExchangeOptionCheckListener(this, position));
			// 初始化已选择的
			if(activity.selectedIndex == position) {
				activity.userId = activity.recordData.get(position).get("type_id");
				activity.startDate = activity.recordData.get(position).get("type");
				activity.status = activity.recordData.get(position).get("score");
				holder.radioButton.setChecked(true);
			} else {
				holder.radioButton.setChecked(false);
			}
		}
		return convertView;
	}

}
