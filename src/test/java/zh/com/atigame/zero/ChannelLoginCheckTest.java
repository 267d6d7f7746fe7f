/*
 * Calls LxxdSDK.loginCallBack twice with a channel login result for the same user: first with the
 * token the server issued, then with one it never issued. The first must be confirmed by a signed
 * post carrying the user id before the game receives OnLoginSuccess. The second must show the
 * re-login dialog and a toast and must send the game nothing new.
 */
package zh.com.atigame.zero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garlador.sdk.LxxdSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubs.server.StubServers;

/** The channel's login result is checked with the platform server before the game hears of it. */
@RunWith(RobolectricTestRunner.class)
public class ChannelLoginCheckTest {

    @Test
    public void issuedPairLogsInAnyOtherShowsReLogin() throws Exception {
        GameRun.boot();
        JSONObject account = StubServers.createAccount("channel_user", "secret1");
        String userId = account.getString("lx_user_id");

        // Both calls pass the same code and message; only the token in the result map differs.
        LxxdSDK.getInstance().loginCallBack(4, "渠道登录成功", channelResult(userId, account.getString("lx_user_token")));
        GameRun.settle();
        JSONObject checked = StubServers.posted("/lxlogin/third").get(0);
        assertEquals(userId, checked.getString("user_id"));
        // Only that a signature field is present is checked, not its value.
        assertTrue(checked.has("signature"));
        assertEquals("EnjoyLXSDK.OnLoginSuccess({\"lx_user_id\":\"" + userId + "\",\"lx_user_name\":\"channel_user\"})",
                GameSteps.last());
        // A confirmed login leaves no re-login dialog on screen.
        assertNull(GameSteps.reLoginDialog());

        LxxdSDK.getInstance().loginCallBack(4, "渠道登录成功", channelResult(userId, "not-issued"));
        GameRun.settle();
        assertNotNull(GameSteps.reLoginDialog());
        assertTrue(ShadowToast.showedToast("登录校验失败"));
        // The success count is still one, so the rejected token never reached the game.
        assertEquals(1, GameSteps.sent("OnLoginSuccess"));
    }

    /**
     * The channel result is a map holding user_id and user_token.
     */
    private static Map<String, Object> channelResult(String userId, String token) {
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("user_id", userId);
        result.put("user_token", token);
        return result;
    }
}
