/*
 * Covers the error paths of auto login, the channel login check and pay while StubServers is
 * stopped, then a pay whose token the reset server no longer knows. An account login comes first
 * so there are a login entity and a token to reuse. The count of messages already sent to the game
 * is the baseline for showing that auto login sends none. The server stop sits in try/finally so
 * the servers restart even when an assertion fails, which the later steps and other tests need.
 */
package zh.com.atigame.zero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.garlador.sdk.Entity.LxxdConstant;
import com.garlador.sdk.LxxdSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubs.server.StubServers;

/**
 * The error paths that auto login, the channel login check and pay rest on: the servers unreachable (auto login only says so,
 * the channel check offers re-login, pay fails), and a platform order refused for a forgotten token.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerErrorsTest {

    @Test
    public void unreachableServersAndRefusedOrder() throws Exception {
        LxxdUnityActivity game = GameRun.boot();
        GameSteps.accountLogin(game, "player", "secret1");
        // Baseline: auto login must add nothing to this count.
        int sent = GameRun.unity().size();

        StubServers.stop();
        try {
            LxxdSDK.getInstance().AutoLogin();
            GameRun.settle();
            assertEquals("连接不上服务器", ShadowToast.getTextOfLatestToast());
            assertEquals(sent, GameRun.unity().size());

            Map<String, Object> channel = new HashMap<String, Object>();
            // The channel map reuses the current login's id and token; result code 4 is passed to
            // loginCallBack as a channel success.
            channel.put("user_id", LxxdConstant.loginEntity.getUserId());
            channel.put("user_token", LxxdConstant.loginEntity.getUserToken());
            LxxdSDK.getInstance().loginCallBack(4, "渠道登录成功", channel);
            GameRun.settle();
            assertNotNull(GameSteps.reLoginDialog());
            assertEquals("无法连接服务器", ShadowToast.getTextOfLatestToast());

            LxxdSDK.getInstance().pay(GameSteps.order("e1"));
            GameRun.settle();
            // A pay that cannot reach the server reaches the game as OnPayFailed.
            assertEquals("EnjoyLXSDK.OnPayFailed()", GameSteps.last());
        } finally {
            StubServers.start();
        }

        // The server forgot the session: the platform refuses the order and the own SDK never charges.
        StubServers.reset();
        LxxdSDK.getInstance().pay(GameSteps.order("e2"));
        GameRun.settle();
        // Exactly one order request arrived, because e1 was tried while the servers were down.
        assertEquals(1, StubServers.posted("/lxthird/orderbuilder").size());
        // Two failures in total: e1 while stopped and e2 refused here.
        assertEquals(2, GameSteps.sent("OnPayFailed"));
        assertTrue(StubServers.posted("/platform/sdk/login.action").isEmpty());
    }
}
