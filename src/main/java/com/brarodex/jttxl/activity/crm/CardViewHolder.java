/*
 * Holds references to one card row's photo view and its name, phone, email, company and title
 * labels.
 */
package com.brarodex.jttxl.activity.crm;

import android.widget.ImageView;
import android.widget.TextView;

class CardViewHolder{

    ImageView photo;
    TextView name;
    TextView phone;
    TextView email;
    TextView company;
    TextView title;

}
