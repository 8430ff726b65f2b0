package com.google.android.gms.common.api;

/**
 * Stand-in for a Google Play services call's status, which is not served here.
 */
public final class Status {
    private final boolean success;

    public Status(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
