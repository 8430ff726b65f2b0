/*
 * Runs the startup sequence that ends in the dramas list. onCreate sends a local shutdown
 * broadcast, clears notifications and stored notification titles, registers DataLoadReceiver and
 * starts DataSynchronizerService. When the load broadcast arrives, the receiver may show an update
 * prompt, then a notification prompt. Dialog listeners, or the receiver itself, then call
 * checkAppInvite, whose callbacks call openDramas to start ActivityDramas and finish this screen.
 * The helper classes share preferences, appVersionCode and initPending through package-private
 * fields.
 */
package com.altevel.humdramasonline.splash;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.altevel.humdramasonline.application.DramasApplication;
import com.altevel.humdramasonline.database.service.DataSynchronizerService;
import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.common.api.GoogleApiClient;
import com.hum.online.dramas.R;

public class SplashServiceActivity extends AppCompatActivity {
    /**
     * Set when loading finishes while no activity is active; onResume then runs the deferred
     * checkAppInvite, once.
     */
    boolean initPending = false;
    /**
     * Rebuilt on every checkAppInvite call.
     */
    GoogleApiClient apiClient;
    /**
     * Holds whichever prompt was shown last, so onDestroy can dismiss it.
     */
    private AlertDialog dialog;
    /**
     * Kept so onDestroy unregisters the same instance that onCreate registered.
     */
    private BroadcastReceiver dataLoadReceiver;
    /**
     * Stays 0 if the package lookup in onCreate fails.
     */
    int appVersionCode;
    SharedPreferences preferences;

    /**
     * Returns true only when it shows the registration dialog, whose listeners then drive the
     * flow. App opens are counted only while the user is unregistered and
     * NOTIFICATION_CONFIG_IS_REGISTER_FOR_ALL_TOPIC is not 0; a missing value reads as 1.
     */
    final boolean showNotificationPrompt() {
        if (!preferences.getBoolean("NOTIFICATION_IS_REGISTERED", false)) {
            if (preferences.getInt("NOTIFICATION_CONFIG_IS_REGISTER_FOR_ALL_TOPIC", 1) != 0) {
                int notification_open_count = preferences.getInt("NOTIFICATION_APP_OPEN_COUNT", 0);
                notification_open_count++;

                preferences.edit()
                        .putInt("NOTIFICATION_APP_OPEN_COUNT", notification_open_count)
                        .commit();

                // Example: with a threshold of 3, opens 1 and 2 return false, and open 3 resets
                // the count to 0 and shows the dialog. With no stored threshold the default of
                // 10000 applies.
                if (notification_open_count >= preferences.getInt("SHOW_REGISTER_FOR_NOTIFICATION_AFTER_XTIMES_APP_OPEN", 10000)) {

                    preferences.edit()
                            .putInt("NOTIFICATION_APP_OPEN_COUNT", 0)
                            .commit();

                    dialog = new AlertDialog.Builder(this, R.style.MyDialogTheme)
                            .setTitle(R.string.notification_registeration_dialog_title)
                            .setMessage(R.string.notification_registeration_dialog_message)
                            .setPositiveButton(R.string.notification_registeration_dialog_positive_button, new NotificationRegisterListener(this))
                            .setNegativeButton(R.string.notification_registeration_dialog_negative_button, new NotificationDeclineListener(this))
                            .create();

                    // Not cancelable, so the user must press a button, and the button's listener
                    // moves the flow on.
                    dialog.setCancelable(false);

                    dialog.show();
                    return true;
                }
                return false;
            }
            return false;
        }

        return false;
    }

