/*
 * Shows the user's visit list: onCreateView inflates and binds the list, keyword box and message
 * view, onActivityCreated creates the message handler and wires the adapter, search watcher and
 * item click listener, and every resume posts refresh messages to the handler.
 */
package com.brarodex.jttxl.activity.crm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class MyVisitFragment extends BaseFragment implements OnClickListener { 
	int pageIndex = 0;
	private VisitMessageHandler msgHandler = null;
	ArrayList<HashMap<String,String>> items = new ArrayList<HashMap<String,String>>();
	ArrayList<HashMap<String,String>> datas = new ArrayList<HashMap<String,String>>();
	
	private ListView lvVisits;
	private TextView tvVisitMessage;
	EditText etKeyword;
	public CrmMainPageFragment mainPageFrm;
	String tag = "MyVisitFragment";
	VisitListAdapter adapter;
	/**
	 * Starts at -1 while the stored value defaults to 0, so the first resume always counts as a
	 * change.
	 */
	private long lastChangeDate=-1;
	HashMap<String,String> params = new HashMap<String,String>();
	private com.ab.a.i imageLoader = null;
	
	private void setupList(){
		adapter = new VisitListAdapter(this,context);
		lvVisits.setAdapter(adapter);
		
		etKeyword.addTextChangedListener(new VisitSearchWatcher(this));
		
		lvVisits.setOnItemClickListener(new VisitItemClickListener(this));	
		
	}
	
	private void bindViews(View fragView){
		
		lvVisits = (ListView)fragView.findViewById(R.id.lvVisits);
		tvVisitMessage = (TextView)fragView.findViewById(R.id.tvVisitMessage);
		etKeyword = (EditText)fragView.findViewById(R.id.etKeyword);
		
	}
	
	/**
	 * Message 1 is posted only when the stored change stamp differs from the last one seen, for
	 * example -1 against 0 on the first resume; message 2 is posted on every call.
	 */
	private void refreshIfChanged(){
        long changeDate = preferences.getLong("p_visit_record_change_date", 0l);

		if(lastChangeDate!=changeDate){
			lastChangeDate = changeDate;
			msgHandler.sendEmptyMessage(1);
		}
		msgHandler.sendEmptyMessage(2);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		msgHandler = new VisitMessageHandler(this);
		
		imageLoader = new com.ab.a.i(this.context);
		imageLoader.d(100);
		imageLoader.e(100);
		imageLoader.f(1);
		imageLoader.c(R.drawable.no_face);
		
		this.setupList();
	}
	
	@Override
	public void onClick(View arg_p) {
		
		
		
	}

	@Override
	public void onCreate(Bundle saveInstanceState){
		super.onCreate(saveInstanceState);
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater_p, ViewGroup container_p, Bundle savedInstanceState_p) {
		View view = inflater_p.inflate(R.layout.fragment_my_visit,null);
		this.bindViews(view);
		return view;
	}
	
	@Override
	public void onResume() {
	// Relies on msgHandler from onActivityCreated, which runs before onResume.
	this.refreshIfChanged();
	super.onResume();
	}
	
}
