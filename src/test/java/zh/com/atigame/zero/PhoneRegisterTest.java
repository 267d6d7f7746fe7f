/*
 * Registers a phone account through the dialog pages with GameSteps, reading the SMS code from
 * StubServers. It checks the requests the stub recorded and the account that ends up logged in.
 */
package zh.com.atigame.zero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvezo.own.view.LoginDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServers;

/** Phone register: number, check user, SMS code, the code entry checks itself, password, register. */
@RunWith(RobolectricTestRunner.class)
public class PhoneRegisterTest {

    @Test
    public void phoneNumberSmsCodeAndPasswordRegisterAndLogIn() throws Exception {
        LxxdUnityActivity game = GameRun.boot();
        String phone = "13800138000";

        LoginDialog dialog = GameSteps.open(game);
        GameSteps.tap(dialog, "bt_register_account");
        assertTrue(GameSteps.shows(dialog, "rel_phone_register"));
        GameSteps.type(dialog, "att_user_phone", phone);
        GameSteps.tap(dialog, "tv_phone_register_next");
        GameRun.settle();
        // The typed number is what check-user receives as user_name.
        assertEquals(phone, StubServers.posted("/lxregister/api/checkuser").get(0).getString("user_name"));
        assertTrue(GameSteps.shows(dialog, "rel_phone_code"));
        // The code page shows the number the code was sent to.
        assertEquals(phone, GameSteps.field(dialog, "tv_phone_code").getText().toString());

        // Typing the code alone moves on; there is no next button to tap.
        GameSteps.type(dialog, "edit_text_view", StubServers.smsCode(phone));
        GameRun.settle();
        assertTrue(GameSteps.shows(dialog, "rel_complete"));
        GameSteps.type(dialog, "tv_complete_pwd", "pass123");
        GameSteps.tap(dialog, "tv_user_register_complete");
        GameRun.settle();

        JSONObject user = GameSteps.loggedIn();
        assertEquals(phone, user.getString("lx_user_name"));
        // The register report sent to the callback endpoint carries the new account's id.
        assertEquals(user.getString("lx_user_id"), StubServers.posted("/callback/sdkregister").get(0).getString("user_id"));
        assertTrue(dialog.isFinishing());
    }
}
