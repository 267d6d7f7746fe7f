package zh.com.atigame.zero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.PopupWindow;

import com.welvezo.own.view.LoginDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServers;

/** Job 4: account login (empty field, wrong password, right one), then the saved-accounts popup. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    @Test
    public void accountLoginRefusesEmptyAndWrongThenLogsInAndSavesTheAccount() throws Exception {
        LxxdUnityActivity game = GameRun.boot();
        JSONObject account = StubServers.createAccount("player1", "secret1");

        LoginDialog dialog = LoginPages.open(game);
        LoginPages.tap(dialog, "bt_accont_login");
        LoginPages.type(dialog, "att_user", "player1");
        LoginPages.tap(dialog, "tv_login");
        GameRun.settle();
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServers.posted("/lxlogin/api/login").isEmpty());

        LoginPages.type(dialog, "att_pwd", "wrong");
        LoginPages.tap(dialog, "tv_login");
        GameRun.settle();
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("EnjoyLXSDK.OnLoginFailed()", LoginPages.last());
        assertFalse(dialog.isFinishing());

        LoginPages.type(dialog, "att_pwd", "secret1");
        LoginPages.tap(dialog, "tv_login");
        GameRun.settle();
        assertEquals("{\"lx_user_id\":\"" + account.getString("lx_user_id") + "\",\"lx_user_name\":\"player1\"}",
                LoginPages.loggedIn().toString());
        assertTrue(dialog.isFinishing());

        // The next login page is filled with the saved account; its popup picks it, then deletes it.
        dialog = LoginPages.open(game);
        LoginPages.tap(dialog, "bt_accont_login");
        assertEquals("player1", LoginPages.field(dialog, "att_user").getText().toString());
        LoginPages.type(dialog, "att_user", "");
        LoginPages.type(dialog, "att_pwd", "");
        tapRow(arrow(dialog), "lx_tv_name");
        assertEquals("player1", LoginPages.field(dialog, "att_user").getText().toString());
        assertEquals("secret1", LoginPages.field(dialog, "att_pwd").getText().toString());
        PopupWindow popup = arrow(dialog);
        tapRow(popup, "lx_tv_delete");
        assertFalse(popup.isShowing());
        assertSame(popup, arrow(dialog)); // nothing saved: no new popup
    }

    /** Taps the account field's arrow; the popup shown last. */
    private static PopupWindow arrow(LoginDialog dialog) {
        LoginPages.find(GameRun.view(dialog, "att_user"), "arrow").performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void tapRow(PopupWindow popup, String id) {
        ListView list = (ListView) popup.getContentView();
        LoginPages.find(list.getAdapter().getView(0, null, list), id).performClick();
    }
}
