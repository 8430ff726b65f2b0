/*
 * Dismiss listener that the share sheet attaches to its dialog; it keeps the sheet, but its
 * onDismiss takes no action.
 */
package com.altevel.humdramasonline.dialogs.share;

import android.content.DialogInterface;

class ShareDismissListener implements DialogInterface.OnDismissListener
{
    final ShareSheetDialog sheet;

    ShareDismissListener(ShareSheetDialog sheet)
    {
        this.sheet = sheet;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {

    }
}
