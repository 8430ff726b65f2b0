package com.google.android.gms.common.api;

/**
 * Stand-in for the receiver of a Google Play services call's result, which is not served here.
 */
public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
