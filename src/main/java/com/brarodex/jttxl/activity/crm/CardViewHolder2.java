/*
 * Caches the views of one card row; it is kept as the row's tag so that recycled rows skip
 * findViewById.
 */
package com.brarodex.jttxl.activity.crm;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class CardViewHolder2
{
  ImageView headImage;
  TextView nameText;
  TextView pinyinText;
  TextView mobileText;
  TextView dutyText;
  TextView companyText;
  CheckBox checkBox;
}
