/*
 * Handles the later button of RateUsDialog by logging a rate_us analytics event with rating_now
 * false, the dialog's version code and the stored video-views threshold; unlike the rate button,
 * it changes no preference.
 */
package com.altevel.humdramasonline.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

class RateUsLaterListener implements DialogInterface.OnClickListener
{
    final RateUsDialog rateUsDialog;

    RateUsLaterListener(RateUsDialog dialog)
    {
        rateUsDialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("app_version",rateUsDialog.versionCode);
        bundle.putBoolean("rating_now",false);
        // This reads -1 when the key was never written, and that -1 goes into the event as it is.
        int videoViewsToAsk = rateUsDialog.getActivity().getSharedPreferences("dramas_online_preferences", Context.MODE_PRIVATE).getInt("VIDEO_VIEWS_TO_ASK_RATE_US", -1);
        bundle.putInt("videos_viewed_count",videoViewsToAsk);
        FirebaseAnalytics.getInstance(rateUsDialog.getActivity()).logEvent("rate_us", bundle);
    }
}
