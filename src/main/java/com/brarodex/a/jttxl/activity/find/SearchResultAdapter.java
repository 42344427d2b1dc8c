/*
 * Shows the fragment's results list as rows with source, category and department labels. The
 * keyword set through setFilter is highlighted in the title and subtitle. Rows are recycled
 * through ResultViewHolder tags.
 */
package com.brarodex.a.jttxl.activity.find;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;

class SearchResultAdapter extends BaseAdapter {
	/**
	 * Stored in lower case, so matching ignores case once the title or subtitle is lowercased too.
	 */
	private String filter = "";
	private boolean highlightEnabled = true;
	private LayoutInflater inflater;

	final FindFragment fragment;
	public SearchResultAdapter(FindFragment searchFragment) {
		this.fragment = searchFragment;
		this.inflater = LayoutInflater.from(this.fragment.context);
	}

	/**
	 * Returns null instead of throwing when the position is outside the current list.
	 */
	public SearchResult getResult(int position) {
		SearchResult searchResult = null;
		try {
			searchResult = this.fragment.results
					.get(position);
		} catch (Exception e) {
		}
		return searchResult;
	}

	public void setFilter(String keyword) {
		// Called by SearchTask before notifyDataSetChanged, so redrawn rows use the keyword the
		// results were found with.
		this.filter = keyword.toLowerCase();
	}

	@Override
	public int getCount() {
		// Reads the fragment's list on every call, so a swapped-in list shows up after
		// notifyDataSetChanged.
		return this.fragment.results.size();
	}

	@Override
	public Object getItem(int position) {
		return getResult(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		ResultViewHolder holder = null;
		// 判断是否时第一次加载此item
		if (converView == null) {
			converView = this.inflater.inflate(R.layout.find_row, null);
			holder = new ResultViewHolder(fragment);
			holder.nameView = (TextView) converView
					.findViewById(R.id.nameView);
			holder.numberView = (TextView) converView
					.findViewById(R.id.telNumView);
			holder.sourceView = (TextView) converView
					.findViewById(R.id.resultSourceView);
			holder.categoryView = (TextView) converView
					.findViewById(R.id.entNameView);
			holder.departmentView = (TextView) converView
					.findViewById(R.id.departNameView);
			converView.setTag(holder);
		} else {
			holder = (ResultViewHolder) converView.getTag();
		}
		SearchResult searchResult = null;
		try {
			searchResult = this.fragment.results.get(position);
		} catch (Exception e) {
		}
		if (searchResult != null) {
			// Only the first match is highlighted. For example, the filter "ab" in the title
			// "xAbc" gives index 1 and colours characters 1 to 3.
			int nameIndex = searchResult.title.toLowerCase().indexOf(this.filter);
			// The length check is needed because indexOf("") returns 0, which would otherwise add
			// a zero-length span to every row.
			if ((nameIndex > -1) && (this.filter.length() > 0)) {
				SpannableString highlighted = new SpannableString(
						searchResult.title);
				// The colour value is passed to ForegroundColorSpan as a packed int.
				highlighted.setSpan(new ForegroundColorSpan(-2265302),
						nameIndex, nameIndex + this.filter.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.nameView.setText(highlighted);
			} else {
				holder.nameView.setText(searchResult.title);
			}
			int subtitleIndex = searchResult.subtitle.toLowerCase().indexOf(
					this.filter);
			if ((subtitleIndex > -1) && (this.filter.length() > 0)) {
				SpannableString highlighted = new SpannableString(
						searchResult.subtitle);
				highlighted.setSpan(new ForegroundColorSpan(-2265302),
						subtitleIndex, subtitleIndex + this.filter.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.numberView.setText(highlighted);
			} else {
				holder.numberView.setText(searchResult.subtitle);
			}
			holder.sourceView.setText("来源：" + searchResult.source);
			// Convenient numbers label the category as a type; every other source labels it as a
			// company.
			if ("便捷号码".equals(searchResult.source)) {
				holder.categoryView.setText("类别："
						+ searchResult.category);
			} else {
				holder.categoryView.setText("公司："
						+ searchResult.category);
			}
			holder.departmentView.setText("部门："
					+ searchResult.department);

			
			// Labels with an empty value are hidden, and shown again when a recycled row gets a
			// value.
			if ("".equals(searchResult.category)) {
				holder.categoryView.setVisibility(View.GONE);
			} else {
				holder.categoryView.setVisibility(View.VISIBLE);
			}
			if ("".equals(searchResult.department)) {
				holder.departmentView.setVisibility(View.GONE);
			} else {
				holder.departmentView.setVisibility(View.VISIBLE);
			}
		}
		return converView;
	}
}
