/*
 * Logs in as a guest three times through GameSteps and checks the names, the tokens that
 * StubServers recorded at the guest endpoint, and the count of messages sent to the game.
 * StubServers.reset() between the second and third logins makes the stored token stale.
 */
package zh.com.atigame.zero;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.StubServers;

/** A new guest, the same guest again from the stored token, a new guest when the token is stale. */
@RunWith(RobolectricTestRunner.class)
public class GuestLoginTest {

    @Test
    public void fastEnterGameLogsInNewThenSameGuestAndReplacesStaleOne() throws Exception {
        LxxdUnityActivity game = GameRun.boot();

        JSONObject first = GameSteps.guestLogin(game);
        assertEquals("lxxd" + first.getString("lx_user_id"), first.getString("lx_user_name"));
        // The second login returns identical JSON, so the stored token led back to the same guest.
        assertEquals(first.toString(), GameSteps.guestLogin(game).toString());
        List<JSONObject> posted = StubServers.posted("/lxregister/api/guest");
        // The first request carries an empty token, and the second carries the token stored after
        // the first login.
        assertEquals("", posted.get(0).optString("user_token"));
        String token = posted.get(1).getString("user_token");

        // The server forgets the guest: its token answers 101, and a new guest is made.
        StubServers.reset();
        assertEquals("lxxd", GameSteps.guestLogin(game).getString("lx_user_name").substring(0, 4));
        posted = StubServers.posted("/lxregister/api/guest");
        // After the reset the stored token is sent first, and then a request with no token makes
        // the new guest.
        assertEquals(token, posted.get(0).getString("user_token"));
        assertEquals("", posted.get(1).optString("user_token"));
        // One entry per login in GameRun.unity(), three in all, with the stale-token attempt
        // adding no extra message.
        assertEquals(3, GameRun.unity().size());
    }
}
