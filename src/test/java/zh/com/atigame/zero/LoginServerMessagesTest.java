/*
 * Drives three refused requests through the login dialog and checks that each shows the server's
 * message as a toast while the dialog stays on its page. StubServers supplies the refusals: an
 * account created up front, an SMS code with one digit changed, and a reset that forgets a
 * logged-in guest.
 */
package zh.com.atigame.zero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welvezo.own.view.LoginDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServers;

/** Refusals the login pages rest on: a taken phone, a wrong SMS code, a bind whose guest the server no longer knows (101). */
@RunWith(RobolectricTestRunner.class)
public class LoginServerMessagesTest {

    @Test
    public void refusalsShowTheServerMessageAndKeepThePage() throws Exception {
        LxxdUnityActivity game = GameRun.boot();
        // The account is created before the dialog opens, so the check-user step for this number
        // is refused.
        StubServers.createAccount("13900139000", "pass123");

        LoginDialog dialog = GameSteps.open(game);
        GameSteps.tap(dialog, "bt_register_account");
        GameSteps.type(dialog, "att_user_phone", "13900139000");
        GameSteps.tap(dialog, "tv_phone_register_next");
        GameRun.settle();
        assertEquals("该账号已注册", ShadowToast.getTextOfLatestToast());
        assertTrue(GameSteps.shows(dialog, "rel_phone_register"));
        // No SMS code request is sent once the number is refused.
        assertTrue(StubServers.posted("/lxlogin/msg/captcha").isEmpty());

        GameSteps.type(dialog, "att_user_phone", "13800138000");
        GameSteps.tap(dialog, "tv_phone_register_next");
        GameRun.settle();
        String code = StubServers.smsCode("13800138000");
        // Changes only the first digit, so the entry has the right length but the wrong value. A
        // leading 1 becomes 2 and any other digit becomes 1, so 482913 becomes 182913.
        GameSteps.type(dialog, "edit_text_view", (code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        GameRun.settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(GameSteps.shows(dialog, "rel_phone_code"));
        assertFalse(GameSteps.shows(dialog, "rel_complete"));

        // A guest logs in; the server then forgets it, and its bind answers 101.
        GameSteps.guestLogin(game);
        // The reset comes after the guest login, so the client still holds the guest's token while
        // the server no longer knows it.
        StubServers.reset();
        dialog = GameSteps.open(game);
        GameSteps.tap(dialog, "bt_bind");
        GameSteps.registerName(dialog, "bound1", "pass123");
        // Exactly one bind request goes out and is refused; the dialog stays open instead of
        // finishing.
        assertEquals(1, StubServers.posted("/lxregister/api/guest2ppt").size());
        assertEquals("请点击一键试玩之后绑定", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isFinishing());
    }
}
