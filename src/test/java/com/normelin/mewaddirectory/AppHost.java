package com.normelin.mewaddirectory;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.normelin.mewaddirectory.model.AppController;
import com.squareup.picasso.PicassoProvider;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import mewadserver.DirectoryServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part, as a device and its installer would provide it: the replacement server with
 * the app's address setting pointing at it, a signed package, Picasso's provider; and the pumping
 * of the main looper that Robolectric leaves to the test.
 */
final class AppHost {

    private static DirectoryServer server;

    /** Call first in every test: appconstant reads the server setting when it loads. */
    static void setUp() throws IOException {
        synchronized (AppHost.class) {
            if (server == null) {
                server = new DirectoryServer();
                System.setProperty("mewad.server", server.baseUrl());
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3})};
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * Runs the main looper until done holds, for at most 15 seconds, moving Robolectric's clock on
     * with the real one so that delayed messages (such as Picasso's batched results) come due.
     */
    static void waitUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        idle();
    }

    /** Runs what is queued on the main looper, such as a dialog button's listener. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Clicks the activity's view and returns the toast that answers it. */
    static String toastAfterClick(Activity activity, int id) {
        return toastAfterClick(activity.findViewById(id));
    }

    /** Clicks the view and returns the toast that answers it. */
    static String toastAfterClick(View view) {
        int shown = ShadowToast.shownToastCount();
        view.performClick();
        waitUntil(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next activity that the given one starts, waiting for it. */
    static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The requests that the app puts on its request queue from now on. */
    static List<Request<?>> requestsQueued() {
        List<Request<?>> queued = new CopyOnWriteArrayList<>();
        AppController.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) queued.add(request);
        });
        return queued;
    }

    /** A GET to the replacement server, as the app's own calls reach it. */
    static JSONObject call(String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + pathAndQuery).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Registers an account on the server and stores it as logged in, as LoginActivity does. */
    static String logIn(String name, String email) throws Exception {
        call("api/register.php?name=" + name + "&username=" + email + "&password=secret");
        JSONObject user = call("api/login.php?username=" + email + "&password=secret")
                .getJSONArray("data").getJSONObject(0);
        prefs("login").edit()
                .putString("userid", user.getString("user_id"))
                .putString("username", user.getString("name"))
                .putString("useremail", user.getString("username")).commit();
        assertNotNull(user.getString("user_id"));
        return user.getString("user_id");
    }
}
