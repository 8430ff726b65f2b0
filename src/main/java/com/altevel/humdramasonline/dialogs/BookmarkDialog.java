package com.altevel.humdramasonline.dialogs;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;

import com.hum.online.dramas.R;

/**
 * Bookmark hint dialog; its only button records that the hint has been shown.
 */
public class BookmarkDialog extends AppCompatDialogFragment
{
    private int versionCode;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // If the package lookup fails, versionCode keeps the field default of 0.
        try
        {
            versionCode = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0 ).versionCode;
        }
        catch(PackageManager.NameNotFoundException ex)
        {
            ex.printStackTrace();
        }
        AlertDialog dialog = new AlertDialog.Builder(getActivity(),R.style.MyDialogTheme)
                .setTitle(R.string.bookmark_episode_dialog_title)
                .setMessage(R.string.bookmark_episode_dialog_message)
                .setIcon(R.drawable.ic_bookmark_primary_48dp)
                .setPositiveButton(R.string.bookmark_episode_dialog_positive_button,new BookmarkClickListener(this))
                .create();
        // Back and outside taps do not close it, so the user leaves through the button. Set on the
        // fragment, which hands it on to the dialog when that is shown.
        setCancelable(false);
        return dialog;
    }
}
