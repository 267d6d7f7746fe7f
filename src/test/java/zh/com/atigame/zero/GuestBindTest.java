/*
 * Drives a booted game through two guest binds and checks that each ends with the guest's id
 * carrying the new name. GameSteps and GameRun log a guest in, open dialogs and tap views. bind()
 * holds the register-name steps that both paths end with. lastWindow() and touch() reach the
 * floating window through Robolectric's shadow window manager.
 */
package zh.com.atigame.zero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.garlador.sdk.LxxdSDK;
import com.welvezo.own.view.LoginDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** A guest binds a name and password, from the dialog's bind button or the floating window's upgrade button. */
@RunWith(RobolectricTestRunner.class)
public class GuestBindTest {

    @Test
    public void guestBindsFromBindButtonAndFromFloatingWindow() throws Exception {
        LxxdUnityActivity game = GameRun.boot();

        JSONObject guest = GameSteps.guestLogin(game);
        LoginDialog dialog = GameSteps.open(game);
        GameSteps.tap(dialog, "bt_bind");
        bind(dialog, "bound1", guest);

        // Logs a guest in again and takes that account's id, so the second bind is compared with
        // the account current at this point.
        guest = GameSteps.guestLogin(game);
        LxxdSDK.getInstance().showWindow(true);
        GameRun.settle();
        // A down then an up on the icon opens its panel as a newly added window, so lastWindow is
        // read again before touching the upgrade button.
        touch(lastWindow(game), MotionEvent.ACTION_DOWN);
        touch(lastWindow(game), MotionEvent.ACTION_UP);
        // Only ACTION_DOWN is sent to the upgrade button, and the dialog it opens is fetched with
        // GameRun.next.
        touch(GameSteps.find(lastWindow(game), "iv_float_accout_update"), MotionEvent.ACTION_DOWN);
        bind(GameRun.next(game, LoginDialog.class), "bound2", guest);
    }

    /** From the phone register page through the user-name page: the guest keeps its id and gets the name. */
    private static void bind(LoginDialog dialog, String name, JSONObject guest) throws Exception {
        assertTrue(GameSteps.shows(dialog, "rel_phone_register"));
        GameSteps.registerName(dialog, name, "pass123");
        // Compares the whole logged-in JSON as text, so key order and any extra field count. For
        // example, id 7 and bound1 must give {"lx_user_id":"7","lx_user_name":"bound1"}.
        assertEquals("{\"lx_user_id\":\"" + guest.getString("lx_user_id") + "\",\"lx_user_name\":\"" + name + "\"}",
                GameSteps.loggedIn().toString());
        assertTrue(dialog.isFinishing());
    }

    /** The window added last (the floating window's icon or its open panel). */
    private static View lastWindow(LxxdUnityActivity game) {
        // Robolectric keeps every view added through the activity's window manager in the order it
        // was added. The last entry is the newest window, and an empty list would throw here.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(game.getSystemService(Context.WINDOW_SERVICE))).getViews();
        return views.get(views.size() - 1);
    }

    private static void touch(View view, int action) {
        // The event has zero times, position (0, 0) and no meta state, so only the action matters
        // to these taps.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }
}
