/*
 * Runs the SDK in its simulation mode, where each call opens a list dialog or shows a toast
 * instead of reaching the servers. The test answers each list dialog by title and item index
 * through pick, which idles the main looper before and after so the dialog is shown and its
 * callbacks have run. Item choices map to outcomes: login 2 cancels and 0 succeeds; pay 0, 1 and 2
 * give success, failure and cancel. At the end, the full list of messages sent to the game must
 * match exactly, which shows that init, pay before login, role info and the floating window send
 * nothing.
 */
package zh.com.atigame.zero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.garlador.sdk.Entity.LxxdConstant;
import com.garlador.sdk.Entity.PayData;
import com.garlador.sdk.Entity.RoleInfo;
import com.garlador.sdk.LxxdInterfaceCenter;
import com.garlador.sdk.LxxdSDK;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServers;

/** With isBate set before the game's initSDK, every call answers through the simulation's dialogs. */
@RunWith(RobolectricTestRunner.class)
public class SimulationModeTest {

    @Test
    public void simulationDialogsReachTheGame() throws Exception {
        StubServers.start(); // the simulated login's report stays in this JVM
        // The Application has read isBate=false already; the flag is set before the game's onCreate.
        LxxdInterfaceCenter.getInstance().isBate = true;
        // The activity is built directly, not through GameRun.boot, so its initSDK sees the flag
        // set above.
        LxxdUnityActivity game = Robolectric.buildActivity(LxxdUnityActivity.class).setup().get();
        // Lets init post its simulation dialog.
        idle();

        // init: success reaches the game, whose listener opens the (simulated) user center
        pick("模拟初始化选项", 0);
        assertEquals("模拟打开用户中心", ShadowToast.getTextOfLatestToast());

        // pay before login: no dialog, a toast
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        LxxdSDK.getInstance().pay(payData());
        idle();
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

        LxxdSDK.getInstance().login();
        pick("模拟登录", 2);
        LxxdSDK.getInstance().login();
        pick("模拟登录", 0);
        // The simulated login stores the fixed token "tokenId".
        assertEquals("tokenId", LxxdConstant.loginEntity.getUserToken());

        // i = 0, 1, 2 gives pay success, failure and cancel, in that order, matching the expected
        // list below.
        for (int i = 0; i < 3; i++) {
            LxxdSDK.getInstance().pay(payData());
            pick("模拟支付", i);
        }

        RoleInfo role = new RoleInfo();
        role.setRoleId("r7");
        LxxdSDK.getInstance().sendRoleInfo(role);
        idle();
        // The role is reported as JSON; the pattern only needs roleId r7 somewhere after the
        // opening brace.
        assertTrue(ShadowToast.getTextOfLatestToast().matches("模拟角色上报信息 = \\{.*\"roleId\":\"r7\".*"));
        LxxdSDK.getInstance().showWindow(true);
        idle();
        assertEquals("打开悬浮窗", ShadowToast.getTextOfLatestToast());
        LxxdSDK.getInstance().showWindow(false);
        idle();
        assertEquals("关闭悬浮窗", ShadowToast.getTextOfLatestToast());

        LxxdSDK.getInstance().logout();
        pick("模拟注销", 0);
        // Logout item 0 clears the login entity.
        assertNull(LxxdConstant.loginEntity);

        assertEquals(Arrays.asList(
                "EnjoyLXSDK.OnLoginCancelled()",
                "EnjoyLXSDK.OnLoginSuccess({\"lx_user_id\":\"useId\"})",
                "EnjoyLXSDK.OnPaySuccess()", "EnjoyLXSDK.OnPayFailed()", "EnjoyLXSDK.OnPayCancelled()",
                "EnjoyLXSDK.OnLogoutSuccess()"), GameRun.unity());

        // exit: Back asks; cancel keeps the game (confirm ends the process)
        game.onBackPressed();
        idle();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出游戏？", shadowOf(exit).getTitle().toString());
        // The negative button is the cancel; confirm is not tapped because it ends the process.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(exit.isShowing());
        assertFalse(game.isFinishing());
        // Still six messages: the exit prompt sends nothing to the game.
        assertEquals(6, GameRun.unity().size());
    }

    /** Waits for the simulation's list dialog with this title and taps item {@code which}. */
    private static void pick(String title, int which) {
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        // clickOnItem fires the list listener; the idle after it runs whatever that listener
        // posted.
        shadowOf(dialog).clickOnItem(which);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PayData payData() {
        // Only the product id is set; the simulation needs nothing else.
        PayData payData = new PayData();
        payData.setProductId("gold_60");
        return payData;
    }
}
