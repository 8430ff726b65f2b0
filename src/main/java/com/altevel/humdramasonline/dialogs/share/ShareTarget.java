/*
 * Immutable entry for one app that can receive a share: the icon and label shown in the sheet's
 * row, and the ResolveInfo whose activity the send intent targets.
 */
package com.altevel.humdramasonline.dialogs.share;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

public class ShareTarget
{
    private Drawable icon;
    private String label;
    private ResolveInfo resolveInfo;

    public ShareTarget(Drawable icon, String label, ResolveInfo resolveInfo)
    {
        this.icon = icon;
        this.label = label;
        this.resolveInfo = resolveInfo;
    }

    public Drawable getIcon()
    {
        return this.icon;
    }

    public String getLabel()
    {
        return this.label;
    }

    public ResolveInfo getResolveInfo()
    {
        return this.resolveInfo;
    }
}
