/*
 * Gson model for the app settings sent by the server: app version and force-update value, view and
 * rate-prompt thresholds, counts of app opens before notification sign-up and update dialogs, a
 * reminder interval, failure limits and two snackbar values. Every field is a boxed Integer, so a
 * key missing from the JSON gives null rather than 0. Callers must check for null before unboxing.
 */
package com.altevel.humdramasonline.retrofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppData {
    @SerializedName("app_version")
    @Expose
    private Integer appVersion;
    @SerializedName("force_update")
    @Expose
    private Integer forceUpdate;
    @SerializedName("video_view_count_after_x_seconds")
    @Expose
    private Integer videoViewCountAfterXSeconds;
    @SerializedName("video_views_to_ask_rate_us")
    @Expose
    private Integer videoViewsToAskRateUs;
    @SerializedName("show_register_for_notifications_after_xtimes_app_open")
    @Expose
    private Integer showRegisterForNotificationsAfterXTimesAppOpen;
    @SerializedName("show_update_dialog_after_xtimes_app_open")
    @Expose
    private Integer showUpdateDialogAfterXTimesAppOpen;
    @SerializedName("app_open_reminder_after_x_days")
    @Expose
    private Integer appOpenReminderAfterXDays;
    /**
     * Gson matches the annotated key case-sensitively, so "max_SSL_fail_count" must keep its
     * upper-case letters even though the field name does not.
     */
    @SerializedName("max_SSL_fail_count")
    @Expose
    private Integer maxSslFailCount;
    @SerializedName("max_fail_count")
    @Expose
    private Integer maxFailCount;
    @SerializedName("heart_pinning_is_snackbar")
    @Expose
    private Integer heartPinningIsSnackbar;
    @SerializedName("viewed_bookmark_snackbar")
    @Expose
    private Integer viewedBookmarkSnackbar;

    public Integer getHeartPinningIsSnackbar() {
        return heartPinningIsSnackbar;
    }

    public Integer getViewedBookmarkSnackbar() {
        return viewedBookmarkSnackbar;
    }

    public Integer getMaxSslFailCount() {
        return maxSslFailCount;
    }

    public Integer getMaxFailCount() {
        return maxFailCount;
    }

    public Integer getAppOpenReminderAfterXDays() {
        return appOpenReminderAfterXDays;
    }

    public Integer getAppVersion() {
        return appVersion;
    }

    public Integer getForceUpdate() {
        return forceUpdate;
    }

    public Integer getVideoViewCountAfterXSeconds() {
        return videoViewCountAfterXSeconds;
    }

    public Integer getVideoViewsToAskRateUs() {
        return videoViewsToAskRateUs;
    }

    public Integer getShowRegisterForNotificationsAfterXTimesAppOpen() {
        return showRegisterForNotificationsAfterXTimesAppOpen;
    }

    public Integer getShowUpdateDialogAfterXTimesAppOpen() {
        return showUpdateDialogAfterXTimesAppOpen;
    }

}
