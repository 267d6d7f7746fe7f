/*
 * Test harness shared by the game tests. boot starts the servers and the game activity, and settle
 * drains the main looper while background requests finish. The remaining methods read what the app
 * produced: game messages from the log, the next activity from started intents, and views by
 * resource name. Everything runs on the test thread, so background answers only take effect when
 * settle idles the looper.
 */
package zh.com.atigame.zero;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServers;

/**
 * Runs the app as the game does: the stand-in servers up, the game activity booted from the
 * manifest. Each test class runs in its own JVM (see the pom), so boot once per class.
 */
public final class GameRun {

    /**
     * Only static helpers; never instantiated.
     */
    private GameRun() {
    }

    /** Starts the servers, boots LxxdUnityActivity (which calls initSDK) and lets the answers land. */
    public static LxxdUnityActivity boot() throws InterruptedException {
        StubServers.start();
        LxxdUnityActivity game = Robolectric.buildActivity(LxxdUnityActivity.class).setup().get();
        // Settling before returning lets the init requests answer before the test starts.
        settle();
        return game;
    }

    /** Runs the main looper until the background requests have answered (bounded). */
    public static void settle() throws InterruptedException {
        // Forty rounds of idle plus a 25 ms sleep give background threads about one second in
        // total. Each idle runs whatever main-thread work their answers have posted.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // A final idle runs work posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the game was sent through UnityPlayer.UnitySendMessage, oldest first. */
    public static List<String> unity() {
        List<String> sent = new ArrayList<String>();
        // Each log entry under the Unity tag is one message, kept in logging order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            sent.add(item.msg);
        }
        return sent;
    }

    /** The activity that {@code from} started last, created and shown, or null when none. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A null intent or one for a different class gives null; in both cases that intent has
        // already been consumed.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            return null;
        }
        // The activity is built from the started intent, so its extras reach it, and setup runs it
        // through to visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A view of the activity by its resource name. */
    public static View view(Activity activity, String id) {
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }
}
