/*
 * Holds process-wide state that the app's screens share: a count of resumed activities, which
 * BaseActivity raises in onResume and lowers in onPause, the list of share targets that the share
 * sheet reads, and the title of the current section. Every field starts as null or zero until a
 * setter or an activity fills it.
 */
package com.altevel.humdramasonline.application;

import android.app.Application;

import com.altevel.humdramasonline.dialogs.share.ShareTarget;

import java.util.ArrayList;

public class DramasApplication extends Application
{
    // Number of activities currently resumed; used to tell whether the app is in the foreground
    int activeActivityCount = 0;
    ArrayList<ShareTarget> shareTargets = null;
    String currentSection = null;

    public ArrayList<ShareTarget> getShareTargets()
    {
        return shareTargets;
    }

    public void setCurrentSection(String sectionTitle)
    {
        currentSection = sectionTitle;
    }

    public void setShareTargets(ArrayList<ShareTarget> shareTargets)
    {
        this.shareTargets = shareTargets;
    }

    public String getCurrentSection()
    {
        return currentSection;
    }

    public void incrementActivityCount()
    {
        activeActivityCount++;
    }

    public void decrementActivityCount()
    {
        activeActivityCount--;
    }

    public boolean hasActiveActivities()
    {
        // Nonzero means some activity is between its onResume and its onPause.
        return activeActivityCount != 0;
    }
}
