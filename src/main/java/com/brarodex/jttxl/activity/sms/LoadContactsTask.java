/*
 * Loads the contact list for the activity's currentGroup on a background thread and then displays
 * it. loadContacts picks a source by currentGroup, groupFlag, groupOp and codeFlag, narrows the
 * result, and stores it in activity.filteredContacts. showContacts then runs on the UI thread,
 * points activity.contacts at that list, refreshes the adapter and rebuilds the section index.
 * activity.selectedCount, shared with SelectHandler, counts load requests: a value above 1 at the
 * end of a load starts exactly one more load.
 */
package com.brarodex.jttxl.activity.sms;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.brarodex.app.jttxl.common.EntCardCache;
import com.brarodex.app.jttxl.common.OtherEntDao;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 加载联系人列表异步任务
 */
public class LoadContactsTask extends AsyncTask {
	final SelectByGroupTxlActivity activity;

	public LoadContactsTask(SelectByGroupTxlActivity activity) {
		this.activity = activity;
	}

	/**
	 * ShortCode keeps only cards with a non-blank short_code. LongCode drops cards with is_show
	 * "1" that have neither mobile2 nor work_phone, the cards whose mobile the adapter masks. Any
	 * other codeFlag leaves the list unchanged.
	 */
	private void filterByCodeType() {
		if ("ShortCode".equals(this.activity.codeFlag)) {
			ArrayList temp = new ArrayList();
			Iterator t = this.activity.filteredContacts.iterator();
			while (t.hasNext()) {
				HashMap contact = (HashMap) t.next();
				if ((contact.get("short_code") != null)
						&& (!("".equals(((String) contact
								.get("short_code")).trim()))))
					temp.add(contact);
			}
			this.activity.filteredContacts = temp;
		} else if ("LongCode".equals(this.activity.codeFlag)) {
			ArrayList temp = new ArrayList();
			Iterator s = this.activity.filteredContacts.iterator();
			while (s.hasNext()) {
				HashMap contact = (HashMap) s.next();
				boolean isShow = "1".equals(CommonUtils.trimOrEmpty((String) contact
								.get("is_show")));
				String mobile2 = CommonUtils.trimOrEmpty((String) contact
						.get("mobile2"));
				String workPhone = CommonUtils.trimOrEmpty((String) contact
						.get("work_phone"));
				if ((isShow) && ("".equals(mobile2 + workPhone)))
						continue;

				temp.add(contact);
			}

			this.activity.filteredContacts = temp;
		}
	}

	protected String loadContacts(String[] params) {
		// No group, or a blank key, means "all". "LG" loads other-enterprise cards for
		// inviteEntId, SMS_DIVIDE_GROUP loads cards outside groupId using a "where" clause, and
		// anything else loads every card. The list is then filtered, sorted by pinyin and shown
		// with the section bar.
		if ((activity.currentGroup == null)
				|| ("".equals(activity.currentGroup.groupKey))) {
			if ("LG".equals(this.activity.groupFlag)) {
				this.activity.filteredContacts = OtherEntDao
						.queryOtherEntCards(this.activity.context, this.activity.inviteEntId);
			} else if ("SMS_DIVIDE_GROUP".equals(this.activity.groupOp)) {
				this.activity.filteredContacts = EntCardCache
						.searchEntCards(
								this.activity.context,
								this.activity
										.buildExcludeClause(
												this.activity.groupId, "where"));

			} else
				this.activity.filteredContacts = EntCardCache
						.loadEntCards(this.activity.context);

			filterByCodeType();
			Collections.sort(this.activity.filteredContacts,
					new GroupPinyinComparator(this.activity));
			this.activity.sectionBarVisible = true;
		} else {
			// Key "-1" loads unregistered users of entId, sorted and with the section bar shown.
			// Any other key loads cards from the group's collected ids, unsorted and with the
			// section bar hidden.
			if ((this.activity.currentGroup == null)
					|| (!("-1".equals(this.activity.currentGroup.groupKey)))) {
				if ("LG".equals(this.activity.groupFlag)) {
					this.activity.filteredContacts = OtherEntDao
							.queryCardsInGroups(
									this.activity.context,
									this.activity
											.collectGroupIds(this.activity.currentGroup),
									this.activity.inviteEntId);
				} else if ("SMS_DIVIDE_GROUP"
						.equals(this.activity.groupOp)) {
					// A group count of "0" skips the query and yields an empty list.
					if ("0".equals(this.activity.currentGroup.count)) {
						this.activity.filteredContacts = new ArrayList();
					} else {
						this.activity.filteredContacts = EntCardCache
								.loadCardsInGroupsFiltered(
										this.activity.context,
										this.activity
												.collectGroupIds(this.activity.currentGroup),
										this.activity
												.buildExcludeClause(
														this.activity.groupId,
														"and"));

						filterByCodeType();
					}
				} else if (("ShortCode".equals(this.activity.codeFlag))
						|| ("LongCode".equals(this.activity.codeFlag))) {
					if ("0".equals(this.activity.currentGroup.count)) {
						this.activity.filteredContacts = new ArrayList();
					} else {
						this.activity.filteredContacts = EntCardCache
								.loadCardsInGroups(
										this.activity.context,
										this.activity.collectGroupIds(this.activity.currentGroup));
						filterByCodeType();
					}
				} else {
					// Here, and in the "LG" group branch, no code-type filter is applied.
					this.activity.filteredContacts = EntCardCache.loadCardsInGroups(this.activity.context,
									this.activity.collectGroupIds(this.activity.currentGroup));
				}
				this.activity.sectionBarVisible = false;
			} else {
				this.activity.filteredContacts = EntCardCache.loadUnregisteredUsers(
								this.activity.context, this.activity.entId);
				Collections.sort(this.activity.filteredContacts,
						new GroupPinyinComparator(this.activity));
				this.activity.sectionBarVisible = true;
			}
		}

		// INVITE keeps only cards whose mobile is in inviteSet. VISIT keeps only cards whose
		// mobile has an enterprise user.
		if ("INVITE".equals(this.activity.groupOp)) {
			ArrayList temp = new ArrayList();
			Iterator s = this.activity.filteredContacts.iterator();
			while (s.hasNext()) {
				HashMap contact = (HashMap) s.next();
				if (this.activity.inviteSet.contains(contact.get("mobile")))
					temp.add(contact);
			}
			this.activity.filteredContacts = temp;
		}

		if ("VISIT".equals(this.activity.groupOp)) {
			ArrayList temp = new ArrayList();
			Iterator s = this.activity.filteredContacts.iterator();
			while (s.hasNext()) {
				HashMap contact = (HashMap) s.next();

				String visitMobile = contact.get("mobile").toString();
				Object entUser = EntCardCache.findEntUserByMobile(
						this.activity.context, visitMobile);
				if (entUser != null)
					temp.add(contact);
			}
			this.activity.filteredContacts = temp;
		}

		// Removes the "cBox" key from every loaded card map.
		Iterator s = this.activity.filteredContacts.iterator();
		while (s.hasNext()) {
			HashMap contact = (HashMap) s.next();
			contact.remove("cBox");
		}

		// Always returns "", so showContacts never receives an error.
		return "";
	}

