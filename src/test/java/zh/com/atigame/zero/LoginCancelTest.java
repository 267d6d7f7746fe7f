/*
 * Opens the login dialog on a booted game, taps its close view, and checks the last message sent
 * to the game and that the dialog's activity is finishing.
 */
package zh.com.atigame.zero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvezo.own.view.LoginDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Closing the login dialog tells the game the login was cancelled. */
@RunWith(RobolectricTestRunner.class)
public class LoginCancelTest {

    @Test
    public void closeButtonCancelsLogin() throws Exception {
        LxxdUnityActivity game = GameRun.boot();

        LoginDialog dialog = GameSteps.open(game);
        GameSteps.tap(dialog, "iv_close");
        // GameSteps.last() is the most recent message to the game, in Class.Method() form.
        assertEquals("EnjoyLXSDK.OnLoginCancelled()", GameSteps.last());
        assertTrue(dialog.isFinishing());
    }
}
