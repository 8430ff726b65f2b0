package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' connection outcome, which is not served here; the stand-in
 * client always connects, so no failure is ever reported with it.
 */
public final class ConnectionResult {
}
