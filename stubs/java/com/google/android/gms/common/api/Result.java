package com.google.android.gms.common.api;

/**
 * Stand-in for a Google Play services call's result, which is not served here.
 */
public interface Result {
    Status getStatus();
}
