/*
 * Drives the app under Robolectric as a device would. launch resolves and starts the launcher
 * activity. run then keeps advancing the paused main looper, running started intent services,
 * starting the app's own activities and winding down finishing ones, until a pass finds nothing
 * new. Only one activity is in front, and starting another pauses and stops it. serve, when used,
 * must come before launch. The screen helpers read texts from the showing dialog, or else the
 * front activity.
 */
package com.altevel.humdramasonline;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Does Android's part for the app under Robolectric: starts the manifest's launcher activity, runs
 * each service and activity that the app starts, and lets the main looper run. Intents for other
 * apps are kept in {@link #external}. As a test rule, it stops the backend stand-in it started.
 */
public class AppHost extends ExternalResource {
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * run fills this with started intents that have no component or that name another package, in
     * start order; tests read them by index.
     */
    public final List<Intent> external = new ArrayList<>();
    /**
     * Every activity ever started stays here; run checks all of them on each pass for ones that
     * have finished but are not yet destroyed.
     */
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /**
     * The most recently started activity, read by root and run; it is null only before the first
     * start.
     */
    private ActivityController<? extends Activity> front;
    private BackendServer server;

    public AppHost() {
        // AsyncTasks run on the thread that starts them; their results come through the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Starts the backend stand-in on a copy of stubs/data (or of the folder -Dbackend.data names)
     * in which each "section.field" given takes the JSON value that follows it.
     */
    public void serve(String... changes) throws IOException {
        // backend.data picks the source folder; editing a copy in a new temporary folder leaves
        // the stubs untouched.
        File data = new File(System.getProperty("backend.data", "stubs/data"));
        File folder = Files.createTempDirectory("backend").toFile();
        Files.copy(new File(data, "episodes.json").toPath(), new File(folder, "episodes.json").toPath());
        JsonObject config = new JsonParser().parse(new String(Files.readAllBytes(new File(data, "config.json").toPath()))).getAsJsonObject();
        // changes come in pairs of a dotted path and JSON text, and an odd count throws
        // ArrayIndexOutOfBoundsException. For "app_data.data.video_views_to_ask_rate_us" and "2",
        // the inner loop walks to config.app_data.data, and add replaces the last key with the
        // number 2. A string value needs its own quotes, as in "\"ANOTHER_KEY\"".
        for (int i = 0; i < changes.length; i += 2) {
            JsonObject object = config;
            String[] path = changes[i].split("\\.");
            for (int j = 0; j < path.length - 1; j++) object = object.getAsJsonObject(path[j]);
            object.add(path[path.length - 1], new JsonParser().parse(changes[i + 1]));
        }
        try (FileWriter writer = new FileWriter(new File(folder, "config.json"))) {
            writer.write(config.toString());
        }
        server = new BackendServer(folder);
    }

    @Override
    protected void after() {
        if (server != null) server.stop();
    }

    /** Starts the launcher activity with the given intent's extras, and runs until all is done. */
    public Activity launch(Intent intent) {
        // The launcher activity is found through the package manager, so no class name is needed;
        // the given intent keeps its extras and only gets a component.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        intent.setClassName(app, app.getPackageManager().resolveActivity(main, 0).activityInfo.name);
        start(intent);
        return run();
    }

    /** Lets the main looper run, starting what the app asks for, until nothing is left to do. */
    public Activity run() {
        // Any pass can post more work, so the loop repeats while a pass ran a service, started one
        // of the app's activities or wound one down. Intents kept in external do not count as
        // work.
        for (boolean busy = true; busy; ) {
            // Advances the looper clock by one second and runs what falls due; a message with a
            // longer delay runs only if other work keeps the loop going for enough passes.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            busy = false;
            for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; busy = true) {
                // Each service runs to completion right here: create, handle the intent, destroy.
                Robolectric.buildIntentService(this.<IntentService>type(intent), intent).create().handleIntent().destroy();
            }
            for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
                // Only explicit intents for this package start here; implicit ones, such as a
                // video or store link, go to external.
                if (intent.getComponent() != null && app.getPackageName().equals(intent.getComponent().getPackageName())) {
                    start(intent);
                    busy = true;
                } else {
                    external.add(intent);
                }
            }
            for (ActivityController<? extends Activity> activity : activities) {
                // Winding down a finished activity runs its onDestroy, and with it anything that
                // method unregisters.
                if (activity.get().isFinishing() && !activity.get().isDestroyed()) {
                    leave(activity);
                    busy = true;
                }
            }
        }
        return front == null ? null : front.get();
    }

    /** Leaves the app as the Home button does: the front activity pauses and stops. */
    public void home() {
        // Unless front is finishing, leave only pauses and stops it, and it stays the front
        // activity.
        leave(front);
    }

    private void start(Intent intent) {
        // The old front is paused and stopped before the new activity is created.
        if (front != null) leave(front);
        // setup runs create, start, postCreate, resume and visible, so the new activity is on
        // screen when this returns.
        front = Robolectric.buildActivity(this.<Activity>type(intent), intent).setup();
        activities.add(front);
    }

    /** Pauses and stops the activity where it is still resumed or started; destroys it if it is finishing. */
    private static void leave(ActivityController<? extends Activity> activity) {
        // The state is read once, before any step: a resumed activity is paused and then stopped,
        // a started one is only stopped, and a created one gets neither. The cast requires the
        // activity to be a LifecycleOwner.
        Lifecycle.State state = ((LifecycleOwner) activity.get()).getLifecycle().getCurrentState();
        if (state.isAtLeast(Lifecycle.State.RESUMED)) activity.pause();
        if (state.isAtLeast(Lifecycle.State.STARTED)) activity.stop();
        if (activity.get().isFinishing() && !activity.get().isDestroyed()) activity.destroy();
    }

    @SuppressWarnings("unchecked")
    private <T> Class<T> type(Intent intent) {
        try {
            // Only explicit intents reach here; the class is loaded by the component's name, and
            // an unknown name fails the test.
            return (Class<T>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Puts another app on the device, with an activity that handles this intent. */
    public ResolveInfo install(String packageName, Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = packageName + ".Main";
        info.activityInfo.packageName = packageName;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        // After this, package manager queries for this intent include the fake activity, so the
        // app can list it or pick it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
        return info;
    }

    public SharedPreferences preferences() {
        // Mode 0 is MODE_PRIVATE, and the name matches the file that ActivityDramas opens.
        return app.getSharedPreferences("dramas_online_preferences", 0);
    }

    /** The analytics events logged so far under this name, each with its parameters. */
    public List<String> events(String name) {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            // Requiring a space after the name keeps an event from matching longer names that it
            // is a prefix of.
            if (item.msg.startsWith(name + " ")) events.add(item.msg);
        }
        return events;
    }

    /** The app's local broadcasts of this action from now on. */
    public List<Intent> broadcasts(String action) {
        final List<Intent> broadcasts = new ArrayList<>();
        // The receiver is never unregistered and sees only broadcasts sent after this call, so
        // tests call this before launch.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter(action));
        return broadcasts;
    }

    /** The showing dialog, or null. */
    public Dialog dialog() {
        // Only the most recent dialog is checked, and one that has been dismissed counts as none.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The texts that the showing dialog, or else the front activity, shows, a line each. */
    public String screen() {
        StringBuilder text = new StringBuilder();
        texts(root(), text, new ArrayList<View>());
        return text.toString();
    }

    /** The view in the showing dialog, or else the front activity, that shows this text. */
    public View find(String text) {
        List<View> found = new ArrayList<>();
        texts(root(), new StringBuilder(), found);
        for (View view : found) {
            // Matches the whole text exactly, and the first view in tree order wins, so a repeated
            // label such as "Watch now" picks the top row.
            if (((TextView) view).getText().toString().equals(text)) return view;
        }
        // The failure message includes the whole screen, to show what was there instead.
        throw new AssertionError("no \"" + text + "\" on the screen:\n" + screen());
    }

    /** Clicks the view that shows this text (or its row), and runs until all is done. */
    public Activity click(String text) {
        // find returns the text view; the loop below climbs to the nearest ancestor with a click
        // listener, stopping at the root if none has one.
        View view = find(text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        return run();
    }

    private View root() {
        Dialog dialog = dialog();
        // While a dialog is showing, the activity's texts are out of reach of screen and find.
        return dialog != null ? dialog.getWindow().getDecorView() : front.get().getWindow().getDecorView();
    }

    private static void texts(View view, StringBuilder out, List<View> found) {
        // A view that is not visible skips its whole subtree, since its children are never
        // visited.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are neither printed nor findable.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out, found);
            }
        }
    }
}