    /**
     * Compares the stored server version (default 2) with the installed version code. FORCE_UPDATE
     * 0 is optional mode: opens are counted and the dialog shows once the count reaches
     * SHOW_UPDATE_DIALOG_AFTER_XTIMES_APP_OPEN, whose default of 0 lets every open qualify.
     * FORCE_UPDATE 1 is forced mode: the dialog shows on every open while the versions differ. Any
     * other value shows nothing. Returns whether a dialog was shown.
     */
    final boolean showUpdatePrompt() {
        boolean showDialog = false;
        int force_update_server_version = preferences.getInt("FORCE_UPDATE_SERVER_VERSION", 2);
        int force_update_local = preferences.getInt("FORCE_UPDATE", 0);
        int app_open_count = preferences.getInt("FORCE_UPDATE_APP_OPEN_COUNT", 0);
        app_open_count++;

        // Only optional mode increments the counter. Example: server 5, installed 4, threshold 3;
        // opens 1 and 2 store 1 and 2, and open 3 shows the dialog and stores 0.
        if (force_update_local == 0) {
            preferences.edit()
                    .putInt("FORCE_UPDATE_APP_OPEN_COUNT", app_open_count)
                    .commit();
        }

        if (force_update_local == 0) {
            // Any difference triggers the prompt, including a stored server version lower than the
            // installed one.
            if (force_update_server_version != appVersionCode) {
                if (app_open_count >= preferences.getInt("SHOW_UPDATE_DIALOG_AFTER_XTIMES_APP_OPEN", 0)) {
                    showDialog = true;
                }
            }
        } else if (force_update_local == 1) {
            if (force_update_server_version != appVersionCode) {
                showDialog = true;
            }
        }

        if (showDialog) {
            preferences.edit()
                    .putInt("FORCE_UPDATE_APP_OPEN_COUNT", 0)
                    .commit();

            dialog = new AlertDialog.Builder(this, R.style.MyDialogTheme)
                    .setTitle(R.string.new_version_title)
                    .setMessage((force_update_local == 1) ?
                            R.string.new_version_message_forced
                            :
                            R.string.new_version_message_not_forced
                    )
                    .setPositiveButton(R.string.new_version_positive_button_text, new UpdateAcceptListener(this))
                    .setNegativeButton((force_update_local == 1) ?
                            R.string.new_version_negative_button_text_forced
                            :
                            R.string.new_version_negative_futton_text_not_forced,
                            new UpdateDialogListener(this, force_update_local))
                    .create();

            dialog.setCancelable(false);

            dialog.show();
        }

        return showDialog;
    }

    /**
     * Posted on the layout's view with a 100 ms delay, so the content view set in onCreate must
     * exist before this is called.
     */
    final void openDramas() {
        findViewById(R.id.main_layout)
                .postDelayed(new OpenDramasRunnable(this), 100);
    }

    /**
     * enableAutoManage ties the client to this activity and sends connection failures to
     * ConnectionFailedListener. getInvitation is called with false, so it does not launch the deep
     * link itself; InviteResultCallback decides what to do with it.
     */
    final void checkAppInvite() {
        apiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, new ConnectionFailedListener(this))
                .addApi(AppInvite.API)
                .build();

        AppInvite.AppInviteApi.getInvitation(apiClient, this, false)
                .setResultCallback(new InviteResultCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        // Sent through LocalBroadcastManager before anything else, so only receivers in this
        // process registered for this action get it.
        Intent intentShutDown = new Intent();
        intentShutDown.setAction("ACTIVITY_SHUTDOWN_INTENT_ACTION");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intentShutDown);

        // On failure the exception is only printed; appVersionCode then stays 0 and differs from
        // any positive stored server version in showUpdatePrompt.
        try {
            appVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        NotificationManager nm =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Removes every notification this app has posted each time the splash opens.
        nm.cancelAll();

        preferences = getSharedPreferences("dramas_online_preferences", MODE_PRIVATE);
        preferences.edit()
                .putString("NOTIFICATIONS_DRAMA_TITLE", "")
                .commit();

        preferences.edit()
                .putString("NOTIFICATIONS_EPISODES_TITLE", "")
                .commit();

        dataLoadReceiver = new DataLoadReceiver(this);

        // Registered before the service starts, so a result broadcast sent soon after startService
        // still reaches the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                dataLoadReceiver,
                new IntentFilter("SPLASH_DATA_LOAD_INTENT_ACTION")
        );

        Intent dataLoadIntent = new Intent(this, DataSynchronizerService.class);
        dataLoadIntent.setAction("SPLASH_DATA_LOAD_INTENT_ACTION");
        startService(dataLoadIntent);
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so a prompt still open when the activity is destroyed does not outlive
        // its window.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;

        // Unregistering keeps a late load result from acting on a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dataLoadReceiver);

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        ((DramasApplication) getApplication()).decrementActivityCount();
        super.onPause();
    }

    @Override
    protected void onResume() {
        ((DramasApplication) getApplication()).incrementActivityCount();
        super.onResume();

        if (initPending) {
            initPending = false;
            checkAppInvite();
        }
    }
}
