/*
 * Dispatches the card-holder screen's numbered messages on the thread that created the handler.
 * Code 1 refreshes the adapter and reloads the card list, 2 only refreshes, 3 reloads the groups,
 * 4 recounts the cards per group and 5 starts UpdateCardGroupTask; other codes do nothing.
 */
package com.brarodex.jttxl.activity.crm;

import android.os.Handler;
import android.os.Message;

class CardHolderHandler2 extends Handler {
    final CardHolderActivity activity;

    CardHolderHandler2(final CardHolderActivity activity2) {
        super();
        this.activity = activity2;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 1: {
                activity.refreshAdapter();
                // lastVisible counts reload requests. At 0 no CardListLoadTask is running, so one
                // starts; otherwise the count rises, and the running task starts one more when it
                // finishes.
                if (activity.lastVisible == 0) {
                    activity.lastVisible = 1;
                    new CardListLoadTask(activity).execute(new String[]{""});
                } else {
                    ++activity.lastVisible;
                }

                break;
            }
            case 2: {
                activity.refreshAdapter();
                break;
            }
            case 3: {
                new GroupListLoadTask(activity).execute(new String[0]);
                break;
            }
            case 4: {
                new CardHolderLoadTask(activity).execute(new String[]{""});
                break;
            }
            case 5: {
                new UpdateCardGroupTask(activity).execute(new String[]{""});
                break;
            }
        }

        super.handleMessage(msg);
    }
}
