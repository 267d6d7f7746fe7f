/*
 * Checks the game's server-list calls after a guest login: adding a server posts it to the server,
 * and reading the list sends it back to the game. A read with a stale token fails and starts auto
 * login instead. Results are counted two ways: bodies posted to StubServers, and log lines under
 * tag lxxd that list exactly one server. gameParams builds the camelCase keys the game passes,
 * which the posted bodies carry under snake_case names.
 */
package zh.com.atigame.zero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garlador.sdk.Entity.LxxdConstant;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

import stubs.server.StubServers;

/** The game adds the server it entered and is sent its list back; a failed read starts auto login. */
@RunWith(RobolectricTestRunner.class)
public class ServerListTest {

    @Test
    public void addedServersComeBackFailedGetStartsAutoLogin() throws Exception {
        LxxdUnityActivity game = GameRun.boot();
        GameSteps.guestLogin(game);
        // The id and token of the guest login feed every call below.
        String userId = LxxdConstant.loginEntity.getUserId();
        String token = LxxdConstant.loginEntity.getUserToken();

        HashMap<String, String> add = gameParams(userId, token);
        add.put("serverId", "s7");
        game.actAddServerList(add);
        GameRun.settle();
        // The add answer is logged too, so one listing exists before any read.
        assertEquals(1, listed("s7"));
        JSONObject added = StubServers.posted("/lxservers/add").get(0);
        assertEquals("s7", added.getString("server_id"));
        assertEquals(userId, added.getString("user_id"));
        assertEquals("1001", added.getString("game_id"));
        assertEquals("1010", added.getString("user_unionid"));
        // Only the presence of a signature is checked here, not its value.
        assertTrue(added.has("signature"));

        game.actGetServerList(gameParams(userId, token));
        GameRun.settle();
        JSONObject asked = StubServers.posted("/lxservers/list").get(0);
        assertEquals(token, asked.getString("user_token"));
        // A read asks with the user's token and no server id.
        assertFalse(asked.has("server_id"));
        // Two listings now: the add answer and the read answer.
        assertEquals(2, listed("s7"));
        assertTrue(GameSteps.last().startsWith("EnjoyLXSDK.OnGetServerListSuccess("));
        assertTrue(GameSteps.last().contains("\"data\":[\"s7\"]"));
        assertTrue(StubServers.posted("/lxlogin/auto").isEmpty());

        // A stale token makes the read fail; auto login then posts the stored token, not "stale".
        game.actGetServerList(gameParams(userId, "stale"));
        GameRun.settle();
        assertEquals(token, StubServers.posted("/lxlogin/auto").get(0).getString("user_token"));
        // Two login successes: the guest login and the auto login.
        assertEquals(2, GameSteps.sent("OnLoginSuccess"));
        // The failed read sends no list to the game.
        assertEquals(1, GameSteps.sent("OnGetServerListSuccess"));
    }

    /** How many server-list answers (logged by the game activity) listed just this server. */
    private static int listed(String serverId) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("lxxd")) {
            // Only an answer whose data array holds exactly this one id counts, e.g. ["s7","s8"]
            // does not match for s7.
            if (item.msg.startsWith("添加服务器：") && item.msg.contains("\"data\":[\"" + serverId + "\"]")) {
                count++;
            }
        }
        return count;
    }

    /** The keys the game passes (LogCenter reads them). */
    private static HashMap<String, String> gameParams(String userId, String token) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("gameId", "1001");
        params.put("unionId", "1010");
        params.put("userId", userId);
        params.put("userToken", token);
        return params;
    }
}