	protected void showContacts(String errorMsg) {
		this.activity.progressBar.setVisibility(View.GONE);
		this.activity.contacts = this.activity.filteredContacts;
		this.activity.contactAdapter.notifyDataSetChanged();
		this.activity.searchEdit.setText("");
		// A count above 1 means more requests arrived during this load. Resetting to 1 and loading
		// once more collapses them: three requests during a load raise the count to 4, which
		// causes one reload that ends at 0.
		if (this.activity.selectedCount > 1) {
			this.activity.selectedCount = 1;
			new LoadContactsTask(this.activity).execute(new String[] { "" });
		} else {
			this.activity.selectedCount = 0;
		}

		if (this.activity.currentGroup != null) {
			// The hint shows the group label and the row count, for example "label - 12 个成员".
			this.activity.searchEdit.setHint(this.activity.currentGroup.label
					+ " - " + this.activity.contactAdapter.getCount() + " 个成员");

		}

		if ((this.activity.contacts == null)
				|| (this.activity.contacts.size() == 0)) {
			// An empty INVITE list for "all" shows a dialog whose button leaves the screen. An
			// empty specific group only gets a toast. A non-empty list hides rightPanel.
			if ("INVITE".equals(this.activity.groupOp)) {
				if ((this.activity.currentGroup == null)
						|| ("".equals(this.activity.currentGroup.groupKey))) {
					new AlertDialog.Builder(this.activity)
							.setTitle("提示")
							.setMessage("没有满足被推荐资格的联系人!")
							.setPositiveButton("确定",
									new NoContactsClickListener(this)).show();
				} else {
					Toast.makeText(this.activity.context, "该组下暂时没有可推荐的联系人!",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this.activity.context, "该组下暂时没有联系人!",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			this.activity.rightPanel.setVisibility(View.GONE);
		}

		// The section index is rebuilt after every load, including an empty one.
		this.activity.buildSectionIndex();
		this.activity.refreshSectionBar();

		super.onPostExecute(errorMsg);
	}

	protected void updateProgress(Integer[] progress) {
		super.onProgressUpdate(progress);
	}

	protected Object doInBackground(Object[] params) {
		return loadContacts((String[]) params);
	}

	protected void onCancelled() {
		this.activity.progressBar.setVisibility(View.GONE);
		super.onCancelled();
	}

	protected void onPostExecute(Object errorMsg) {
		showContacts((String) errorMsg);
	}

	protected void onPreExecute() {
		this.activity.progressBar.setVisibility(View.VISIBLE);

		super.onPreExecute();
	}

	protected void onProgressUpdate(Object[] progress) {
		updateProgress((Integer[]) progress);
	}
}
