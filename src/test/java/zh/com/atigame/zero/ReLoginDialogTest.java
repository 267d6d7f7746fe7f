/*
 * Calls LxxdSDK.tokenExpire with two codes and checks through GameSteps.reLoginDialog whether a
 * re-login alert appears. It then clicks the alert's positive button and expects a new login
 * dialog.
 */
package zh.com.atigame.zero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.widget.Button;

import com.garlador.sdk.LxxdSDK;
import com.welvezo.own.view.LoginDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The re-login dialog on token expiry; its 重试 button logs in again. */
@RunWith(RobolectricTestRunner.class)
public class ReLoginDialogTest {

    @Test
    public void tokenExpiry18ShowsReLoginWhoseRetryOpensLogin() throws Exception {
        LxxdUnityActivity game = GameRun.boot();
        // Code 17 shows no dialog, while 18 below does.
        LxxdSDK.getInstance().tokenExpire(17, "其他");
        assertNull(GameSteps.reLoginDialog());

        LxxdSDK.getInstance().tokenExpire(18, "登录已过期");
        AlertDialog dialog = GameSteps.reLoginDialog();
        assertNotNull(dialog);
        Button retry = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("重试", retry.getText().toString());
        retry.performClick();
        GameRun.settle();
        // The retry click opens the login dialog, which is fetched as the next started activity.
        assertNotNull(GameRun.next(game, LoginDialog.class));
    }
}
