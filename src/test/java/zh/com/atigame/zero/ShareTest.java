/*
 * Calls the game activity's onShare and answers the share picker AlertDialog, checking the message
 * the game is sent each time. Picking item 1 reports success for Wechat, the negative button
 * reports a cancel, and after the share plugin is inited with empty keys, picking item 3 reports
 * an error for QQ. last reads the newest message sent to the game.
 */
package zh.com.atigame.zero;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import com.garlador.sdk.plugin.lxSharePlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void onSharePickCancelAndUninitialisedShareReachUnity() throws Exception {
        LxxdUnityActivity game = GameRun.boot();

        game.onShare("标题", "内容", "https://game.example/share", null, null);
        // Item 1 is the Wechat choice, and its success is sent without a settle.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("EnjoyLXSDK.OnShareSuccess(Wechat)", last());

        game.onShare("标题", "内容", "https://game.example/share", null, null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The cancel result reaches the game only after queued work runs.
        GameRun.settle();
        assertEquals("EnjoyLXSDK.OnShareCancelled()", last());

        // Init as LxxdApplication does when lxConfigInfo.properties has no ShareAppKey.
        lxSharePlugin.getInstance().initShare(game, "", "");
        game.onShare("标题", "内容", "https://game.example/share", null, null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals("EnjoyLXSDK.OnShareError(QQ)", last());
    }

    private static String last() {
        List<String> sent = GameRun.unity();
        // Throws IndexOutOfBoundsException when nothing has been sent yet.
        return sent.get(sent.size() - 1);
    }
}
