/*
 * Shows a list inside a CRM screen with a search box above it. onCreateView inflates the layout
 * and binds the list, empty-view and search fields. onActivityCreated then attaches
 * VisitRecordAdapter, a SearchTextWatcher and a VisitRecordClickListener, each built on this
 * fragment. Every onResume starts a ColleagueVisitLoadTask. The package-visible lists, index and
 * query map are state that those helper classes can reach through the fragment reference they
 * receive.
 */
package com.brarodex.jttxl.activity.crm;

import com.brarodex.a.jttxl.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brarodex.a.jttxl.R.id;
import com.brarodex.a.jttxl.R.layout;
import com.brarodex.app.jttxl.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class ColleagueVisitFragment extends BaseFragment implements View.OnClickListener {

	public CrmMainPageFragment mainFragment;
	private ListView listView;
	private TextView emptyView;
	EditText searchEdit;

	VisitRecordAdapter adapter;
	int selectedIndex = 0;
	ArrayList<HashMap<String, String>> colleagues = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> filteredColleagues = new ArrayList<HashMap<String, String>>();
	private long selectedId = -1;
	HashMap<String, String> queryParams = new HashMap<String, String>();

	/**
	 * Must run after bindViews, because it dereferences listView and searchEdit. It also relies on
	 * the activity reference supplied by BaseFragment, which is why it is called from
	 * onActivityCreated and not from onCreate.
	 */
	private void setupList() {
		adapter = new VisitRecordAdapter(this, activity);
		listView.setAdapter(adapter);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		listView.setOnItemClickListener(new VisitRecordClickListener(this));
	}

	private void bindViews(View templateView) {
		listView = (ListView) templateView.findViewById(id.listView);
		emptyView = (TextView) templateView.findViewById(id.emptyView);
		searchEdit = (EditText) templateView.findViewById(id.searchEdit);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupList();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated with a null parent, so the root's XML layout params are not
		// resolved against the container.
		View templateView = inflater.inflate(layout.crm_visit_record_list, null);
		bindViews(templateView);
		return templateView;
	}

	@Override
	public void onResume() {
		// A new load task starts on every resume, so the list is reloaded each time the fragment
		// becomes visible again, not only on first creation.
		new ColleagueVisitLoadTask(this).execute("");
		super.onResume();
	}

}
