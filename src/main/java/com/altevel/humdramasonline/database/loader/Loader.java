/*
 * Loaders fetch a V from the database helper given a T, and getResult returns it afterwards.
 */
package com.altevel.humdramasonline.database.loader;

import com.altevel.humdramasonline.database.DramasDatabaseHelper;

import java.io.IOException;

import org.json.JSONException;

public interface Loader<T, V> {
    V load(DramasDatabaseHelper helper, T param) throws IOException, JSONException;
    V getResult();
}
