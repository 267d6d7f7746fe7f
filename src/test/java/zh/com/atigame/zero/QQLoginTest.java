/*
 * Taps the QQ login view in three dialogs, checking the logged-in account, the count of game
 * messages, and what StubServers recorded at the QQ exchange endpoint. The third pass points
 * LXContent.QQLogin at a path the stub does not serve.
 */
package zh.com.atigame.zero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welvezo.own.constant.LXContent;
import com.welvezo.own.view.LoginDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServers;

/** QQ login: the QQ answer is exchanged for an account, the same one on the next QQ login; a refusal is a failed login. */
@RunWith(RobolectricTestRunner.class)
public class QQLoginTest {

    @Test
    public void qqLoginExchangesOpenIdForTheSameAccountEachTime() throws Exception {
        LxxdUnityActivity game = GameRun.boot();

        LoginDialog dialog = GameSteps.open(game);
        GameSteps.tap(dialog, "iv_qq_login");
        GameRun.settle();
        JSONObject first = GameSteps.loggedIn();
        // The name is qq followed by the account id, so id 12 gives qq12.
        assertEquals("qq" + first.getString("lx_user_id"), first.getString("lx_user_name"));
        assertTrue(dialog.isFinishing());

        dialog = GameSteps.open(game);
        GameSteps.tap(dialog, "iv_qq_login");
        GameRun.settle();
        assertEquals(first.toString(), GameSteps.loggedIn().toString());
        assertEquals(2, GameRun.unity().size());
        // Both exchange requests carry the same user_name.
        assertEquals(StubServers.posted("/lxthird/qq").get(0).getString("user_name"),
                StubServers.posted("/lxthird/qq").get(1).getString("user_name"));

        // The backend refuses with an HTTP error status (here 404): the game is told, the dialog stays.
        LXContent.QQLogin = LXContent.QQLogin.replace("/lxthird/qq", "/lxthird/qq-gone");
        dialog = GameSteps.open(game);
        GameSteps.tap(dialog, "iv_qq_login");
        GameRun.settle();
        assertEquals("EnjoyLXSDK.OnLoginFailed()", GameSteps.last());
        assertFalse(dialog.isFinishing());
    }
}
