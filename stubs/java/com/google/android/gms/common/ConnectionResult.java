package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' connection outcome; the stand-in client always connects, so
 * no failure is ever reported with it.
 * The served play-services-appinvite 18.0.0 needs play-services-base 17, built on AndroidX (the
 * app is on the support library); with base 16.0.1 the invitation look-up waits for the Google
 * Play services app, which this machine lacks, and the start hangs on the splash.
 */
public final class ConnectionResult {
}
