/*
 * Base for the app's activities: it keeps DramasApplication's resumed-activity count in step with
 * the lifecycle and lets subclasses log a screen view under a given name to Firebase Analytics.
 */
package com.altevel.humdramasonline.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.altevel.humdramasonline.application.DramasApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

public class BaseActivity extends AppCompatActivity
{
    protected FirebaseAnalytics analytics;

    protected void logScreenView(String name)
    {
        // The field is set here and cleared in onDestroy, so it holds nothing until a subclass
        // logs a screen.
        analytics = FirebaseAnalytics.getInstance(this);
        analytics.setAnalyticsCollectionEnabled(true);
        Bundle bundle = new Bundle();
        bundle.putString("Screen_Name", name);
        analytics.logEvent("Screen_View_Event", bundle);
    }

    @Override
    protected void onDestroy()
    {
        analytics = null;
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        ((DramasApplication)getApplication()).decrementActivityCount();
    }

    @Override
    protected void onResume()
    {
        ((DramasApplication)getApplication()).incrementActivityCount();
        super.onResume();
    }
}
