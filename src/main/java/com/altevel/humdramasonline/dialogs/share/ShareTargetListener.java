/*
 * Callback that ShareViewHolder calls with the tapped row's target.
 */
package com.altevel.humdramasonline.dialogs.share;

public interface ShareTargetListener
{
    void onTargetSelected(final ShareTarget target);
}
