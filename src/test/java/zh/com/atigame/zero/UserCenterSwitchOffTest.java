/*
 * Boots with the user-center switch at 0 and checks that both ways into the user center, the SDK
 * call and the dialog's icon, only show a toast and start no page. Toasts are reset before each
 * check so toasts from boot or login cannot satisfy the assertion.
 */
package zh.com.atigame.zero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.garlador.sdk.LxxdSDK;
import com.welvezo.own.view.LoginDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServers;

@RunWith(RobolectricTestRunner.class)
public class UserCenterSwitchOffTest {

    @Test
    public void userCenterSwitchAtZeroOpensNoPage() throws Exception {
        StubServers.setSwitch("uc_switch", 0);
        LxxdUnityActivity game = GameRun.boot();
        // Boot may toast; clearing here makes the check below see only the user-center toast.
        ShadowToast.reset();

        LxxdSDK.getInstance().userCenter();
        GameRun.settle();
        assertEquals("功能暂未开放", ShadowToast.getTextOfLatestToast());
        // No activity was started from the game.
        assertNull(shadowOf(game).getNextStartedActivity());

        LxxdSDK.getInstance().login();
        GameRun.settle();
        LoginDialog dialog = GameRun.next(game, LoginDialog.class);
        // Clears toasts shown while the login dialog opened.
        ShadowToast.reset();
        GameRun.view(dialog, "iv_user_center").performClick();
        assertEquals("功能暂未开放", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(dialog).getNextStartedActivity());
        // The dialog stays open because nothing opened in its place.
        assertFalse(dialog.isFinishing());
    }
}
