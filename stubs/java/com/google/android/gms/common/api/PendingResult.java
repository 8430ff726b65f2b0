package com.google.android.gms.common.api;

/**
 * Stand-in for a Google Play services call's pending result, which is not served here: the result
 * is known when it is made, and goes to the callback as soon as one is set.
 */
public final class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
