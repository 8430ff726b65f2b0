/*
 * Callback given a load's success flag, its input data and the Loader that ran it.
 */
package com.altevel.humdramasonline.database;

import com.altevel.humdramasonline.database.loader.Loader;

public interface DatabaseResultListener<T,V>
{
    public void onResult(boolean result, T data, Loader<T, V> operation);
}
