/*
 * Forwards messages for FavoriteCardFragment: code 1 calls showCard with arg1, and any other code
 * is ignored.
 */
package com.brarodex.jttxl.activity.dial;

import android.os.Handler;
import android.os.Message;

class FavoriteHandler extends Handler {
    final FavoriteCardFragment fragment;
    FavoriteHandler(FavoriteCardFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                fragment.showCard(msg.arg1);
                break;
        }
    }

}
