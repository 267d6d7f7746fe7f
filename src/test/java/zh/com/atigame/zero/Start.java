/*
 * Boots the app, asks for a login as the game's script would and taps the guest button, printing
 * to standard output rather than asserting. It prints the application and activity classes, the
 * login dialog's visible views, then every message the game was sent. print walks the decor view
 * depth first, adding two spaces of indent per level and naming each view by its resource entry
 * name.
 */
package zh.com.atigame.zero;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlador.sdk.LxxdSDK;
import com.welvezo.own.view.LoginDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): boots the app from its manifest with the stand-in servers up, does the Unity
 * game's part, prints what the game is sent and what shows, then logs in as a new guest.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        LxxdUnityActivity game = GameRun.boot();
        System.out.println("== application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("== game activity: " + game.getClass().getName());

        // The game's script asks for a login.
        LxxdSDK.getInstance().login();
        GameRun.settle();
        // next returns the activity the game started, here the login dialog.
        LoginDialog dialog = GameRun.next(game, LoginDialog.class);
        System.out.println("== started: " + dialog.getClass().getName());
        System.out.println("== login dialog, what shows:");
        print(dialog.getWindow().getDecorView(), "  ");

        System.out.println("== tap 一键试玩 (guest login)");
        // Guest login needs no typed fields; settle lets its request and answer finish before the
        // messages are printed.
        GameRun.view(dialog, "bt_fast_enter_game").performClick();
        GameRun.settle();
        System.out.println("== the game was sent:");
        for (String sent : GameRun.unity()) {
            System.out.println("  " + sent);
        }
    }

    private static void print(View view, String indent) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Android app resources carry package id 0x7f, so this keeps the app's own ids and skips
        // framework ids and NO_ID.
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            // Only TextView and its subclasses, such as Button, get their text printed.
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println(indent + view.getResources().getResourceEntryName(view.getId()) + " ("
                    + view.getClass().getSimpleName() + ")" + text);
        }
        // Children are walked even when their parent printed nothing, so views inside unnamed
        // layouts still show.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
