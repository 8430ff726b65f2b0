/*
 * Serves the unchanged stub data and launches the app through AppHost until nothing is left to
 * run. It then prints the front activity's class name and every text that the showing dialog, or
 * else the activity, displays.
 */
package com.altevel.humdramasonline;

import android.app.Activity;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a user would, with the backend stand-in serving the data in stubs/data (or in
 * the folder that -Dbackend.data names), and prints what the screen shows. Not a test: run it with
 * mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Rule
    public AppHost host = new AppHost();

    @Test
    public void launch() throws Exception {
        host.serve();
        Activity screen = host.launch(new Intent());
        System.out.println("Screen: " + screen.getClass().getSimpleName() + "\n" + host.screen());
    }
}
