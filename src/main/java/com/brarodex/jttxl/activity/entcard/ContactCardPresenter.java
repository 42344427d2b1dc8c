/*
 * Offers the actions for one contact card held as a string map. showActionSheet builds a labelled
 * menu whose taps CardLinkClickListener routes back into performAction, shareVCard or
 * addToContacts. performAction gathers the visible numbers and then reports that there are none,
 * acts on the single one, or opens a chooser whose pick ContactNumberListener handles. shareVCard
 * builds vCard 3.0 text from the card, its cached groups and the signed-in user's enterprise name,
 * and passes it to QRCodeActivity. An is_show value of "1" hides the mobile in the number list,
 * the vCard and the contacts insert.
 */
package com.brarodex.jttxl.activity.entcard;

import android.content.Intent;
import android.net.Uri;

import com.brarodex.jttxl.activity.sms.NewMessageActivity;
import com.brarodex.app.jttxl.common.EntCardCache;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.common.image.UserInfoStore;
import com.brarodex.app.jttxl.model.User;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.widget.ListPopup;
import com.brarodex.app.jttxl.widget.MessageDialog;
import com.brarodex.app.jttxl.widget.OnItemSelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import com.brarodex.a.jttxl.R;

public class ContactCardPresenter
{
  /**
   * Package-visible so the listeners can start activities and read the card. cardInfo is the same
   * map object the caller passed in.
   */
  BaseActivity activity;
  HashMap<String, String> cardInfo;
  
  public ContactCardPresenter(BaseActivity activity, HashMap<String, String> contact)
  {
    this.activity = activity;
    this.cardInfo = contact;
  }
  
  public void showActionSheet()
  {
    // With no card name the title falls back to the mobile number, and this fallback does not
    // consult is_show.
    String cardName = CommonUtils.trimOrEmpty(this.cardInfo.get("card_name")).toString();
    if ("".equals(cardName)) {
      cardName = CommonUtils.trimOrEmpty(this.cardInfo.get("mobile")).toString();
    }
    // The popup and its listener are created once and reused, while the title and items are set
    // again on every call so each showing reflects the current card.
    if (this.actionSheet == null)
    {
      this.actionSheet = new ListPopup(this.activity);
      this.actionSheet.setItemSelectListener(this.actionListener);
    }
    // Labels must match CardLinkClickListener's comparisons exactly. Each icon in actionIcons
    // pairs with the label at the same index, so both arrays must be reordered together.
    String[] actions = { 
			"拨号", 
			"查看详情", 
			"发短信", 
			"保存",
			"二维码名片",
			"拨打前编辑",
			"发邮件"};
    int[] actionIcons = new int[] {R.drawable.card_menu_call, R.drawable.card_menu_show, R.drawable.card_menu_send_sms, R.drawable.card_menu_copyto, R.drawable.card_menu_code, R.drawable.card_menu_call2, R.drawable.card_menu_send_mail};
    
    this.actionSheet.setTitle(cardName);
    this.actionSheet.setItems(actions, actionIcons);
    
    this.actionSheet.show();
  }
  
  private OnItemSelectListener actionListener = new CardLinkClickListener(this);
  private ListPopup actionSheet = null;
  
  /**
   * Collects candidate numbers in order mobile, mobile2, work_phone, skipping empty ones. Example:
   * is_show "1", mobile2 empty and work_phone "010-1234" leave one number, so "dial" calls it with
   * no chooser.
   */
  final void performAction(String action)
  {
    String is_show = CommonUtils.trimOrEmpty(this.cardInfo.get("is_show"));
    String cardName = CommonUtils.trimOrEmpty(this.cardInfo.get("card_name"));
    String mobile2 = CommonUtils.trimOrEmpty(this.cardInfo.get("mobile2"));
    String tel = CommonUtils.trimOrEmpty(this.cardInfo.get("work_phone"));
    String mobile = CommonUtils.trimOrEmpty(this.cardInfo.get("mobile"));
    String shortCode = CommonUtils.trimOrEmpty(this.cardInfo.get("short_code"));
    
    // is_show "1" hides the mobile number
    if ("1".equals(is_show)) {
      mobile = "";
    }
    ArrayList<String> nums = new ArrayList();
    if (mobile.length() > 0) {
      nums.add(mobile);
    }
    if (mobile2.length() > 0) {
      nums.add(mobile2);
    }
    if (tel.length() > 0) {
      nums.add(tel);
    }
    // With no numbers the dialog titles itself with the card name. With one number, an action
    // other than the three keys does nothing.
    if (nums.size() == 0) {
      MessageDialog.create2(this.activity).setTitle(cardName).setMessage("当前用户没有号码！").setPositiveButton("确定", null).show();
    } else if (nums.size() == 1) {
      String num = nums.get(0);
      if ("dial".equals(action))
      {
        Uri uri = Uri.parse("tel:" + num);
        Intent it = new Intent("android.intent.action.CALL", uri);
        this.activity.startActivity(it);
      }
      else if ("dial_edit".equals(action))
      {
        Uri uri = Uri.parse("tel:" + num);
        Intent it = new Intent("android.intent.action.DIAL", uri);
        this.activity.startActivity(it);
      }
      else if ("sms".equals(action))
      {
        Intent it = new Intent(this.activity, NewMessageActivity.class);
        it.putExtra("smsMobile", num);
        this.activity.startActivity(it);
      }
    }
    else if (nums.size() > 1) {
      String[] items = new String[nums.size()];
      nums.toArray(items);
      // A new chooser is built for each call, unlike the cached action sheet. The action travels
      // in ContactNumberListener, so a picked number is handled the same way as the single-number
      // case.
      ListPopup pop = new ListPopup(this.activity);
      pop.setItems(items, null);
      pop.setTitle("选择号码");
      pop.setWidth(200);
      pop.setItemSelectListener(new ContactNumberListener(this, action));
      pop.show();
    }
  }
  
