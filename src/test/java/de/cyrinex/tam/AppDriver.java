/*
 * The constructor prepares server, settings file and permissions. start builds each activity
 * through a controller and records it, follow pulls the next queued start request, and idleUntil
 * pumps the main looper while background threads run in real time. current always names the most
 * recently started activity, which the query helpers read, and controllers collects them all for
 * teardown. Construct first and call stop last; stop is what shuts the StubServer down.
 */
package de.cyrinex.tam;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.androidannotations.api.BackgroundExecutor;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import de.cyrinex.tam.activity.login.LoginActivity_;
import de.cyrinex.tam.activity.main.MainActivity_;
import login.EasyLoginFragment;
import stubserver.StubServer;

/**
 * Runs the app under Robolectric the way the system would: starts the stand-in back end, points the
 * app at it through Downloads/tam_server.json, grants the permissions the splash asks for, launches
 * the manifest's launcher activity and then every activity the app starts.
 */
public class AppDriver {
    public final Application app;
    public final StubServer server;
    /**
     * Every controller start has built, in start order. stop walks it to destroy those still
     * alive.
     */
    public final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    /**
     * Only start sets it, and nothing clears it when that activity finishes, so it can name a
     * closed screen.
     */
    public Activity current;

    public AppDriver() throws IOException {
        server = new StubServer();
        // start answers the base URL that is written into the settings file below.
        String baseUrl = server.start(0);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The result is ignored: it is false when the folder already exists, and the write below
        // works either way.
        downloads.mkdirs();
        Files.write(new File(downloads, "tam_server.json").toPath(),
                ("{\"tamServer\":\"" + baseUrl + "\"}").getBytes(StandardCharsets.UTF_8));
        // the app reads its server setting when it starts (tests run with a lazily created application)
        app = RuntimeEnvironment.getApplication();
        // Granted up front, so the app's permission checks see them as already granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Starts the activity the manifest names as launcher. */
    public Activity launch() {
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    public Activity start(Intent intent) {
        try {
            // The intent must carry an explicit component. asSubclass throws ClassCastException if
            // the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup drives the activity through create, start and resume until it is visible, so
            // the returned screen is fully shown.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            // Recorded so stop can still destroy screens a test has moved past.
            controllers.add(controller);
            current = controller.get();
            return current;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the next activity the app asked for, if any; answers it or null. */
    public Activity follow() {
        // getNextStartedActivity removes the intent it returns, so each started activity is
        // followed once.
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : start(next);
    }

    /** A device the back end knows (seed.json, with its account) on which the agent logs in: answers the main screen. */
    public MainActivity_ openMainScreen() {
        // Device id and account are put in place before launch, so they are there from the app's
        // first screen on.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "4711");
        AccountManager.get(app).addAccountExplicitly(new Account("TAM App", "de.cyrinex.tam"), "4711", null);
        launch();
        // Each wait allows 10 s of wall time and follows any screens started in between.
        LoginActivity_ login = awaitActivity(LoginActivity_.class, 10000);
        ((EditText) login.findViewById(R.id.login)).setText("agent");
        ((EditText) login.findViewById(R.id.password)).setText("geheim");
        login.findViewById(R.id.loginButton).performClick();
        return awaitActivity(MainActivity_.class, 10000);
    }

    /** Lets the main looper's clock run on, for the work the app posts with a delay. */
    public void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper and waits for background work until the condition holds. */
    public void idleUntil(BooleanSupplier condition, long timeoutMillis) {
        // The deadline is wall-clock time, not the looper's clock, because the background work
        // runs on real threads.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            // idle runs only tasks already due; delayed posts need idleFor.
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked before the deadline, so a condition met on the last round
            // still counts.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting in " + current);
            }
            try {
                // The pause gives background threads time to post their results. With a 10000 ms
                // timeout that allows about 500 rounds at most.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Follows started activities until one of the given type is on top. */
    public <T extends Activity> T awaitActivity(Class<T> type, long timeoutMillis) {
        // At most one started activity is followed per round. If it is of another type, the wait
        // goes on and later rounds follow the next one.
        idleUntil(() -> type.isInstance(current) || (follow() != null && type.isInstance(current)), timeoutMillis);
        return type.cast(current);
    }

    /** The texts the top activity shows, one per line. */
    public String visibleTexts() {
        StringBuilder texts = new StringBuilder();
        collectTexts(current.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // isShown is false when the view or any ancestor is hidden, so a hidden group drops its
        // whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped. EditText is a TextView, so typed input is listed too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first in child order, so lines follow the view tree from top to bottom of the
            // hierarchy.
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the top activity's window into a PNG file. */
    public void screenshot(File file) throws IOException {
        View root = current.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, which a window not yet laid out has, so
        // each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public void stop() {
        // The login screens a test leaves behind are never paused, so their easy-login polls would go on and,
        // queued one after the other (2 s each), hold up the next test's polls.
        BackgroundExecutor.cancelAll(EasyLoginFragment.POLLER_TAG, true);
        // Answers still on their way arrive first; then the screens it leaves open close as on a device, so what
        // comes later, once the back end stops, reaches no screen (and opens no error dialog in the next test).
        int[] rounds = {0};
        // The counter makes the condition true on its sixth call. That means five idle rounds with
        // 20 ms pauses and then a sixth idle, about 100 ms of real time.
        idleUntil(() -> ++rounds[0] > 5, 10000);
        for (ActivityController<? extends Activity> controller : controllers) {
            // Screens the app already destroyed are skipped. The others go through pause, stop and
            // destroy in lifecycle order.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // Stopped last, once no open screen is left to receive its late answers.
        server.stop();
    }
}
