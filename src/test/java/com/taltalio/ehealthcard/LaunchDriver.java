/*
 * Drives the app's screens under Robolectric the way a device would. launch registers the splash
 * media with the shadow player and shows the manifest's launcher activity. next takes the intent
 * the app most recently started and shows it. show pauses and stops the screen in front, builds
 * and fully sets up the new activity, runs due main-thread work and records the screen. The open
 * controllers, the current activity and the shown names are shared across these calls. The portal
 * must be started before the app starts, and closeAll must run before a second launch so that the
 * next run begins with no screen in front.
 */
package com.taltalio.ehealthcard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.portal.PortalServer;

/**
 * Runs the app under Robolectric as the system and a user would: opens the launcher activity,
 * then each activity the shown one starts; records (and prints, and with a folder draws to PNG)
 * every screen shown.
 */
final class LaunchDriver {

    /** Length of res/raw/splash_video.wav, the splash the shadow MediaPlayer "plays". */
    static final int SPLASH_MS = 2000;

    /**
     * Screen names in the order they were shown. shot adds a name before it uses the list's size,
     * so the size becomes the file number: the third screen is saved as 03-Name.png.
     */
    final List<String> shown = new ArrayList<>();
    /**
     * Controllers in start order. The last one belongs to the activity in front, and show pauses
     * and stops that one before it builds the next.
     */
    private final List<ActivityController<?>> open = new ArrayList<>();
    /**
     * When null, shot only records and prints the screen and draws no PNG.
     */
    private final File shotDir;
    private Activity current;

    LaunchDriver(File shotDir) {
        this.shotDir = shotDir;
    }

    /** Starts the stand-in portal and points the app's setting at it; call before the app starts. */
    static void startPortal() {
        // The address that start returns becomes portal.baseUrl. The guide and notice URLs are
        // built from baseUrl(), so all three point at the same running server.
        System.setProperty("portal.baseUrl", PortalServer.start());
        System.setProperty("guide.url", PortalServer.baseUrl() + "/aiGuide2");
        System.setProperty("notice.url", PortalServer.baseUrl() + "/ehc-portal-web/noticeList");
    }

    /**
     * Clearing all three properties means a later run in the same JVM no longer points at a server
     * that has been stopped.
     */
    static void stopPortal() {
        PortalServer.stop();
        System.clearProperty("portal.baseUrl");
        System.clearProperty("guide.url");
        System.clearProperty("notice.url");
    }

    /** Taps the launcher icon: shows the activity of the MAIN/LAUNCHER intent. */
    Activity launch() {
        // MediaInfo(SPLASH_MS, 0) gives the splash a duration of 2000 ms and no preparation delay,
        // so the shadow player reports completion only after that much looper time has passed.
        Application app = RuntimeEnvironment.getApplication();
        // What a device's decoder would tell the player about the splash file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.splash_video),
                new ShadowMediaPlayer.MediaInfo(SPLASH_MS, 0));
        // getLaunchIntentForPackage resolves the MAIN/LAUNCHER activity from the manifest, so the
        // test follows whatever screen the manifest declares.
        return show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Lets time pass on the main thread (the splash plays, posted work runs). */
    void idle(long ms) {
        // idleFor moves the paused main looper's clock forward and runs every task that becomes
        // due. idle(0) therefore runs only the work that is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Shows the activity the app started last, if any; the one shown before goes to the back. */
    Activity next() {
        // getNextStartedActivity removes the intent it returns. A second call with no new start
        // returns null, and this method then returns null without showing anything.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : show(intent);
    }

    Activity current() {
        return current;
    }

    /** Closes every screen, as when the app's process ends. */
    void closeAll() {
        // Controllers whose activity is already destroyed are skipped so that none is destroyed
        // twice. The rest are pushed through pause, stop and destroy in start order.
        for (ActivityController<?> c : open) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        // With the list empty and current null, the next show sees no screen in front and pauses
        // nothing.
        open.clear();
        current = null;
    }

    private Activity show(Intent intent) {
        // A screen that has already called finish, such as a splash that moved on, is left alone.
        // Only a screen that stays in the back stack is paused and stopped.
        if (current != null && !current.isFinishing()) {
            open.get(open.size() - 1).pause().stop();
        }
        try {
            // The activity class is loaded from the intent's explicit component name. A
            // ClassNotFoundException is rethrown unchecked.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start, post-create and resume, and makes
            // it visible. Passing the intent lets the screen read the extras its starter put in.
            ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
            open.add(c);
            current = c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Runs the work that was posted during setup before the screen is recorded, so the shot
        // shows the laid-out state.
        idle(0);
        shot(current.getClass().getSimpleName());
        return current;
    }

    /** The guide's page fragment at a position (the ViewPager keeps its neighbours too). */
    static SwiftFragment guidePage(SwiftActivity guide, int position) {
        // The fragment manager holds the current page and its neighbours, so each fragment is
        // matched by its "position" argument. An AssertionError is thrown if that page is not
        // attached.
        for (Fragment f : guide.getSupportFragmentManager().getFragments()) {
            if (f instanceof SwiftFragment && f.getArguments().getInt("position") == position) {
                return (SwiftFragment) f;
            }
        }
        throw new AssertionError("no guide page " + position);
    }

    /** Records the current screen under a name, and draws it to NN-name.png in the folder. */
    void shot(String name) {
        shown.add(name);
        System.out.println("[start] shown: " + name);
        if (shotDir == null) {
            return;
        }
        View root = current.getWindow().getDecorView();
        // A decor view that has not been laid out reports zero size. In that case the drawing
        // falls back to 480 by 800 pixels.
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        // Measuring with EXACTLY specs and then laying out at 0,0 gives every view a size before
        // draw, even when the window never laid them out.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // mkdirs creates the folder, along with any missing parents, on the first shot.
        shotDir.mkdirs();
        File file = new File(shotDir, String.format("%02d-%s.png", shown.size(), name));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.out.println("[start]   -> " + file.getPath());
    }
}
