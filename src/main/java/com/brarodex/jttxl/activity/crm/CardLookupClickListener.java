/*
 * Click handler that takes the card id shown in the visit record's tvCardId and looks it up
 * through CrmCardCache. If a card is found, it opens CrmCardInfoActivity with that card; otherwise
 * it shows a short toast.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.brarodex.app.jttxl.common.CrmCardCache;

import java.util.HashMap;

class CardLookupClickListener implements View.OnClickListener {
    final EditVisitRecordActivity activity;

    CardLookupClickListener(EditVisitRecordActivity activity) {
        super();
        this.activity = activity;
        return;
    }

    @Override
    public void onClick(View view) {
        new HashMap<>();
        String cardId = this.activity.tvCardId.getText().toString();
        HashMap<String, String> cardInfo = CrmCardCache.findCardById(this.activity.context, cardId);
        // A null result and an empty map are both treated as "not found" and lead to the toast.
        if ((cardInfo != null) && (cardInfo.size() > 0)) {
            Intent intent = new Intent(this.activity.context, CrmCardInfoActivity.class);
            // This uses the same "cardInfoMap" extra key that CardHolderItemClickListener uses to
            // open the same screen.
            intent.putExtra("cardInfoMap", cardInfo);
            this.activity.startActivity(intent);
        } else {
            Toast.makeText(this.activity.context, "该客户名片已经不存在！", Toast.LENGTH_SHORT).show();
        }

        return;
    }
}
