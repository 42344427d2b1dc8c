/*
 * Shows the picker's cards from activity.cardList, one row per card with head image, name, phones,
 * duty and company. When a search filter is set, the first case-insensitive match in each shown
 * field is coloured. The check box follows activity.selectedIds. Rows are recycled through
 * CardViewHolder2 tags, and head images load through the activity's image loader. The
 * SectionIndexer methods return 0 or null, so every position maps to section zero.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.image.Endpoints;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.HashMap;

class CrmCardAdapter extends BaseAdapter
  implements SectionIndexer
{
  final SelectByCrmCardActivity activity;
  private LayoutInflater inflater;
  private Context context;
  /**
   * Holds the lower-cased search keyword; when it is empty, fields are shown as plain text.
   */
  private String filter = "";

  private boolean filterEnabled = true;

  public CrmCardAdapter(SelectByCrmCardActivity selectByCrmCardActivity, Context context)
  {
    this.activity = selectByCrmCardActivity;
    this.inflater = LayoutInflater.from(context);
    this.context = context;
  }

  public void setFilter(String filter) {
    // Lower-cased so that getView can compare it with lower-cased field text; callers must pass a
    // non-null value.
    this.filter = filter.toLowerCase();
  }

  public int getCount()
  {
    return this.activity.cardList.size();
  }

  public Object getItem(int index) {
    // Positions past the end give null instead of an index exception.
    if (index >= getCount()) {
      return null;
    }

    return this.activity.cardList.get(index);
  }

  public long getItemId(int index) {
    return index;
  }

  public int getPositionForSection(int section)
  {
    return 0;
  }

  public int getSectionForPosition(int position)
  {
    return 0;
  }

  public Object[] getSections()
  {
    return null;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    CardViewHolder2 holder = null;

    // A row is inflated only when no recycled view is given; otherwise the cached holder from the
    // tag is reused.
    if (convertView == null) {
      convertView = this.inflater.inflate(R.layout.select_by_crm_card_list_item, null);

      holder = new CardViewHolder2();

      holder.headImage = ((ImageView)convertView.findViewById(R.id.head_image));
      holder.nameText = ((TextView)convertView.findViewById(R.id.name_text));
      holder.pinyinText = ((TextView)convertView.findViewById(R.id.pinyin_text));
      holder.mobileText = ((TextView)convertView.findViewById(R.id.mobile_text));
      holder.dutyText = ((TextView)convertView.findViewById(R.id.duty_text));

      holder.companyText = ((TextView)convertView.findViewById(R.id.company_text));
      holder.checkBox = ((CheckBox)convertView.findViewById(R.id.check_box));

      convertView.setTag(holder);
    }
    else {
      holder = (CardViewHolder2)convertView.getTag();
    }

    HashMap item = null;
    // A failed lookup leaves item null, and the recycled row keeps what it showed before.
    try {
      item = (HashMap)this.activity.cardList.get(position);
    }
    catch (Exception e) {
    }
    if (item != null) {
      String chnName = CommonUtils.trimOrEmpty((String)item.get("crm_card_chn_name"));
      String name_PY_Q = CommonUtils.trimOrEmpty((String)item.get("crm_card_name_PY_Q"));
      String mobile = CommonUtils.trimOrEmpty((String)item.get("crm_card_mobile"));
      String duty = CommonUtils.trimOrEmpty((String)item.get("crm_card_duty"));
      String company_name = CommonUtils.trimOrEmpty((String)item.get("crm_card_company"));
      String workPhone = CommonUtils.trimOrEmpty((String)item.get("crm_card_workPhone"));
      // An empty duty or company hides its line. Visibility is set in both branches because a
      // recycled row may carry the previous card's state.
      if ("".equals(duty)) {
        holder.dutyText.setVisibility(View.GONE);
      }
      else {
        holder.dutyText.setVisibility(View.VISIBLE);
      }
      if ("".equals(company_name)) {
        holder.companyText.setVisibility(View.GONE);
      }
      else {
        holder.companyText.setVisibility(View.VISIBLE);
      }

      // The work phone is appended after three spaces, e.g. "1234" and "5678" give "1234   5678".
      // The filter match below runs against this joined text.
      if (!"".equals(workPhone)) {
        mobile = mobile + "   " + workPhone;
      }

      // The pinyin line is always hidden, even though it still gets text in the unfiltered branch.
      holder.pinyinText.setVisibility(View.GONE);

      // Both branches set the box so that a recycled row does not keep the previous card's check.
      if (this.activity.selectedIds.contains(item.get("crm_card_id"))) {
        holder.checkBox.setChecked(true);
      }
      else {
        holder.checkBox.setChecked(false);
      }

      if (this.filter.length() == 0) {
        holder.nameText.setText(chnName);
        holder.pinyinText.setText(name_PY_Q);
        holder.mobileText.setText(mobile);
        holder.dutyText.setText(duty);
        holder.companyText.setText(company_name);
      }
      else {
        CommonUtils.parseIntOrZero((String)item.get("weight"));
        // highlight the matched part of each field
        int start = chnName.toLowerCase().indexOf(this.filter);
        // indexOf finds only the first occurrence. For example, the filter "li" in "Li Lin"
        // colours characters 0 to 1 only; a field without a match gets plain text.
        if (start > -1) {
          SpannableString highlighted = new SpannableString(chnName);
          highlighted.setSpan(new ForegroundColorSpan(-2265302), start, start + this.filter.length(), 
            33);

          holder.nameText.setText(highlighted);
        }
        else {
          holder.nameText.setText(chnName);
        }

        start = mobile.toLowerCase().indexOf(this.filter);
        if (start > -1) {
          SpannableString highlighted = new SpannableString(mobile);
          highlighted.setSpan(new ForegroundColorSpan(-2265302), start, start + this.filter.length(), 
            34);

          holder.mobileText.setText(highlighted);
        }
        else {
          holder.mobileText.setText(mobile);
        }

        start = duty.toLowerCase().indexOf(this.filter);
        if (start > -1) {
          SpannableString highlighted = new SpannableString(duty);
          highlighted.setSpan(new ForegroundColorSpan(-2265302), start, start + this.filter.length(), 
            34);

          holder.dutyText.setText(highlighted);
        }
        else {
          holder.dutyText.setText(duty);
        }

        start = company_name.toLowerCase().indexOf(this.filter);
        if (start > -1) {
          SpannableString highlighted = new SpannableString(company_name);
          highlighted.setSpan(new ForegroundColorSpan(-2265302), start, start + this.filter.length(), 
            34);

          holder.companyText.setText(highlighted);
        }
        else {
          holder.companyText.setText(company_name);
        }
      }

      String headImage = CommonUtils.trimOrEmpty((String)item.get("crm_card_headImage"));
      // An empty path sets the default head drawable explicitly, so a recycled row drops the
      // previous card's picture.
      if ((headImage != null) && (headImage.length() > 0)) {
        this.activity.imageLoader.displayImage(holder.headImage, Endpoints.joinUploadPath(headImage));
      }
      else {
        holder.headImage.setImageResource(R.drawable.user_head_default);
      }
    }

    return convertView;
  }
}
