/*
 * Synchronizes local data with the server on a worker thread, one start intent at a time.
 * onHandleIntent caches share targets in the application, imports episodes through the database
 * helper on first run, then sends the stored section versions from buildConfigRequest to the
 * config endpoint and, depending on the returned episode version, to the bulk and delta episode
 * endpoints. Each request tries its secure call first and then its plain call, within limits read
 * from preferences. Only when config and any needed delta succeed do applyConfigResponse and
 * applyEpisodesDelta write preferences and the database; the outcome is logged and broadcast
 * either way.
 */
package com.altevel.humdramasonline.database.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.altevel.humdramasonline.application.DramasApplication;
import com.altevel.humdramasonline.database.DramasDatabaseHelper;
import com.altevel.humdramasonline.retrofit.config.ConfigApi;
import com.altevel.humdramasonline.retrofit.episodes.EpisodesApi;
import com.altevel.humdramasonline.retrofit.massepisodes.MassEpisodesApi;
import com.altevel.humdramasonline.retrofit.model.ConfigResponse;
import com.altevel.humdramasonline.retrofit.model.ConfigVersions;
import com.altevel.humdramasonline.retrofit.model.EpisodesResponse;
import com.altevel.humdramasonline.dialogs.share.ShareTarget;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import retrofit2.Response;

public class DataSynchronizerService extends IntentService {
    private DramasDatabaseHelper database;
    private SharedPreferences prefs;
    private ConfigApi configApi;
    private EpisodesApi episodesApi;
    private MassEpisodesApi massEpisodesApi;

    /**
     * Stays 0 when the package lookup in onCreate fails; it is only sent to analytics.
     */
    private int appVersion;
    private String apiKey;

    public DataSynchronizerService() {
        super("Data Synchronizer Service");
    }

    /**
     * Every key defaults to 0 when absent, so a section never synced is requested from version 0;
     * the episode key is set in onHandleIntent before this runs unless the first import failed.
     */
    private ConfigVersions buildConfigRequest() {
        ConfigVersions requestVersions = new ConfigVersions();

        requestVersions.setAdNetworkVersion(prefs.getInt("VERSION_AD_NETWORK_DATA", 0));
        requestVersions.setDramasToMergeVersion(prefs.getInt("VERSION_DRAMAS_TO_MERGE", 0));
        requestVersions.setDramasToSkipVersion(prefs.getInt("VERSION_DRAMAS_TO_SKIP", 0));
        requestVersions.setStartupAdVersion(prefs.getInt("VERSION_STARTUP_AD", 0));
        requestVersions.setVersion(prefs.getInt("VERSION_EPISODES_DELTA", 0));
        requestVersions.setNotificationConfigVersion(prefs.getInt("VERSION_NOTIFICATION_CONFIG", 0));
        requestVersions.setAppDataVersion(prefs.getInt("VERSION_APP_DATA", 0));

        return requestVersions;
    }

    /**
     * Collects share destinations from the activities that accept plain-text ACTION_SEND. The
     * email/SMS slot is filled by the first pass that matches anything: package names containing
     * inbox, then messag, then mail, then mail or sms, and every matching activity of that pass is
     * added. The labelled app entries follow in the order of the loops below, so the email/SMS
     * entries always come first.
     */
    public ArrayList<ShareTarget> getShareTargets() {
        ArrayList<ShareTarget> shareTargets = new ArrayList<>();
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.");
        shareIntent.setType("text/plain");

        List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_ALL);

