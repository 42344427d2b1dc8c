/*
 * Routes a tap on the card menu by the item's label text to an action on the shared
 * CardActionHelper. Dial, edit-before-dial and SMS go through handleAction with a string key.
 * Details and email start activities on the helper's activity, and adding or removing a favorite
 * goes through FavoriteContacts. Card fields are read from the helper's cardData map at tap time.
 * A label that matches no branch does nothing.
 */
package com.brarodex.jttxl.activity.entcard;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.brarodex.app.jttxl.common.FavoriteContacts;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.widget.MessageDialog;
import com.brarodex.app.jttxl.widget.OnItemSelectListener;

class CardInfoClickListener2
  implements OnItemSelectListener
{
  CardInfoClickListener2(CardActionHelper handler)
  {
    this.handler = handler;
  }
  
  @Override
  public void onItemSelect(int itemIndex, String itemText, Object itemValue)
  {
    // Dispatch uses the label text, not itemIndex, so reordering the menu keeps behaviour.
    // Renaming a label leaves its branch unreachable unless the comparison here changes with it.
    if ("拨号".equals(itemText))
    {
      this.handler.handleAction("dial");
    }
    else if ("拨打前编辑".equals(itemText))
    {
      this.handler.handleAction("dial_edit");
    }
    else if ("发短信".equals(itemText))
    {
      this.handler.handleAction("sms");
    }
    else if ("聊天".equals(itemText))
    {
      Intent it = new Intent(this.handler.activity, CardInfoActivity.class);
      it.putExtra("cardInfoMap", this.handler.cardData);
    }
    else if ("查看详情".equals(itemText))
    {
      Intent it = new Intent(this.handler.activity, CardInfoActivity.class);
      it.putExtra("cardInfoMap", this.handler.cardData);
      // Marks the card as a group card for CardInfoActivity, while CardLinkClickListener sends
      // "Link" to a different activity.
      it.putExtra("groupType", "Group");
      this.handler.activity.startActivity(it);
    }
    else if ("发邮件".equals(itemText))
    {
      // The email target is chosen in order: card_email if non-empty, then a mailbox built from
      // the mobile number unless is_show is "1", then a no-mailbox dialog. Example: empty
      // card_email, mobile "13900000000" and is_show "0" give a mailto with that number as the
      // local part.
      String is_show = CommonUtils.trimOrEmpty(this.handler.cardData.get("is_show"));
      String emailAddress = CommonUtils.trimOrEmpty(this.handler.cardData.get("card_email"));
      String mobile = CommonUtils.trimOrEmpty(this.handler.cardData.get("mobile"));
      if (emailAddress.length() > 0)
      {
        // startActivity throws when no installed app accepts the SENDTO mailto intent, and the
        // catch turns that into a dialog asking the user to set up mail.
        try
        {
          Uri uri = Uri.parse("mailto:" + emailAddress);
          Intent it = new Intent("android.intent.action.SENDTO", uri);
          this.handler.activity.startActivity(it);
        }
        catch (Exception e)
        {
          MessageDialog.create2(this.handler.activity).setMessage("请先设置好您的手机邮箱").show();
        }
      }
      else if ((mobile.length() > 0) && (!"1".equals(is_show)))
      {
        // fall back to the 139.com mailbox of the mobile number
        try
        {
          Uri uri = Uri.parse("mailto:" + mobile + "@139.com");
          Intent it = new Intent("android.intent.action.SENDTO", uri);
          this.handler.activity.startActivity(it);
        }
        catch (Exception e)
        {
          MessageDialog.create2(this.handler.activity).setMessage("请先设置好您的手机邮箱").show();
        }
      }
      else
      {
        MessageDialog.create2(this.handler.activity).setTitle("提示").setMessage("没有可用的邮箱").show();
      }
    }
    else if ("二维码名片".equals(itemText))
    {
      this.handler.shareVCard();
    }
    else if ("收藏".equals(itemText))
    {
      String is_show = CommonUtils.trimOrEmpty(this.handler.cardData.get("is_show"));
      String cardName = CommonUtils.trimOrEmpty(this.handler.cardData.get("card_name"));
      String mobile = CommonUtils.trimOrEmpty(this.handler.cardData.get("mobile"));
      String shortCode = CommonUtils.trimOrEmpty(this.handler.cardData.get("short_code"));
      // use the short code when the mobile is hidden or empty
      String phoneNum = ((!"1".equals(is_show)) && (mobile.length() != 0)) || (shortCode.length() <= 0) ? mobile : shortCode;
      // A hidden mobile blocks adding even when phoneNum fell back to the short code. So the short
      // code is stored only when mobile is empty and is_show is not "1".
      if (("1".equals(is_show)) || (phoneNum.length() == 0))
      {
        MessageDialog.create2(this.handler.activity).setMessage(new StringBuilder(String.valueOf(cardName)).append("用户没有可收藏的手机号码！").toString()).show();
      }
      else
      {
        // An empty result string counts as success and shows a toast, while any other result is
        // shown as a message. The card's flag value is passed through as read from the map.
        String result = FavoriteContacts.addFavorite(this.handler.activity, this.handler.cardData.get("flag"), phoneNum);
        if (!"".equals(result)) {
          this.handler.activity.showMessage(result);
        } else {
          Toast.makeText(this.handler.activity, "添加收藏成功", Toast.LENGTH_SHORT).show();
        }
      }
    }
    else if ("取消收藏".equals(itemText))
    {
      // Removal does not look at is_show, and its key follows the same mobile-then-short_code
      // order that adding used, so both find the same stored entry.
      String mobile = CommonUtils.trimOrEmpty(this.handler.cardData.get("mobile"));
      // a card with only a short code was saved under the short code
      if (mobile.length() == 0) {
        mobile = CommonUtils.trimOrEmpty(this.handler.cardData.get("short_code"));
      }
      FavoriteContacts.removeFavorite(this.handler.activity, this.handler.cardData.get("flag"), mobile);
    }
    else if ("保存".equals(itemText))
    {
      this.handler.addToContacts();
    }
  }

  /**
   * Supplies the activity used to start intents and show dialogs, and the cardData map the
   * branches read.
   */
  final CardActionHelper handler;
}
