/*
 * Logs a guest in, calls LxxdSDK.logout(), and checks the game's last message and the static login
 * entity.
 */
package zh.com.atigame.zero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garlador.sdk.Entity.LxxdConstant;
import com.garlador.sdk.LxxdSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game logs out after a login and is told so; the cached login is gone. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void logoutAfterLoginSendsLogoutSuccess() throws Exception {
        GameSteps.guestLogin(GameRun.boot());

        LxxdSDK.getInstance().logout();
        GameRun.settle();
        assertEquals("EnjoyLXSDK.OnLogoutSuccess()", GameSteps.last());
        // LxxdConstant.loginEntity is the static holder that the logout clears, so after it no
        // logged-in user remains.
        assertNull(LxxdConstant.loginEntity);
    }
}
