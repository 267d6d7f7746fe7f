/*
 * Drives the floating window over the game. showWindow(true) adds an overlay icon, tapping the
 * icon swaps in a panel, and the panel's buttons are then pressed one by one. The overlay is found
 * among the window manager's views, and each button's target is read from the game's next started
 * intent. Each press must therefore be followed by reading its intent before the next press, or
 * the intents get out of step. Logging out brings the icon back, and showWindow(false) removes the
 * overlay.
 */
package zh.com.atigame.zero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.garlador.sdk.LxxdSDK;
import com.welvezo.own.view.BaseWebActivity;
import com.welvezo.own.view.LoginDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {

    @Test
    public void showWindowShowsIconWhoseTapOpensPanelWithItsFourButtons() throws Exception {
        LxxdUnityActivity game = GameRun.boot();
        // The shadow window manager lists every view added to it, including overlays.
        ShadowWindowManagerImpl wm = Shadow.extract(game.getWindowManager());
        LxxdSDK.getInstance().showWindow(true);
        GameRun.settle();
        View icon = floating(wm);
        assertNotNull(icon);

        // A down and an up at the same point, with no move between them, count as a tap on the
        // icon.
        touch(icon, MotionEvent.ACTION_DOWN);
        touch(icon, MotionEvent.ACTION_UP);
        // After the tap, the first overlay found is the panel, not the icon.
        View panel = floating(wm);
        assertNotNull(panel.findViewById(id(game, "iv_float_logout")));

        // Before any login, the account-update button only shows a toast and starts nothing.
        press(panel, "iv_float_accout_update");
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());

        GameSteps.guestLogin(game);
        // Once logged in, the same button starts LoginDialog on the page selected by the
        // LOGIN_FLGE_PAGE extra.
        press(panel, "iv_float_accout_update");
        Intent bind = shadowOf(game).getNextStartedActivity();
        assertEquals(LoginDialog.class.getName(), bind.getComponent().getClassName());
        // getIntExtra defaults to 0, so a missing extra fails the check for 2.
        assertEquals(2, bind.getIntExtra(LoginDialog.LOGIN_FLGE_PAGE, 0));

        // Each centre button starts BaseWebActivity with its page in the url extra; page()
        // consumes one intent per press.
        press(panel, "iv_float_kefu_center");
        assertEquals("https://api.sdk-vendor.example/lxuser/service", page(game));
        press(panel, "iv_float_lxxd_center");
        assertEquals("https://api.sdk-vendor.example/lxuser/center", page(game));

        press(panel, "iv_float_logout");
        GameRun.settle();
        assertEquals("EnjoyLXSDK.OnLogoutSuccess()", GameRun.unity().get(GameRun.unity().size() - 1));
        // Logout brings back the same icon view instance that was shown first.
        assertEquals(icon, floating(wm));

        // Hiding the window must leave no overlay at all.
        LxxdSDK.getInstance().showWindow(false);
        GameRun.settle();
        assertNull(floating(wm));
    }

    /** The overlay window the floating window adds over the game, or null. */
    private static View floating(ShadowWindowManagerImpl wm) {
        // Returns the first overlay-type view and skips the game's own windows; the cast requires
        // every added view to carry WindowManager.LayoutParams.
        for (View view : wm.getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                return view;
            }
        }
        return null;
    }

    private static void touch(View view, int action) {
        // The event uses down time and event time 0, position (10, 90) and no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 90, 0));
    }

    private static void press(View panel, String name) {
        // Sends only ACTION_DOWN, so the panel buttons must react on touch-down.
        touch(panel.findViewById(id(panel.getContext(), name)), MotionEvent.ACTION_DOWN);
    }

    private static int id(Context context, String name) {
        // Returns 0 when the name is unknown.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    private static String page(LxxdUnityActivity game) {
        // getNextStartedActivity removes the intent it returns, so each call reads the next one.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }
}
