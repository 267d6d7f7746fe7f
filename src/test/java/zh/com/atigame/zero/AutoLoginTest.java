/*
 * Runs AutoLogin three times with the token that a guest login left in LxxdConstant.loginEntity,
 * with the server answering differently each time. A known token logs in again. A token the server
 * has forgotten opens the login dialog without reporting a failure. An auto-login URL that answers
 * 404 tells the game the login failed and shows the status in a toast.
 */
package zh.com.atigame.zero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.garlador.sdk.Entity.LxxdConstant;
import com.garlador.sdk.LxxdSDK;
import com.welvezo.own.view.LoginDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServers;

/** Auto login with the entity a real login cached. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {

    @Test
    public void knownTokenLogsInUnknownTokenOpensLoginOtherAnswersFail() throws Exception {
        LxxdUnityActivity game = GameRun.boot();
        // The guest login caches the entity whose user id and token the auto logins reuse.
        GameSteps.guestLogin(game);
        String userId = LxxdConstant.loginEntity.getUserId();
        String token = LxxdConstant.loginEntity.getUserToken();

        LxxdSDK.getInstance().AutoLogin();
        GameRun.settle();
        assertEquals(token, StubServers.posted("/lxlogin/auto").get(0).getString("user_token"));
        // Two successes: one from the guest login and one from this auto login.
        assertEquals(2, GameSteps.sent("OnLoginSuccess"));
        assertTrue(GameSteps.last().contains("\"lx_user_id\":\"" + userId + "\""));

        // The server forgot the token (err 101): the full login opens.
        StubServers.reset();
        LxxdSDK.getInstance().AutoLogin();
        GameRun.settle();
        assertNotNull(GameRun.next(game, LoginDialog.class));
        // No failure is sent; the only sign of the rejected token is the login dialog.
        assertEquals(0, GameSteps.sent("OnLoginFailed"));

        // Any other answer (here the server has no such page): the game hears of the failure.
        LxxdSDK.getInstance().propertiesData = GameSteps.config("auto_login_url", "https://api.gamesdk.example/lxlogin/gone");
        LxxdSDK.getInstance().AutoLogin();
        GameRun.settle();
        assertEquals("EnjoyLXSDK.OnLoginFailed()", GameSteps.last());
        // The toast ends with the HTTP status from the failed answer.
        assertEquals("登录失败404", ShadowToast.getTextOfLatestToast());
    }
}
