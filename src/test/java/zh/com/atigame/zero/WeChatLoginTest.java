/*
 * Taps the WeChat icon on the login dialog, lets the entry activity that opens handle its answer,
 * and checks the server exchange and the game's login. The entry must finish, exactly one code
 * must be posted for exchange, and that code must equal one of the values carried in the entry
 * intent's extras. The game must receive a login success whose name is "wx" followed by the user
 * id.
 */
package zh.com.atigame.zero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garlador.sdk.LxxdSDK;
import com.melbelia.zerosweetyprince.wxapi.WXEntryActivity;
import com.welvezo.own.constant.LXContent;
import com.welvezo.own.view.LoginDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.StubServers;

@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

    @Test
    public void weChatAuthAnswerIsExchangedAtTheServerAndTheGameLogsIn() throws Exception {
        LxxdUnityActivity game = GameRun.boot();
        LxxdSDK.getInstance().login();
        GameRun.settle();
        LoginDialog dialog = GameRun.next(game, LoginDialog.class);

        GameRun.view(dialog, "iv_wx_login").performClick();
        // The entry activity is started from the dialog; settle lets it post the code and get the
        // answer.
        WXEntryActivity entry = GameRun.next(dialog, WXEntryActivity.class);
        GameRun.settle();

        assertTrue(entry.isFinishing());
        List<JSONObject> exchanged = StubServers.posted("/lxthird/wx");
        assertEquals(1, exchanged.size());
        // The code exchanged is the one WeChat's answer carried.
        String code = exchanged.get(0).getString("code");
        boolean carried = false;
        // The extras key that carries the code is not fixed here, so every value is compared and
        // any single match is enough.
        for (String key : entry.getIntent().getExtras().keySet()) {
            carried |= code.equals(String.valueOf(entry.getIntent().getExtras().get(key)));
        }
        assertTrue(carried);
        List<String> sent = GameRun.unity();
        // The name is built as "wx" plus the user id, and it must be the last message the game
        // got.
        assertEquals("EnjoyLXSDK.OnLoginSuccess({\"lx_user_id\":\"" + LXContent.currentAccount.getUserId()
                + "\",\"lx_user_name\":\"wx" + LXContent.currentAccount.getUserId() + "\"})", sent.get(sent.size() - 1));
        assertTrue(dialog.isFinishing());
    }
}
