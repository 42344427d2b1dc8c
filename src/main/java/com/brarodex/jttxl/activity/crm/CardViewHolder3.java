/*
 * Groups one avatar image view and five text views as package-visible fields.
 */
package com.brarodex.jttxl.activity.crm;

import android.widget.ImageView;
import android.widget.TextView;

class CardViewHolder3 {

    ImageView avatarView;

    TextView nameView;
    TextView extraView;
    TextView mobileView;
    TextView dutyView;
    TextView companyView;
}
