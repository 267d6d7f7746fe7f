/*
 * Sets union id "1" in the SDK config before boot and checks that pay is then charged by the own
 * SDK alone. No activation request is posted, no platform order is built, and the own-SDK login
 * carries the union id.
 */
package zh.com.atigame.zero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garlador.sdk.LxxdSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServers;

/** Union id "1" (set in the config before initSDK): the own SDK charges without a platform order. */
@RunWith(RobolectricTestRunner.class)
public class UnionOnePayTest {

    @Test
    public void unionOnePaysWithoutPlatformOrderOrActivation() throws Exception {
        // The config must be in place before boot, because boot runs initSDK, which reads it.
        LxxdSDK.getInstance().propertiesData = GameSteps.config("user_unionid", "1");
        LxxdUnityActivity game = GameRun.boot();
        assertTrue(StubServers.posted("/lxaction/start").isEmpty());

        GameSteps.accountLogin(game, "union_payer", "secret1");
        // Marks order u1 as paid on the server so the own SDK's charge succeeds.
        StubServers.markPaid("u1");
        LxxdSDK.getInstance().pay(GameSteps.order("u1"));
        GameRun.settle();
        assertEquals("EnjoyLXSDK.OnPaySuccess()", GameSteps.last());
        assertTrue(StubServers.posted("/lxthird/orderbuilder").isEmpty());
        // The first own-SDK login post carries union id 1 from the config.
        assertEquals("1", StubServers.posted("/platform/sdk/login.action").get(0).getString("user_unionid"));
    }
}
