/*
 * Stops the stub servers after boot and drives each login path through the dialog, counting the
 * failures sent to the game and the toasts shown. The guest, QQ and account attempts share one
 * dialog. The register path reopens a dialog to check the check-user request.
 */
package zh.com.atigame.zero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvezo.own.view.LoginDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import stubs.server.StubServers;

/** With the servers down: guest, QQ, account and check-user requests fail with a message; the game is told. */
@RunWith(RobolectricTestRunner.class)
public class LoginTransportFailureTest {

    @Test
    public void unreachableServerFailsEachLoginRequest() throws Exception {
        LxxdUnityActivity game = GameRun.boot();
        // Stopped after GameRun.boot, so only the requests below meet an unreachable server.
        StubServers.stop();

        LoginDialog dialog = GameSteps.open(game);
        GameSteps.tap(dialog, "bt_fast_enter_game");
        GameRun.settle();
        assertEquals("连接服务器失败", ShadowToast.getTextOfLatestToast());
        // The QQ attempt has no toast check; only the failure count below covers it.
        GameSteps.tap(dialog, "iv_qq_login");
        GameRun.settle();
        GameSteps.tap(dialog, "bt_accont_login");
        GameSteps.type(dialog, "att_user", "player1");
        GameSteps.type(dialog, "att_pwd", "pass123");
        GameSteps.tap(dialog, "tv_login");
        GameRun.settle();
        // Exactly three failures, one per attempt, and no other message to the game.
        assertEquals(Collections.nCopies(3, "EnjoyLXSDK.OnLoginFailed()"), GameRun.unity());

        dialog = GameSteps.open(game);
        GameSteps.tap(dialog, "bt_register_account");
        GameSteps.type(dialog, "att_user_phone", "13800138000");
        // Clears earlier toasts so the toast read below can only come from the check-user request.
        ShadowToast.reset();
        GameSteps.tap(dialog, "tv_phone_register_next");
        GameRun.settle();
        assertEquals("连接服务器失败", ShadowToast.getTextOfLatestToast());
        assertTrue(GameSteps.shows(dialog, "rel_phone_register"));
    }
}
