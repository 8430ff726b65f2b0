/*
 * Callback that receives an Intent through its single method.
 */
package com.altevel.humdramasonline.episodes;

import android.content.Intent;

public interface IntentConsumer {
    void accept(Intent i);
}
