/*
 * Runs the actions offered for one card, whose fields arrive as a string map, from the hosting
 * BaseActivity. handleAction gathers the card's numbers and then does one of three things: it
 * reports that there are none, acts on the single number, or lets the user pick one in a popup
 * whose listener receives the action. showMenu opens a reused eight-entry menu whose choices go to
 * dialogListener. shareVCard combines the card, the logged-in user's enterprise name and the
 * card's groups into vCard text for QRCodeActivity. addToContacts hands the fields to the system
 * contact editor.
 */
package com.brarodex.jttxl.activity.entcard;

import android.content.Intent;
import android.net.Uri;

import com.brarodex.app.jttxl.common.EntCardCache;
import com.brarodex.app.jttxl.common.FavoriteContacts;
import com.brarodex.app.jttxl.common.image.UserInfoStore;
import com.brarodex.app.jttxl.model.User;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.widget.ListPopup;
import com.brarodex.app.jttxl.widget.MessageDialog;
import com.brarodex.app.jttxl.widget.OnItemSelectListener;
import com.brarodex.jttxl.activity.sms.NewMessageActivity;
import com.brarodex.app.jttxl.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import com.brarodex.a.jttxl.R;

public class CardActionHelper
{
	/**
	 * Card fields such as card_name, mobile, mobile2, work_phone, short_code, is_show, card_email,
	 * card_id, flag and depart_name; only read here, never written.
	 */
	HashMap<String, String> cardData;
    /**
     * Built on the first showMenu call and reused afterwards, so its listener is attached only
     * once.
     */
    private ListPopup popupDialog = null;
    private OnItemSelectListener dialogListener = new CardInfoClickListener2(this);
    BaseActivity activity;
    
    public CardActionHelper( BaseActivity activity, HashMap<String, String> data )
    {
        this.activity = activity;
        this.cardData = data;
    }

    /**
     * Numbers are collected in the order mobile, short_code, mobile2, work_phone, with empty ones
     * skipped. Example: is_show "1", short_code "6601" and empty mobile2 and work_phone leave only
     * "6601", which is used at once. If work_phone is also set, the two numbers go to the chooser
     * instead.
     */
    final void handleAction( String action )
    {
        String isShow = CommonUtils.trimOrEmpty(this.cardData.get("is_show"));
        String name = CommonUtils.trimOrEmpty(this.cardData.get("card_name"));
        String mobile = CommonUtils.trimOrEmpty(this.cardData.get("mobile2"));
        String workPhone = CommonUtils.trimOrEmpty(this.cardData.get("work_phone"));
        String mob = CommonUtils.trimOrEmpty(this.cardData.get("mobile"));
        String shortCode = CommonUtils.trimOrEmpty(this.cardData.get("short_code"));
        // Blanking a hidden mobile keeps it out of the list, while mobile2 and work_phone still
        // count.
        if ("1".equals(isShow))
            mob = "";
        ArrayList<String> phones = new ArrayList<String>();
        if (mob.length() > 0)
            phones.add(mob);
        if (shortCode.length() > 0)
            phones.add(shortCode);
        if (mobile.length() > 0)
            phones.add(mobile);
        if (workPhone.length() > 0)
            phones.add(workPhone);
        if( phones.size() == 0 )
        {        
            // With no numbers, a dialog titled with the card name says so, and the action is
            // dropped.
            MessageDialog.create2(this.activity).setTitle(name).setMessage("当前用户没有号码！").setPositiveButton("确定", null).show();
        }
        else if( phones.size() == 1 )
        {
            String phone = phones.get(0);
            // "dial" uses ACTION_CALL, which places the call directly. "dial_edit" uses
            // ACTION_DIAL, which opens the dialer for editing first. Any other action string does
            // nothing here.
            if("dial".equals(action))
            {
                Uri uri = Uri.parse("tel:" + phone);
                Intent intent = new Intent("android.intent.action.CALL", uri);
                this.activity.startActivity(intent);
            }
            else if("dial_edit".equals(action))
            {
                Uri uri = Uri.parse("tel:" + phone);
                Intent intent = new Intent("android.intent.action.DIAL", uri);
                this.activity.startActivity(intent);
            }
            else if("sms".equals(action))
            {
                Intent intent = new Intent(this.activity, NewMessageActivity.class);
                intent.putExtra("smsMobile", phone);
                this.activity.startActivity(intent);
            }
        }
        else if( phones.size() > 1 )
        {
        	// For several numbers, the chooser lists them in collected order without icons, and
        	// CardInfoNumberListener is given the action to apply to the one picked.
        	String[] items = new String[phones.size()];
        	phones.toArray(items);
            ListPopup listDialog = new ListPopup(activity);
            listDialog.setItems(items, null);
            listDialog.setTitle("选择号码");
            listDialog.setWidth(200);
            listDialog.setItemSelectListener(new CardInfoNumberListener(this, action));
            listDialog.show();
        }
    }
    

