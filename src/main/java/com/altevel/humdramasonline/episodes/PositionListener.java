/*
 * Callback that receives an int position through its single method.
 */
package com.altevel.humdramasonline.episodes;

public interface PositionListener {
    void onPosition(int pos);
}
