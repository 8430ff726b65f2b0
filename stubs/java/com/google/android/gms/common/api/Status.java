package com.google.android.gms.common.api;

/**
 * Stand-in for a Google Play services call's status.
 * The served play-services-appinvite 18.0.0 needs play-services-base 17, built on AndroidX (the
 * app is on the support library); with base 16.0.1 the invitation look-up waits for the Google
 * Play services app, which this machine lacks, and the start hangs on the splash.
 */
public final class Status {
    private final boolean success;

    /**
     * Boolean here; Play services' takes an int code.
     */
    public Status(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
