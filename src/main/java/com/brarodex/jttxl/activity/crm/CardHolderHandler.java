/*
 * Receives the message codes that the card tasks post, and turns each into an adapter refresh, a
 * new background task on the shared fragment, or a fragment call. Unknown codes do nothing.
 */
package com.brarodex.jttxl.activity.crm;

import android.os.Handler;
import android.os.Message;

class CardHolderHandler extends Handler {

    static final int MSG_DATA_CHANGED = 1;
    static final int MSG_GROUP_DATA_CHANGED = 2;
    static final int MSG_GROUP_NAME_CHANGED = 3;
    static final int MSG_GROUP_COUNT_CHANGED = 4;
    static final int MSG_CARD_GROUP_CHANGED = 5;
    static final int MSG_UPDATE_SCANCARD = 6;
    static final int MSG_SCAN_UPDATECARD = 7;
    static final int MSG_SORT_DATA = 8;
    static final int MSG_REGISTER_UPLOAD = 9;

    final CardHolderFragment fragment;

    CardHolderHandler(final CardHolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_DATA_CHANGED:
                fragment.refreshAdapter();
                // lastVisible counts sort requests. At 0, a SortCardsTask starts and the counter
                // is marked 1; later requests only increment it. When the sort finishes, a count
                // above 1 triggers exactly one further sort, so a burst of changes during a sort
                // costs one extra pass instead of one per message.
                if (fragment.lastVisible == 0) {
                    fragment.lastVisible = 1;
                    new SortCardsTask(fragment).execute("");
                }
                else {
                    fragment.lastVisible++;
                }
                break;
            case MSG_GROUP_DATA_CHANGED:
                fragment.refreshAdapter();
                break;
            case MSG_GROUP_NAME_CHANGED:
                new LoadGroupListTask(fragment).execute();
                break;
            case MSG_GROUP_COUNT_CHANGED:
                new LoadGroupCountTask(fragment).execute("");
                break;
            case MSG_CARD_GROUP_CHANGED:
                new CardGroupLoadTask(fragment).execute("");
                break;
            case MSG_UPDATE_SCANCARD:
                // mergeList and selectedItem are read when the message is handled, not when it was
                // sent.
                new UpdateScanCardTask(fragment).execute(fragment.mergeList);
                break;
            case MSG_SCAN_UPDATECARD:
                new ScanCardUpdateTask(fragment).execute(fragment.selectedItem);
                break;
            case MSG_SORT_DATA:
                fragment.fetchCardData(CardHolderFragment.emptyStrings);
                break;
            case MSG_REGISTER_UPLOAD:
                fragment.registerUploadListener();
                break;
            default:
                break;
        }

        super.handleMessage(msg);
    }

}
