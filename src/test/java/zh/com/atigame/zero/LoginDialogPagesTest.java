/*
 * Walks the login dialog's pages by tapping views, checking after each step which single page is
 * visible and whether return or close is offered. The dialog is opened with LxxdSDK.login()
 * directly. The test types a phone number and the stub server's SMS code to reach the last page,
 * then pops back one page at a time. tap() idles the main looper so each click's posted work has
 * run before the checks.
 */
package zh.com.atigame.zero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.garlador.sdk.LxxdSDK;
import com.welvezo.own.view.LoginDialog;
import com.welvezo.own.wight.AccountEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServers;

/** The login dialog's pages and its back stack: iv_return pops it; close shows only on the bottom page. */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogPagesTest {

    /**
     * Every page id the dialog can show. assertPage requires exactly one of them to be visible, so
     * a new page must be added here.
     */
    private static final String[] PAGES = {"rel_home_center", "rel_login_center", "rel_phone_register", "rel_phone_code", "rel_complete"};

    @Test
    public void pagesAndBackStack() throws Exception {
        LxxdUnityActivity game = GameRun.boot();
        LxxdSDK.getInstance().login();
        GameRun.settle();
        // login() opens the dialog as a new activity, which GameRun.next fetches.
        LoginDialog dialog = GameRun.next(game, LoginDialog.class);
        assertPage(dialog, "rel_home_center", false);

        tap(dialog, "bt_accont_login");
        assertPage(dialog, "rel_login_center", true);
        tap(dialog, "tv_register_game");
        assertPage(dialog, "rel_phone_register", true);
        // The user-name link reuses the login page in register mode: the register view shows and
        // the login/register row is hidden.
        tap(dialog, "tv_user_name_register");
        assertPage(dialog, "rel_login_center", true);
        assertEquals(View.VISIBLE, GameRun.view(dialog, "tv_user_register").getVisibility());
        assertEquals(View.GONE, GameRun.view(dialog, "llt_login_register").getVisibility());
        // Return from there goes back to the phone page that opened it, not to the home page.
        tap(dialog, "iv_return");
        assertPage(dialog, "rel_phone_register", true);

        // the code page, then the complete page once the code view holds the six digits
        String phone = "13800000001";
        ((AccountEditText) GameRun.view(dialog, "att_user_phone")).setText(phone);
        tap(dialog, "tv_phone_register_next");
        GameRun.settle();
        assertPage(dialog, "rel_phone_code", true);
        ((EditText) GameRun.view(dialog, "edit_text_view")).setText(StubServers.smsCode(phone));
        GameRun.settle();
        assertPage(dialog, "rel_complete", true);

        // back the way it came, each page once: code (emptied), phone, login, home
        tap(dialog, "iv_return");
        assertPage(dialog, "rel_phone_code", true);
        assertEquals("", ((EditText) GameRun.view(dialog, "edit_text_view")).getText().toString());
        tap(dialog, "iv_return");
        assertPage(dialog, "rel_phone_register", true);
        tap(dialog, "iv_return");
        assertPage(dialog, "rel_login_center", true);
        // Back on the login page after the register-mode visit, the login/register row shows
        // again.
        assertEquals(View.VISIBLE, GameRun.view(dialog, "llt_login_register").getVisibility());
        tap(dialog, "iv_return");
        assertPage(dialog, "rel_home_center", false);
        // Moving between pages sends nothing to the game.
        assertTrue(GameRun.unity().isEmpty());
    }

    /** Only {@code page} of the five pages shows; return shows when a page lies under it, close when none does. */
    private static void assertPage(LoginDialog dialog, String page, boolean canReturn) {
        for (String name : PAGES) {
            assertEquals(name, name.equals(page), GameRun.view(dialog, name).getVisibility() == View.VISIBLE);
        }
        assertEquals(canReturn, GameRun.view(dialog, "iv_return").getVisibility() == View.VISIBLE);
        assertEquals(!canReturn, GameRun.view(dialog, "iv_close").getVisibility() == View.VISIBLE);
    }

    private static void tap(LoginDialog dialog, String id) {
        // Only the main looper is idled here; steps that reach the stub server also call
        // GameRun.settle.
        GameRun.view(dialog, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
