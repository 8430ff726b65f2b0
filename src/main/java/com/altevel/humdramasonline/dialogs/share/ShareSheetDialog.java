/*
 * Bottom sheet that lists the share targets stored in DramasApplication and shares a drama through
 * the one the user taps. Callers set the title and the drama with setSheetTitle and setDrama
 * before the dialog is created, because onCreateDialog reads the title and onTargetSelected reads
 * the drama. A tap flows from ShareViewHolder through ShareAdapter back to onTargetSelected, which
 * launches the share, logs an item_sharing event and closes the sheet.
 */
package com.altevel.humdramasonline.dialogs.share;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.altevel.humdramasonline.application.DramasApplication;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.hum.online.dramas.R;

public class ShareSheetDialog extends BottomSheetDialogFragment implements ShareTargetListener
{
    /**
     * Stays 0 when the package lookup in onCreateDialog fails.
     */
    private int versionCode;
    private String sheetTitle;
    private String dramaTitle;
    private String dramaId;

    @Override
    public void onTargetSelected(ShareTarget target)
    {
        // String.contains is case-sensitive, so a label such as "Email" takes the App Invite path
        // while "email" would fall through to the plain-text send.
        if (target.getLabel().contains("Email"))
        {
            Intent mIntent = new AppInviteInvitation.IntentBuilder("Email & SMS")
                    .setMessage("Checkout drama " + dramaTitle + ". You can watch latest episodes here.")
                    .setDeepLink(Uri.parse("https://dynamic-links.example/?link=http://www.tv-series.example/" + dramaId + "&apn=com.hum.online.dramas"))
                    .setCallToActionText("Get Free App")
                    .build();
            // Started from the host activity with request code 1, so any result arrives in that
            // activity's onActivityResult, not in this fragment.
            getActivity().startActivityForResult(mIntent, 1);
        }
        else
        {
            String share = "https://dynamic-links.example/?link=http://www.tv-series.example/" + dramaId + "&apn=com.hum.online.dramas";
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, "Checkout drama " + dramaTitle + ". You can watch latest episodes here. " + share);
            intent.setType("text/plain");
            final ActivityInfo activity = target.getResolveInfo().activityInfo;
            // Setting the component sends the intent straight to the chosen app's activity instead
            // of showing the system chooser.
            final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
            intent.setComponent(name);
            getActivity().startActivity(intent);
        }

        // Logged after either branch; the target's label records which path ran.
        Bundle bundle = new Bundle();
        bundle.putInt("app_version", versionCode);
        bundle.putString("sharing_initiated_for",target.getLabel());
        bundle.putString("drama_id",dramaId);
        bundle.putString("drama_title",dramaTitle);
        FirebaseAnalytics.getInstance(getActivity()).logEvent("item_sharing",bundle);
        dismiss();
    }

    public void setSheetTitle(String sheetTitle)
    {
        this.sheetTitle = sheetTitle;
    }

    public void setDrama(String dramaTitle, String dramaId)
    {
        this.dramaTitle = dramaTitle;
        this.dramaId = dramaId;
    }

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

        // Inflated with a null parent, because the bottom sheet supplies the container when
        // setContentView is called.
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.share_it_sheet,null);
        Toolbar toolbar = contentView.findViewById(R.id.toolbar);
        toolbar.setTitle(sheetTitle);

        RecyclerView shareItRecyclerView = contentView.findViewById(R.id.share_it_recycler_view);
        // The list's size does not change when its content changes.
        shareItRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        shareItRecyclerView.setLayoutManager(layoutManager);

        DramasApplication application = (DramasApplication)(getActivity().getApplication());
        // The list comes from DramasApplication, so it must be set there before the sheet opens.
        RecyclerView.Adapter listAdapter = new ShareAdapter(getActivity(),application.getShareTargets(),this);
        shareItRecyclerView.setAdapter(listAdapter);

        BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(contentView);
        dialog.show();
        dialog.setOnDismissListener(new ShareDismissListener(this));
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
    }
}
