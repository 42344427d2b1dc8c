/*
 * Handles the choice of where to pick favorites from. It closes the dialog and starts a picker
 * activity for a result through the fragment's activity, so that activity's onActivityResult gets
 * the request code.
 */
package com.brarodex.jttxl.activity.dial;

import android.content.DialogInterface;
import android.content.Intent;

import com.brarodex.app.jttxl.activity.contact.SelectContactActivity;
import com.brarodex.jttxl.activity.entcard.SelectGroupActivity;

class FavoriteTargetClickListener implements DialogInterface.OnClickListener {
    final FavoriteCardFragment fragment;
    FavoriteTargetClickListener(FavoriteCardFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Choice 0 opens contact selection under request code 9, and choice 1 opens group
        // selection under request code 7. Any other choice only closes the dialog.
        if(which == 0) {
            Intent intent = new Intent(fragment.activity,SelectContactActivity.class);
            // CLEAR_TOP clears any activities above an existing picker instance in the task before
            // it is shown.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("op","favoriteAll");
            intent.putExtra("lxrZuId", "");
            fragment.activity.startActivityForResult(intent, 9);
        }else if(which == 1) {
            Intent contacts = new Intent(fragment.activity,SelectGroupActivity.class);
            contacts.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            contacts.putExtra("op","favoriteAll");
            contacts.putExtra("groupZuId", "");
            fragment.activity.startActivityForResult(contacts, 7);
        }
    }
}
