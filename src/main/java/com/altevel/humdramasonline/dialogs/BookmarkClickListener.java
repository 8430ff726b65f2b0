/*
 * Handles the button of BookmarkDialog by writing true under bookmark_initial_notification_shown
 * in the private dramas_online_preferences file.
 */
package com.altevel.humdramasonline.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class BookmarkClickListener implements DialogInterface.OnClickListener
{
    final BookmarkDialog bookmarkDialog;

    BookmarkClickListener(BookmarkDialog dialog)
    {
        bookmarkDialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        SharedPreferences preferences = bookmarkDialog.getActivity().getSharedPreferences("dramas_online_preferences",Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = preferences.edit();
        prefEditor.putBoolean("bookmark_initial_notification_shown",true);
        // commit writes synchronously, so the flag is stored before the dialog closes.
        prefEditor.commit();
    }
}
