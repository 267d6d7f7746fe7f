/*
 * Drives the login dialog's account page through three attempts with the same name: no password, a
 * wrong password, and the right one. Each tap on tv_login is followed by settle, so the server's
 * answer lands before the toast, the game messages and the dialog state are checked.
 */
package zh.com.atigame.zero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welvezo.own.view.LoginDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServers;

/** Account login (empty field, wrong password, right one); SavedAccountsTest has the saved accounts. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    @Test
    public void accountLoginRefusesEmptyAndWrongThenLogsIn() throws Exception {
        LxxdUnityActivity game = GameRun.boot();
        // The account must exist on the server before the dialog sends a login for it.
        JSONObject account = StubServers.createAccount("player1", "secret1");

        LoginDialog dialog = GameSteps.open(game);
        // bt_accont_login switches the dialog to its account page, where att_user and att_pwd are.
        GameSteps.tap(dialog, "bt_accont_login");
        GameSteps.type(dialog, "att_user", "player1");
        GameSteps.tap(dialog, "tv_login");
        GameRun.settle();
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        // No post reached the login endpoint, which shows the empty-field check happens before any
        // request.
        assertTrue(StubServers.posted("/lxlogin/api/login").isEmpty());

        // att_user still holds player1 from the first attempt, so only the password changes.
        GameSteps.type(dialog, "att_pwd", "wrong");
        GameSteps.tap(dialog, "tv_login");
        GameRun.settle();
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("EnjoyLXSDK.OnLoginFailed()", GameSteps.last());
        // After a failed login the dialog stays open for another try.
        assertFalse(dialog.isFinishing());

        GameSteps.type(dialog, "att_pwd", "secret1");
        GameSteps.tap(dialog, "tv_login");
        GameRun.settle();
        assertEquals("{\"lx_user_id\":\"" + account.getString("lx_user_id") + "\",\"lx_user_name\":\"player1\"}",
                GameSteps.loggedIn().toString());
        // After success the dialog finishes itself.
        assertTrue(dialog.isFinishing());
    }
}