  /**
   * A hidden mobile is left out. short_code is written as TEL;WORK, and mobile2 and work_phone as
   * untyped TEL lines.
   */
  public void shareVCard()
  {
    String is_show = CommonUtils.trimOrEmpty(this.cardInfo.get("is_show"));
    String name = CommonUtils.trimOrEmpty(this.cardInfo.get("card_name"));
    String mobile = "";
    if (!"1".equals(is_show)) {
      mobile = CommonUtils.trimOrEmpty(this.cardInfo.get("mobile"));
    }
    String shortCode = CommonUtils.trimOrEmpty(this.cardInfo.get("short_code"));
    
    String mobile2 = CommonUtils.trimOrEmpty(this.cardInfo.get("mobile2"));
    String workPhone = CommonUtils.trimOrEmpty(this.cardInfo.get("work_phone"));
    
    String email = CommonUtils.trimOrEmpty(this.cardInfo.get("card_email"));
    // Prefers the user's short enterprise name and falls back to the trimmed full name when that
    // is null or empty.
    User user = UserInfoStore.getUser(this.activity);
    String organization = user.getEntSimpName();
    if ((organization == null) || (organization.length() == 0)) {
      organization = CommonUtils.trimOrEmpty(user.getEntName());
    }
    String groups = "";
    String duty = "";
    // Each cached group adds its non-empty group_name to ROLE and its duty to TITLE, each preceded
    // by a space. Example: groups "Sales" and "HQ" give " Sales HQ", with a leading space.
    ArrayList<HashMap<String, String>> groupsMap = EntCardCache.loadGroupsOfCard(this.activity, this.cardInfo.get("card_id"));
    if (groupsMap.size() > 0) {
      for (HashMap<String, String> m : groupsMap)
      {
        if (CommonUtils.trimOrEmpty(m.get("group_name")).length() > 0) {
          groups = new StringBuilder(String.valueOf(groups)).append(" ").append(CommonUtils.trimOrEmpty(m.get("group_name"))).toString();
        }
        if (CommonUtils.trimOrEmpty(m.get("duty")).length() > 0) {
          duty = new StringBuilder(String.valueOf(duty)).append(" ").append(CommonUtils.trimOrEmpty(m.get("duty"))).toString();
        }
      }
    }
    // Lines end with a bare newline, and empty fields are skipped except N, which is always
    // written even for an empty name.
    StringBuffer sb = new StringBuffer();
    sb.append("BEGIN:VCARD").append("\n");
    sb.append("VERSION:3.0").append("\n");
    sb.append("N:").append(name).append("\n");
    if (mobile.length() > 0) {
      sb.append("TEL;CELL:").append(mobile).append("\n");
    }
    if (shortCode.length() > 0) {
      sb.append("TEL;WORK:").append(shortCode).append("\n");
    }
    if (mobile2.length() > 0) {
      sb.append("TEL:").append(mobile2).append("\n");
    }
    if (workPhone.length() > 0) {
      sb.append("TEL:").append(workPhone).append("\n");
    }
    if (email.length() > 0) {
      sb.append("EMAIL:").append(email).append("\n");
    }
    if (groups.length() > 0) {
      sb.append("ROLE:").append(groups).append("\n");
    }
    if (duty.length() > 0) {
      sb.append("TITLE:").append(duty).append("\n");
    }
    if (organization.length() > 0) {
      sb.append("ORG:").append(organization).append("\n");
    }
    sb.append("END:VCARD");
    Intent intent = new Intent(this.activity, QRCodeActivity.class);
    intent.putExtra("str", sb.toString());
    this.activity.startActivity(intent);
  }
  
  /**
   * Opens the system insert-contact screen prefilled from the card, passing map values as stored,
   * without trimming. A hidden mobile is sent as an empty phone. short_code always goes in as the
   * secondary phone, and depart_name fills the job title.
   */
  public void addToContacts()
  {
    // A missing "is_show" entry counts as not hidden, as in the other actions.
    String is_show = CommonUtils.trimOrEmpty(this.cardInfo.get("is_show"));
    
    // INSERT on the contacts directory URI of the contacts provider authority.
    Intent intent = new Intent("android.intent.action.INSERT", Uri.withAppendedPath(Uri.parse("content://com.android.contacts"), "contacts"));
    intent.putExtra("name", this.cardInfo.get("card_name"));
    if ("1".equals(is_show)) {
      intent.putExtra("phone", "");
    } else {
      intent.putExtra("phone", this.cardInfo.get("mobile"));
    }
    intent.putExtra("phone_type", "手机");
    
    intent.putExtra("secondary_phone", this.cardInfo.get("short_code"));
    intent.putExtra("secondary_phone_type", "集团短码");
    
    intent.putExtra("job_title", this.cardInfo.get("depart_name"));
    intent.putExtra("email", this.cardInfo.get("card_email"));
    intent.putExtra("email_type", "公司邮件");
    this.activity.startActivity(intent);
  }
}
