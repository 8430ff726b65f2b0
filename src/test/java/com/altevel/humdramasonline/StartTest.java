/*
 * Checks that launching with no backend started still ends on the dramas screen with the bundled
 * data; the host is built directly rather than as a rule, since there is no server to stop.
 */
package com.altevel.humdramasonline;

import android.content.Intent;

import com.altevel.humdramasonline.dramas.ActivityDramas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherGoesOnToTheBundledDramasWithNoServer() {
        AppHost host = new AppHost();

        assertTrue(host.launch(new Intent()) instanceof ActivityDramas);
        // screen reads the whole window, so the last line comes after the list rows and is not a
        // drama; it alone remains when the list is empty.
        assertEquals("Silent Harbour\nAutumn Letters\nThe Tailor's Daughter\nSilent Harbour Returns\nDramas Online\n",
                host.screen());
    }
}
