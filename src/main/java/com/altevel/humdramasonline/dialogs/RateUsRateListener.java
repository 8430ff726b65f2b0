/*
 * Handles the rate button of RateUsDialog: it stores IS_APP_RATED as true, logs a rate_us event
 * with rating_now true, and then opens the app's store listing, trying the market scheme first and
 * falling back to the web page when no app handles that scheme.
 */
package com.altevel.humdramasonline.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

class RateUsRateListener implements DialogInterface.OnClickListener
{
    final RateUsDialog rateUsDialog;

    RateUsRateListener(RateUsDialog dialog)
    {
        rateUsDialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        SharedPreferences preferences = rateUsDialog.getActivity().getSharedPreferences("dramas_online_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = preferences.edit();
        prefEditor.putBoolean("IS_APP_RATED",true);
        // Written with commit before the store opens, so the flag is saved even if the app leaves
        // the foreground right away.
        prefEditor.commit();

        Bundle bundle = new Bundle();
        // versionCode stays 0 if the dialog's package lookup failed.
        bundle.putInt("app_version",rateUsDialog.versionCode);
        bundle.putBoolean("rating_now",true);
        int videoViewsToAsk = rateUsDialog.getActivity().getSharedPreferences("dramas_online_preferences", Context.MODE_PRIVATE).getInt("VIDEO_VIEWS_TO_ASK_RATE_US", -1);
        bundle.putInt("videos_viewed_count",videoViewsToAsk);
        FirebaseAnalytics.getInstance(rateUsDialog.getActivity()).logEvent("rate_us", bundle);
        final String appPackageName = rateUsDialog.getActivity().getPackageName();
        try
        {
            rateUsDialog.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        }
        catch (ActivityNotFoundException anfe)
        {
            // No Play Store app installed; fall back to the web listing
            rateUsDialog.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
}
