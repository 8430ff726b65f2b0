package com.altevel.humdramasonline.database;

import android.os.AsyncTask;

import com.altevel.humdramasonline.database.loader.Loader;

import java.io.IOException;

import org.json.JSONException;

/**
 * Runs a Loader off the main thread. Set helper and operation before execute, or the result is
 * false and nothing is loaded; a load that throws also gives false.
 */
public class DatabaseWriteTask<T, V> extends AsyncTask<T, Boolean, Boolean> {

    private DramasDatabaseHelper helper;
    private Loader<T, V> operation;
    private DatabaseResultListener<T, V> listener;
    private T data;

    // Runs the operation against the helper; reports false when helper or operation is missing or
    // the load fails
    protected Boolean runOperation(T... params) {
        // Only the first parameter is used. With none, data keeps whatever value it already had.
        if (params.length > 0)
            data = params[0];
        if (helper != null && operation != null) {
            try {
                operation.load(helper, data);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void reset() {
        helper = null;
        listener = null;
        data = null;
        operation = null;
    }

    public void setOperation(Loader<T, V> loader) {
        this.operation = loader;
    }

    public void setListener(DatabaseResultListener<T, V> listener) {
        this.listener = listener;
    }

    public void setHelper(DramasDatabaseHelper helper) {
        this.helper = helper;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Nothing is delivered after reset() or without a listener. Data and operation are passed
        // on even when the result is false.
        if (listener != null)
            listener.onResult(result, data, operation);
    }

    @Override
    protected Boolean doInBackground(T... params) {
        return runOperation(params);
    }
}
