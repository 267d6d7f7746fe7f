package zh.com.atigame.zero;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlador.sdk.LxxdSDK;
import com.welvezo.own.view.LoginDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stubs.server.StubServers;

/**
 * The start (README): boots the app from its manifest with the stand-in servers up, does the Unity
 * game's part, prints what the game is sent and what shows, then logs in as a new guest.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        StubServers.start();
        LxxdUnityActivity game = Robolectric.buildActivity(LxxdUnityActivity.class).setup().get();
        settle();
        System.out.println("== application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("== game activity: " + game.getClass().getName());

        // The game's script asks for a login.
        LxxdSDK.getInstance().login();
        settle();
        Intent next = shadowOf(game).getNextStartedActivity();
        System.out.println("== started: " + next.getComponent().getClassName());
        LoginDialog dialog = Robolectric.buildActivity(LoginDialog.class, next).setup().get();
        System.out.println("== login dialog, what shows:");
        print(dialog.getWindow().getDecorView(), "  ");

        System.out.println("== tap 一键试玩 (guest login)");
        dialog.findViewById(dialog.getResources().getIdentifier("bt_fast_enter_game", "id", dialog.getPackageName())).performClick();
        settle();
        System.out.println("== the game was sent:");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println("  " + item.msg);
        }
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println(indent + view.getResources().getResourceEntryName(view.getId()) + " ("
                    + view.getClass().getSimpleName() + ")" + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
