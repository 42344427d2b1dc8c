/*
 * Caches the six text views of one visit row, so recycled rows skip findViewById.
 */
package com.brarodex.jttxl.activity.crm;

import android.widget.TextView;

class VisitRecordHolder {
    TextView dutyText;
    TextView visitTypeText;
    TextView mobileText;
    TextView companyText;
    TextView nameText;
    TextView visitTimeText;
    
    VisitRecordHolder() {
        super();
    }
}
