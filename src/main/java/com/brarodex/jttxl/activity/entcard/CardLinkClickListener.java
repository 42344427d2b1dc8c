/*
 * Routes taps on the action sheet built by ContactCardPresenter.showActionSheet by label text.
 * Dial, edit-before-dial and SMS go to performAction, and details opens GroupLinkInfoActivity with
 * the card map and groupType "Link". The vCard and save items call the presenter's shareVCard and
 * addToContacts. Email is resolved here from the presenter's cardInfo map.
 */
package com.brarodex.jttxl.activity.entcard;

import android.content.Intent;
import android.net.Uri;

import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.widget.MessageDialog;
import com.brarodex.app.jttxl.widget.OnItemSelectListener;

class CardLinkClickListener
  implements OnItemSelectListener
{
  CardLinkClickListener(ContactCardPresenter presenter)
  {
    this.presenter = presenter;
  }
  
  @Override
  public void onItemSelect(int itemIndex, String itemText, Object itemValue)
  {
    // Labels must be identical to the strings in showActionSheet's actions array. That menu offers
    // no favorite or chat item, and this listener has no branch for one.
    if ("拨号".equals(itemText))
    {
      this.presenter.performAction("dial");
    }
    else if ("拨打前编辑".equals(itemText))
    {
      this.presenter.performAction("dial_edit");
    }
    else if ("发短信".equals(itemText))
    {
      this.presenter.performAction("sms");
    }
    else if ("查看详情".equals(itemText))
    {
      Intent it = new Intent(this.presenter.activity, GroupLinkInfoActivity.class);
      it.putExtra("cardInfoMap", this.presenter.cardInfo);
      it.putExtra("groupType", "Link");
      this.presenter.activity.startActivity(it);
    }
    else if ("发邮件".equals(itemText))
    {
      String is_show = CommonUtils.trimOrEmpty(this.presenter.cardInfo.get("is_show"));
      String emailAddress = CommonUtils.trimOrEmpty(this.presenter.cardInfo.get("card_email"));
      String mobile = CommonUtils.trimOrEmpty(this.presenter.cardInfo.get("mobile"));
      // Same choice order as the group card menu: card_email first, then a mailbox built from the
      // mobile number only when is_show is not "1", and otherwise a no-mailbox dialog.
      if (emailAddress.length() > 0)
      {
        try
        {
          Intent it = new Intent("android.intent.action.SENDTO");
          it.setData(Uri.parse("mailto:" + emailAddress));
          this.presenter.activity.startActivity(it);
        }
        catch (Exception e)
        {
          // Reached when startActivity throws, for example when no app accepts the mailto intent.
          MessageDialog.create2(this.presenter.activity).setMessage("请先设置好您的手机邮箱").show();
        }
      }
      else if ((mobile.length() > 0) && (!"1".equals(is_show)))
      {
        // fall back to the 139.com mailbox of the mobile number
        try
        {
          Intent it = new Intent("android.intent.action.SENDTO");
          it.setData(Uri.parse("mailto:" + mobile + "@139.com"));
          this.presenter.activity.startActivity(it);
        }
        catch (Exception e)
        {
          MessageDialog.create2(this.presenter.activity).setMessage("请先设置好您的手机邮箱").show();
        }
      }
      else
      {
        MessageDialog.create2(this.presenter.activity).setTitle("提示").setMessage("没有可用的邮箱").show();
      }
    }
    else if ("二维码名片".equals(itemText))
    {
      this.presenter.shareVCard();
    }
    else if ("保存".equals(itemText))
    {
      this.presenter.addToContacts();
    }
  }

  /**
   * The presenter's activity and cardInfo are read at click time, so later clicks see the map's
   * current contents.
   */
  final ContactCardPresenter presenter;
}
