package com.game.hl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.game.hl.stub.server.BackendServer;
import com.game.hl.stub.server.ImRelay;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Test support for the jobs: the backend stand-in, letting the app run, and following the screens it opens. */
public final class AppRun {
    private AppRun() {
    }

    /** Starts a fresh backend stand-in and points the app's server setting at it. */
    public static BackendServer server() {
        BackendServer server = BackendServer.start(0);
        System.setProperty("hl.server", server.base());
        return server;
    }

    /**
     * Starts a bare IM relay (an HttpServer with ImRelay) that knows the accounts uid -> token, and
     * points the app's server setting and IM poll (100 ms) at it.
     */
    public static HttpServer relay(Map<String, String> tokens) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ImRelay.install(server, (uid, token) -> token.equals(tokens.get(uid)));
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.setProperty("hl.server", "http://127.0.0.1:" + server.getAddress().getPort());
        System.setProperty("hl.im.poll", "100");
        return server;
    }

    /** Runs the main looper (and lets background HTTP / IM threads work) until cond holds; false after ms. */
    public static boolean until(BooleanSupplier cond, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (cond.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Lets the app run for ms. */
    public static void run(long ms) {
        until(() -> false, ms);
    }

    /** Waits up to ms for the app to start an activity of type; returns its intent or null. Others started meanwhile are skipped. */
    public static Intent started(Class<? extends Activity> type, long ms) {
        Intent[] found = new Intent[1];
        until(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                ComponentName c = next.getComponent();
                if (c != null && c.getClassName().equals(type.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        }, ms);
        return found[0];
    }

    private static final Map<Activity, ActivityController<?>> SCREENS = new WeakHashMap<>();

    /** Opens the screen the app asked for with intent, as the system would. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        SCREENS.put(screen.get(), screen);
        return screen.get();
    }

    /** The user is back on screen (opened with open) once the screens over it closed: stopped meanwhile, it is shown again. */
    public static void back(Activity screen) {
        SCREENS.get(screen).pause().stop().restart().resume();
        run(100);
    }

    /** Waits for the app to start type, then opens it; fails when it does not come. */
    public static <T extends Activity> T follow(Class<T> type, long ms) {
        Intent intent = started(type, ms);
        if (intent == null) {
            throw new AssertionError(type.getSimpleName() + " was not started");
        }
        return open(type, intent);
    }

    /** Types text into the TextView (EditText) with id. */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view with id, then runs the looper. */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + id + " on " + activity.getClass().getSimpleName());
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls the list up from its last row, as a finger would. */
    public static void pullUp(PullToRefreshListView view) {
        ListView list = view.getRefreshableView();
        list.setSelection(list.getCount() - 1);
        run(100);
        float bottom = view.getHeight() - 20;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, bottom, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, bottom - i * 40, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, bottom - 400, 0));
    }

    /**
     * Swipes the list's row at y open from the right edge and taps the rightmost of its two menu
     * buttons (each button px wide): the delete of the chat lists.
     */
    public static void swipeDelete(ListView list, float y, int button) {
        float right = list.getWidth() - 5;
        touch(list, MotionEvent.ACTION_DOWN, right, y);
        touch(list, MotionEvent.ACTION_MOVE, right - 30, y);
        touch(list, MotionEvent.ACTION_MOVE, right - 2 * button - 10, y);
        touch(list, MotionEvent.ACTION_UP, right - 2 * button - 10, y);
        touch(list, MotionEvent.ACTION_DOWN, list.getWidth() - button / 2f, y);
        touch(list, MotionEvent.ACTION_UP, list.getWidth() - button / 2f, y);
    }

    /** A finger's tap on the middle of view, sent through its window as the screen sends it. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        touch(view.getRootView(), MotionEvent.ACTION_DOWN, x, y);
        touch(view.getRootView(), MotionEvent.ACTION_UP, x, y);
    }

    /** One touch event at x, y; a lift lets the view's delayed tap handling run. */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(action == MotionEvent.ACTION_UP ? 300 : 0));
    }

    /** The text of the latest toast, or null. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
