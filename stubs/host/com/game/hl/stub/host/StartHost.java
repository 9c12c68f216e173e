/*
 * The start host: not part of the app. It plays the launcher's and the device's part under
 * Robolectric, as the README's start command: it starts the backend stand-in server, points the
 * app's server setting (system property hl.server) at it, launches the manifest's MAIN/LAUNCHER
 * activity through the real application class, lets it run, follows each activity that the app
 * itself starts, and for each screen prints its class name and the texts it shows and saves a PNG
 * of it under target/screens/. It creates no app class itself and clicks nothing.
 */
package com.game.hl.stub.host;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;
import com.game.hl.stub.server.BackendServer;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartHost {
    private static final int MAX_SCREENS = Integer.getInteger("host.screens", 12);
    private static final long RUN_MS = Long.getLong("host.runMillis", 8000);

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(0);
        System.setProperty("hl.server", server.base());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
            String launcher = found.isEmpty() ? null : found.get(0).activityInfo.name;
            if (launcher == null) {
                throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
            }
            launch.setComponent(new ComponentName(app, launcher)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            File dir = new File("target/screens");
            dir.mkdirs();
            Intent next = launch;
            for (int n = 1; n <= MAX_SCREENS && next != null; n++) {
                Activity activity = open(next);
                run(RUN_MS);
                show(activity, n, dir);
                next = nextStarted(app);
                if (next == null && playVideosToTheEnd(activity.getWindow().getDecorView())) {
                    run(RUN_MS);
                    next = nextStarted(app);
                }
            }
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the app run: the main looper and the background threads (HTTP, IM) for a while. */
    private static void run(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** The device's media part: a playing VideoView is prepared and played to its end. */
    private static boolean playVideosToTheEnd(View view) {
        boolean played = false;
        if (view instanceof VideoView) {
            ShadowVideoView video = shadowOf((VideoView) view);
            if (video.getCurrentVideoState() == ShadowVideoView.START) {
                MediaPlayer player = new MediaPlayer();
                try {
                    Uri uri = Uri.parse(video.getVideoURIString());
                    // Every video is registered with a fixed length of 3000 ms and no preparation
                    // delay, whatever the URI points at, whereas a real MediaPlayer takes the
                    // length from the media it opens.
                    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(view.getContext(), uri),
                            new ShadowMediaPlayer.MediaInfo(3000, 0));
                    player.setDataSource(view.getContext(), uri);
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
                // The listeners get a player that has only been given its data source and was
                // never prepared or started, unlike a real VideoView, whose player has finished
                // preparing before onPrepared is called.
                if (video.getOnPreparedListener() != null) {
                    video.getOnPreparedListener().onPrepared(player);
                }
                if (video.getOnCompletionListener() != null) {
                    System.out.println("[host] the video " + video.getVideoURIString() + " played to its end");
                    video.getOnCompletionListener().onCompletion(player);
                    played = true;
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                played |= playVideosToTheEnd(group.getChildAt(i));
            }
        }
        return played;
    }

    private static Intent nextStarted(Application app) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info != null) {
                intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            } else {
                System.out.println("[host] started outside the app: " + intent);
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
        return intent;
    }

    private static void show(Activity activity, int n, File dir) throws Exception {
        View decor = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(decor, texts);
        System.out.println("[host] screen " + n + ": " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        for (String t : texts) {
            System.out.println("[host]   text: " + t);
        }
        int w = 480, h = 800;
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(bitmap));
        File png = new File(dir, String.format("%02d-%s.png", n, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[host]   png: " + png.getPath());
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