    /**
     * The title is card_name, or mobile when the name is empty. Labels and icons are rebuilt on
     * each call, so the last entry always reflects the current favourite state.
     */
    public void showMenu()
    {
        String name = CommonUtils.trimOrEmpty(this.cardData.get("card_name")).toString();
        if ("".equals(name))
            name = CommonUtils.trimOrEmpty(this.cardData.get("mobile")).toString();
        if (this.popupDialog == null)
        {
            this.popupDialog = new ListPopup(this.activity);
            this.popupDialog.setItemSelectListener(this.dialogListener);
        }
        // The two arrays are parallel: each label goes with the icon at the same index, and index
        // 7 is the favourite toggle.
        String[] items = new String[]{ "拨号", "查看详情", "发短信", "保存", "二维码名片", "拨打前编辑", "发邮件", "收藏" };
        int[] iconIds  = new int[]{ R.drawable.card_menu_call, R.drawable.card_menu_show, R.drawable.card_menu_send_sms, 
        							R.drawable.card_menu_copyto, R.drawable.card_menu_code, R.drawable.card_menu_call2, 
        							R.drawable.card_menu_send_mail, R.drawable.card_menu_favorite};
        // A card with only a short code is saved under the short code (see CardInfoClickListener2).
        String favoriteId = CommonUtils.trimOrEmpty(this.cardData.get("mobile"));
        if (favoriteId.length() == 0)
            favoriteId = CommonUtils.trimOrEmpty(this.cardData.get("short_code"));
        if( FavoriteContacts.isFavorite(this.activity, cardData.get("flag"), favoriteId) )
        {
        	items[7] = "取消收藏";
        	iconIds[7] = R.drawable.card_menu_favorite2;
        }
        else
        {
        	items[7] = "收藏";
        	iconIds[7] = R.drawable.card_menu_favorite;
        }
        this.popupDialog.setTitle(name);
        this.popupDialog.setItems(items, iconIds);
        this.popupDialog.show();
    }

    /**
     * Example: groups named "Sales" and "East" give job " Sales East", with a leading space, which
     * is written as ROLE. Duties are joined the same way into TITLE.
     */
    public void shareVCard()
    {
        String name = CommonUtils.trimOrEmpty(this.cardData.get("card_name"));
        String mob = CommonUtils.trimOrEmpty(this.cardData.get("is_show"));
        if (!"1".equals(mob))
        	mob = CommonUtils.trimOrEmpty(this.cardData.get("mobile"));
        else
        	mob = "";
        String shortCode = CommonUtils.trimOrEmpty(this.cardData.get("short_code"));
        String workPhone1 = CommonUtils.trimOrEmpty(this.cardData.get("mobile2"));
        String workPhone2 = CommonUtils.trimOrEmpty(this.cardData.get("work_phone"));
        String email = CommonUtils.trimOrEmpty(this.cardData.get("card_email"));
        User user = UserInfoStore.getUser(this.activity);
        // The enterprise short name is preferred. When it is null or empty, the trimmed full name
        // is used, and ORG is omitted if both are empty.
        String entName = user.getEntSimpName() == null ? null : user.getEntSimpName().toString();
        if ((entName == null) || (entName.length() == 0))
            entName = CommonUtils.trimOrEmpty(user.getEntName());
        String job = "";
        String duty = "";
        ArrayList<HashMap<String, String>> listCardGroup = EntCardCache.loadGroupsOfCard(this.activity, this.cardData.get("card_id"));
        if (listCardGroup.size() > 0)
        {
            Iterator<HashMap<String, String>> iterator = listCardGroup.iterator();
            while(iterator.hasNext())
            {
            	HashMap<String, String> item = iterator.next();
                if (CommonUtils.trimOrEmpty(item.get("group_name")).length() > 0)
                	job = job + " " + CommonUtils.trimOrEmpty(item.get("group_name"));
                if (CommonUtils.trimOrEmpty(item.get("duty")).length() > 0)
                	duty = duty + " " + CommonUtils.trimOrEmpty(item.get("duty"));
            }
        }
        // Lines are joined with \n, and END:VCARD gets no trailing newline. N is written even when
        // the name is empty; every other field appears only when non-empty.
        StringBuffer sb = new StringBuffer();
        sb.append("BEGIN:VCARD").append("\n");
        sb.append("VERSION:3.0").append("\n");
        sb.append("N:").append(name).append("\n");
        if ( mob.length() > 0 )
        	sb.append("TEL;CELL:").append(mob).append("\n");
        if ( shortCode.length() > 0 )
            sb.append("TEL;WORK:").append(shortCode).append("\n");
        if ( workPhone1.length() > 0 )
            sb.append("TEL:").append(workPhone1).append("\n");
        if ( workPhone2.length() > 0 )
            sb.append("TEL:").append(workPhone2).append("\n");
        if ( email.length() > 0 )
            sb.append("EMAIL:").append(email).append("\n");
        if ( job.length() > 0 )
            sb.append("ROLE:").append(job).append("\n");
        if ( duty.length() > 0 )
            sb.append("TITLE:").append(duty).append("\n");
        if ( entName.length() > 0 )
            sb.append("ORG:").append(entName).append("\n");
        sb.append("END:VCARD");
        Intent intent = new Intent(this.activity, QRCodeActivity.class);
        intent.putExtra("str", sb.toString());
        this.activity.startActivity(intent);
    }

    /**
     * Opens the system insert-contact screen prefilled through the standard Insert extra keys. The
     * phone and email types are passed as label text, and depart_name is used as the job title.
     */
    public void addToContacts()
    {
        // A missing is_show entry counts as not hidden, as in the other actions.
        String str = CommonUtils.trimOrEmpty(this.cardData.get("is_show"));
        Intent intent = new Intent("android.intent.action.INSERT", Uri.withAppendedPath(Uri.parse("content://com.android.contacts"), "contacts"));
        intent.putExtra("name", this.cardData.get("card_name"));
		// A hidden mobile is passed as an empty phone, while short_code still goes in as the
		// secondary phone.
		if( "1".equals(str))
			intent.putExtra("phone", "");
		else
			intent.putExtra("phone", this.cardData.get("mobile"));
        intent.putExtra("phone_type", "手机");
        intent.putExtra("secondary_phone", this.cardData.get("short_code"));
        intent.putExtra("secondary_phone_type", "集团短码");
        intent.putExtra("job_title", this.cardData.get("depart_name"));
        intent.putExtra("email", this.cardData.get("card_email"));
        intent.putExtra("email_type", "公司邮件");
        this.activity.startActivity(intent);
    }
}
