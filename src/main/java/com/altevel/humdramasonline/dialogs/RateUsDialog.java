package com.altevel.humdramasonline.dialogs;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;

import com.hum.online.dramas.R;

public class RateUsDialog extends AppCompatDialogFragment
{
    /**
     * Package-private so both listeners can log it; stays 0 if the package lookup fails.
     */
    int versionCode;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        try
        {
            versionCode = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0 ).versionCode;
        }
        catch(PackageManager.NameNotFoundException ex)
        {
            ex.printStackTrace();
        }

        // Positive button rates the app and marks it rated; negative only logs.
        AlertDialog dialog =  new AlertDialog.Builder(getActivity(),R.style.MyDialogTheme)
                .setTitle(R.string.rate_us_dialog_title)
                .setMessage(R.string.rate_us_dialog_message)
                .setPositiveButton(R.string.rate_us_dialog_positive_button,new RateUsRateListener(this))
                .setNegativeButton(R.string.rate_us_dialog_negative_button,new RateUsLaterListener(this))
                .create();
        // Back and outside taps do not close it, so the user must choose rate or later. Set on the
        // fragment, which hands it on to the dialog when that is shown.
        setCancelable(false);
        return dialog;
    }
}
