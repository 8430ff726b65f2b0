package com.altevel.humdramasonline;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import backend.BackendServer;

/**
 * Starts the app as a user would, with the backend stand-in serving the data in stubs/data (or the
 * folder that -Dbackend.data names), and prints what the screen shows. Not a test: run it with
 * mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        BackendServer server = new BackendServer(new File(System.getProperty("backend.data", "stubs/data")));
        try {
            AppHost host = new AppHost();
            host.launch(new Intent());
            System.out.println("Screen: " + host.run().getClass().getSimpleName() + "\n" + host.screen());
        } finally {
            server.stop();
        }
    }
}
