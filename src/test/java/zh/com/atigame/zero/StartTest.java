/*
 * Checks that the manifest boot uses LxxdApplication and that a game login request opens
 * LoginDialog on its home view, with the home block and the guest button visible.
 */
package zh.com.atigame.zero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.garlador.sdk.LxxdApplication;
import com.garlador.sdk.LxxdSDK;
import com.welvezo.own.view.LoginDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appBootsFromManifestAndGameLoginOpensLoginDialogHome() throws Exception {
        LxxdUnityActivity game = GameRun.boot();
        assertTrue(RuntimeEnvironment.getApplication() instanceof LxxdApplication);

        LxxdSDK.getInstance().login();
        GameRun.settle();
        // next gives the activity started from the game, which must be the login dialog.
        LoginDialog dialog = GameRun.next(game, LoginDialog.class);
        assertNotNull(dialog);
        // Both the home block and the guest button must be visible, which shows the dialog opened
        // on its home view.
        assertEquals(View.VISIBLE, GameRun.view(dialog, "rel_home_center").getVisibility());
        assertEquals(View.VISIBLE, GameRun.view(dialog, "bt_fast_enter_game").getVisibility());
    }
}