        for (int i = 0; i < resInfo.size(); i++) {
            if (resInfo.get(i).activityInfo.packageName.toLowerCase().contains("inbox")) {
                shareTargets.add(new ShareTarget(resInfo.get(i).loadIcon(getPackageManager()), "Share via Email & SMS", resInfo.get(i)));
            }
        }
        if (shareTargets.size() == 0) {
            for (int i = 0; i < resInfo.size(); i++) {
                if (resInfo.get(i).activityInfo.packageName.toLowerCase().contains("messag")) {
                    shareTargets.add(new ShareTarget(resInfo.get(i).loadIcon(getPackageManager()), "Share via Email & SMS", resInfo.get(i)));
                }
            }
        }
        if (shareTargets.size() == 0) {
            for (int i = 0; i < resInfo.size(); i++) {
                if (resInfo.get(i).activityInfo.packageName.toLowerCase().contains("mail")) {
                    shareTargets.add(new ShareTarget(resInfo.get(i).loadIcon(getPackageManager()), "Share via Email & SMS", resInfo.get(i)));
                }
            }
        }
        // Any package containing mail would already have matched the previous pass, so this pass
        // can only add packages containing sms.
        if (shareTargets.size() == 0) {
            for (int i = 0; i < resInfo.size(); i++) {
                String packageName = resInfo.get(i).activityInfo.packageName.toLowerCase();
                if (packageName.contains("mail") || packageName.contains("sms")) {
                    shareTargets.add(new ShareTarget(resInfo.get(i).loadIcon(getPackageManager()), "Share via Email & SMS", resInfo.get(i)));
                }
            }
        }
        // These loops run whatever the email/SMS result was, and a package with several matching
        // activities yields one entry per activity.
        for (int i = 0; i < resInfo.size(); i++) {
            if (resInfo.get(i).activityInfo.packageName.toLowerCase().contains("whatsapp")) {
                shareTargets.add(new ShareTarget(resInfo.get(i).loadIcon(getPackageManager()), "WhatsApp", resInfo.get(i)));
            }
        }
        for (int i = 0; i < resInfo.size(); i++) {
            if (resInfo.get(i).activityInfo.packageName.toLowerCase().contains("com.facebook.orca")) {
                shareTargets.add(new ShareTarget(resInfo.get(i).loadIcon(getPackageManager()), "Messenger", resInfo.get(i)));
            }
        }
        for (int i = 0; i < resInfo.size(); i++) {
            if (resInfo.get(i).activityInfo.packageName.toLowerCase().contains("com.facebook.katana")) {
                shareTargets.add(new ShareTarget(resInfo.get(i).loadIcon(getPackageManager()), "Facebook", resInfo.get(i)));
            }
        }
        for (int i = 0; i < resInfo.size(); i++) {
            if (resInfo.get(i).activityInfo.packageName.toLowerCase().contains("skype")) {
                shareTargets.add(new ShareTarget(resInfo.get(i).loadIcon(getPackageManager()), "Skype", resInfo.get(i)));
            }
        }
        for (int i = 0; i < resInfo.size(); i++) {
            if (resInfo.get(i).activityInfo.packageName.toLowerCase().contains("twitter")) {
                shareTargets.add(new ShareTarget(resInfo.get(i).loadIcon(getPackageManager()), "Twitter", resInfo.get(i)));
            }
        }
        return shareTargets;
    }

    /**
     * Writes the config sections to preferences through one editor commit, then stores the merge
     * and skip lists in the database. Each section object must be non-null, since only its inner
     * data is checked; a missing section throws NullPointerException. Section versions are saved
     * only together with the data they cover, except the startup ad and ad network versions, which
     * are saved even when no ad was sent.
     */
    public void applyConfigResponse(ConfigResponse response) {
        SharedPreferences.Editor editor = prefs.edit();

        if (response.getAppData().getData() != null) {
            editor.putInt("FORCE_UPDATE", response.getAppData().getData().getForceUpdate());
            // The open counter is reset to the show-after-X value only when the server's app
            // version changes: stored 5 and server 6 resets it, while a repeated 6 leaves the
            // counter running. With nothing stored, 2 is compared.
            if (prefs.getInt("FORCE_UPDATE_SERVER_VERSION", 2) != response.getAppData().getData().getAppVersion()) {
                editor.putInt("FORCE_UPDATE_APP_OPEN_COUNT", response.getAppData().getData().getShowUpdateDialogAfterXTimesAppOpen());
            }
            editor.putInt("FORCE_UPDATE_SERVER_VERSION", response.getAppData().getData().getAppVersion());
            editor.putInt("UPDATE_VIEW_COUNT_AFTER_X_SECONDS", response.getAppData().getData().getVideoViewCountAfterXSeconds());
            editor.putInt("VIDEO_VIEWS_TO_ASK_RATE_US", response.getAppData().getData().getVideoViewsToAskRateUs());
            editor.putInt("SHOW_REGISTER_FOR_NOTIFICATION_AFTER_XTIMES_APP_OPEN", response.getAppData().getData().getShowRegisterForNotificationsAfterXTimesAppOpen());
            editor.putInt("SHOW_UPDATE_DIALOG_AFTER_XTIMES_APP_OPEN", response.getAppData().getData().getShowUpdateDialogAfterXTimesAppOpen());
            editor.putInt("APP_OPEN_REMINDER_AFTER_X_DAYS", response.getAppData().getData().getAppOpenReminderAfterXDays());
            editor.putInt("MAX_SSL_FAIL_COUNT", response.getAppData().getData().getMaxSslFailCount());
            editor.putInt("HEART_PINNING_IS_SNACKBAR", response.getAppData().getData().getHeartPinningIsSnackbar());
            editor.putInt("VIEWED_BOOKMARK_SNACKBAR", response.getAppData().getData().getViewedBookmarkSnackbar());
            editor.putInt("MAX_FAIL_COUNT", response.getAppData().getData().getMaxFailCount());

            editor.putInt("VERSION_APP_DATA", response.getAppData().getVersion());
        }

        if (response.getNotificationConfig().getData() != null) {
            editor.putInt("NOTIFICATION_CONFIG_ALL_TOPIC_ACTION_TAKEN", 0);
            editor.putString("NOTIFICATION_CONFIG_ALL_TOPIC", response.getNotificationConfig().getData().getAllTopic());
            editor.putInt("NOTIFICATION_CONFIG_IS_REGISTER_FOR_ALL_TOPIC", response.getNotificationConfig().getData().getRegisteredForAllTopic());
            editor.putInt("NOTIFICATION_CONFIG_IS_SEND_DRAMA_STATS", response.getNotificationConfig().getData().getSendDramaStats());

            editor.putInt("VERSION_NOTIFICATION_CONFIG", response.getNotificationConfig().getVersion());
        }

        if (response.getStartupAd().getAd() != null) {
            editor.putInt("START_UP_AD_TYPE", response.getStartupAd().getAd().getType());
            editor.putString("START_UP_AD_IMAGE_URL", response.getStartupAd().getAd().getImageUrl());
            editor.putString("START_UP_AD_TARGET_URL", response.getStartupAd().getAd().getTargetUrl());
        }
        if (response.getAdNetworkData().getBanner() != null) {
            editor.putInt("BANNER_TYPE", response.getAdNetworkData().getBanner().getType());
            editor.putString("BANNER_TOKEN", response.getAdNetworkData().getBanner().getToken());
            editor.putString("BANNER_EXTRA", response.getAdNetworkData().getBanner().getExtra());
        }
        if (response.getAdNetworkData().getInterstitial() != null) {
            editor.putInt("INTERSTITIAL_TYPE", response.getAdNetworkData().getInterstitial().getType());
            editor.putString("INTERSTITIAL_TOKEN", response.getAdNetworkData().getInterstitial().getToken());
            editor.putString("INTERSTITIAL_EXTRA", response.getAdNetworkData().getInterstitial().getExtra());
        }
        if (response.getAdNetworkData().getVideo() != null) {
            editor.putInt("VIDEO_TYPE", response.getAdNetworkData().getVideo().getType());
            editor.putString("VIDEO_TOKEN", response.getAdNetworkData().getVideo().getToken());
            editor.putString("VIDEO_EXTRA", response.getAdNetworkData().getVideo().getExtra());
        }
        editor.putInt("VERSION_STARTUP_AD", response.getStartupAd().getVersion());
        editor.putInt("VERSION_AD_NETWORK_DATA", response.getAdNetworkData().getVersion());

        // commit is synchronous, so these values are on disk before the list writes below, and a
        // failure there does not undo them.
        editor.commit();

        // The merge version advances only with a non-empty list, so an empty list keeps the stored
        // version and the section is requested again from it next time.
        if ((response.getDramasToMerge().getData() != null) && (response.getDramasToMerge().getData().size() > 0)) {
            database.saveMergeList(response.getDramasToMerge());
            prefs.edit().putInt("VERSION_DRAMAS_TO_MERGE", response.getDramasToMerge().getVersion()).commit();
        }

        if ((response.getDramasToSkip().getData() != null) && (response.getDramasToSkip().getData().size() > 0)) {
            ArrayList<String> dramasToSkip = new ArrayList<>();
            dramasToSkip.addAll(response.getDramasToSkip().getData());
            // On failure the exception is only printed and the skip version is not advanced, so
            // the same version is requested on the next sync.
            try {
                database.saveSkipList(dramasToSkip);
                prefs.edit().putInt("VERSION_DRAMAS_TO_SKIP", response.getDramasToSkip().getVersion()).commit();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A missing or empty delta leaves VERSION_EPISODES_DELTA unchanged; otherwise the episodes are
     * saved and the response's version becomes the starting point of the next request.
     */
    public void applyEpisodesDelta(EpisodesResponse deltaResponse) {
        if ((deltaResponse.getEpisodesData() != null) && (deltaResponse.getEpisodesData().size() > 0)) {
            database.saveEpisodes(deltaResponse.getEpisodesData());
            prefs.edit().putInt("VERSION_EPISODES_DELTA", deltaResponse.getVersion()).commit();
        }
    }

    @Override
    public void onCreate() {
        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        apiKey = "YOUR_API_KEY";
        // All collaborators are created before super.onCreate, and onHandleIntent depends on every
        // one of them being set.
        database = new DramasDatabaseHelper(this);
        prefs = getSharedPreferences("dramas_online_preferences", Context.MODE_PRIVATE);
        configApi = new ConfigApi();
        episodesApi = new EpisodesApi();
        massEpisodesApi = new MassEpisodesApi();
        super.onCreate();
    }

    /**
     * Runs on the IntentService worker thread, so the blocking network calls and commits below
     * stay off the UI thread, and queued intents are handled one after another.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        Response<ConfigResponse> configResponse = null;
        Response<EpisodesResponse> massEpisodesResponse = null;
        Response<EpisodesResponse> episodesResponse = null;

        // Share targets are computed once per application process and then kept in the application
        // object.
        if (((DramasApplication) getApplication()).getShareTargets() == null) {
            ((DramasApplication) getApplication()).setShareTargets(getShareTargets());
        }

        // The -1 default, unlike the 0 used in buildConfigRequest, tells a never-imported store
        // apart from one at version 0.
        boolean isEpisodesImported = prefs.getInt("VERSION_EPISODES_DELTA", -1) != -1;

        if (!isEpisodesImported) {
            try {
                int version = database.importEpisodes();
                // apply writes to disk asynchronously but updates the in-memory values at once, so
                // buildConfigRequest below already sees the imported version. If the import
                // throws, the key stays absent and the request starts from version 0.
                prefs.edit().putInt("VERSION_EPISODES_DELTA", version).apply();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        ConfigVersions requestVersions = buildConfigRequest();

        // Both limits default to 2 until the server supplies values through applyConfigResponse.
        int maxSslFailCount = prefs.getInt("MAX_SSL_FAIL_COUNT", 2);
        int maxFailCount = prefs.getInt("MAX_FAIL_COUNT", 2);

        // Remaining attempts per request: config, mass episodes, episodes
        int[] sslFailCounter = new int[]{maxSslFailCount, maxSslFailCount, maxSslFailCount};
        // With the defaults, a config request that fails both secure attempts and succeeds on the
        // first plain one ends with sslFailCounter[0] at 0 and failCounter[0] at 1, and these
        // remaining counts go to analytics. A limit of 0 or less skips that kind of call entirely.
        int[] failCounter = new int[]{maxFailCount, maxFailCount, maxFailCount};

        // Try the secure endpoint first, then fall back to the plain one
        while ((sslFailCounter[0] > 0) && ((configResponse == null) || (configResponse.body() == null))) {
            // A null response or null body counts as a failed attempt; a body carrying an error
            // stops the retries but still leaves configLoaded false.
            configResponse = configApi.fetchConfigSecure(requestVersions, apiKey);
            sslFailCounter[0]--;
        }
        while ((failCounter[0] > 0) && ((configResponse == null) || (configResponse.body() == null))) {
            configResponse = configApi.fetchConfig(requestVersions, apiKey);
            failCounter[0]--;
        }
        boolean configLoaded = ((configResponse != null) && (configResponse.body() != null) && (configResponse.body().getError() == null));

        // A large version gap is loaded in bulk before the regular delta
        if (configLoaded && ((configResponse.body().getVersion() - requestVersions.getVersion()) >= 25)) {
            // Stored version 10 and server version 40 give a gap of 30, so the bulk endpoint is
            // called; if it returns version 38, the delta below is requested from 38 instead of
            // 10.
            while ((sslFailCounter[1] > 0) && ((massEpisodesResponse == null) || (massEpisodesResponse.body() == null))) {
                massEpisodesResponse = massEpisodesApi.fetchMassEpisodesSecure(requestVersions, apiKey);
                sslFailCounter[1]--;
            }
            while ((failCounter[1] > 0) && ((massEpisodesResponse == null) || (massEpisodesResponse.body() == null))) {
                massEpisodesResponse = massEpisodesApi.fetchMassEpisodes(requestVersions, apiKey);
                failCounter[1]--;
            }
            // A failed bulk load does not fail the sync; the delta is then requested from the
            // original version.
            if ((massEpisodesResponse != null) && (massEpisodesResponse.body() != null) && (massEpisodesResponse.body().getError() == null)) {
                requestVersions.setVersion(massEpisodesResponse.body().getVersion());
            }
        }
        // The versions are boxed numbers, so intValue forces a numeric rather than a reference
        // comparison. When the bulk load already reached the server's version, no delta is
        // requested.
        if (configLoaded && (configResponse.body().getVersion().intValue() != requestVersions.getVersion().intValue())) {
            while ((sslFailCounter[2] > 0) && ((episodesResponse == null) || (episodesResponse.body() == null))) {
                episodesResponse = episodesApi.fetchEpisodesSecure(requestVersions, apiKey);
                sslFailCounter[2]--;
            }
            while ((failCounter[2] > 0) && ((episodesResponse == null) || (episodesResponse.body() == null))) {
                episodesResponse = episodesApi.fetchEpisodes(requestVersions, apiKey);
                failCounter[2]--;
            }
            // A failed delta marks the whole sync as failed, so neither the config nor the bulk
            // episodes are applied and the stored versions stay as they were, to be requested
            // again next time.
            configLoaded = (episodesResponse != null) && (episodesResponse.body() != null) && (episodesResponse.body().getError() == null);
        }
        Intent dataSynchronized = new Intent();
        // The reply reuses the incoming action, so it reaches receivers registered for the action
        // that started this sync.
        dataSynchronized.setAction(intent.getAction());
        if (configLoaded) {
            applyConfigResponse(configResponse.body());
            // Bulk episodes are applied before the delta, so when both carry episodes the stored
            // episode version ends at the delta's version.
            if (massEpisodesResponse != null && massEpisodesResponse.body() != null) {
                applyEpisodesDelta(massEpisodesResponse.body());
            }
            if (episodesResponse != null && episodesResponse.body() != null) {
                applyEpisodesDelta(episodesResponse.body());
            }
            // These analytics parameters match the failure branch except for data_load_status.
            Bundle params = new Bundle();
            params.putInt("app_version", appVersion);
            params.putInt("config_request_ssl", sslFailCounter[0]);
            params.putInt("config_request", failCounter[0]);
            params.putInt("mass_episodes_request_ssl", sslFailCounter[1]);
            params.putInt("mass_episodes_request", failCounter[1]);
            params.putInt("episodes_request_ssl", sslFailCounter[2]);
            params.putInt("episodes_request", failCounter[2]);
            params.putString("data_load_status", "success");
            FirebaseAnalytics.getInstance(this).logEvent("data_load", params);
            dataSynchronized.putExtra("success", true);
        } else {
            Bundle params = new Bundle();
            params.putInt("app_version", appVersion);
            params.putInt("config_request_ssl", sslFailCounter[0]);
            params.putInt("config_request", failCounter[0]);
            params.putInt("mass_episodes_request_ssl", sslFailCounter[1]);
            params.putInt("mass_episodes_request", failCounter[1]);
            params.putInt("episodes_request_ssl", sslFailCounter[2]);
            params.putInt("episodes_request", failCounter[2]);
            params.putString("data_load_status", "failed");
            FirebaseAnalytics.getInstance(this).logEvent("data_load", params);
            dataSynchronized.putExtra("success", false);
        }
        // LocalBroadcastManager delivers only within this app's process; the success extra tells
        // receivers whether anything was applied.
        LocalBroadcastManager.getInstance(this).sendBroadcast(dataSynchronized);
    }
}
