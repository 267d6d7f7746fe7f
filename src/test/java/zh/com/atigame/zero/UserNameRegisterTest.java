/*
 * Opens the user-name register page from the login dialog and registers, first with a new name and
 * then with the same name again. The first register must log the user in with that name, post one
 * register report with matching user id and name, and close the dialog. The second must toast the
 * server's message, post no further report and leave the dialog open.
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

/**
 * A user-name register reaches the game as callback 16, which posts the register report, then logs in;
 * a taken name shows the server's message (callback 17: no report).
 */
@RunWith(RobolectricTestRunner.class)
public class UserNameRegisterTest {

    @Test
    public void registerReportsAndLogsInThenRefusesTakenName() throws Exception {
        LxxdUnityActivity game = GameRun.boot();

        LoginDialog dialog = register(game, "newplayer");
        // loggedIn gives the user JSON of the latest login success the game was sent.
        JSONObject user = GameSteps.loggedIn();
        assertEquals("newplayer", user.getString("lx_user_name"));
        JSONObject report = StubServers.posted("/callback/sdkregister").get(0);
        // The report ties to the same user id the game received.
        assertEquals(user.getString("lx_user_id"), report.getString("user_id"));
        assertEquals("newplayer", report.getString("user_name"));
        assertTrue(dialog.isFinishing());

        // Same name again, on a freshly opened dialog.
        dialog = register(game, "newplayer");
        assertEquals("用户名已被注册", ShadowToast.getTextOfLatestToast());
        // Still one report: the refused register posts none.
        assertEquals(1, StubServers.posted("/callback/sdkregister").size());
        assertFalse(dialog.isFinishing());
    }

    /** Home, account login, the user-name register page: types the name and a password and registers. */
    private static LoginDialog register(LxxdUnityActivity game, String name) throws Exception {
        LoginDialog dialog = GameSteps.open(game);
        GameSteps.tap(dialog, "bt_accont_login");
        GameSteps.registerName(dialog, name, "pass123");
        return dialog;
    }
}
