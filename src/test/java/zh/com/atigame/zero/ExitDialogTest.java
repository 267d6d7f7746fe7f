/*
 * Presses back on the booted game and checks that a dialog asks whether to exit. Pressing its
 * cancel button must then close it and leave the game running.
 */
package zh.com.atigame.zero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

    // The dialog's confirm button kills the process, so no test presses it.
    @Test
    public void backAsksToExitAndCancelKeepsTheGame() throws Exception {
        LxxdUnityActivity game = GameRun.boot();

        // Only the key-down event is sent; the dialog already appears on it.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出游戏？", shadowOf(exit).getTitle().toString());
        assertTrue(exit.isShowing());
        // The confirm button's label is checked, but the button is never clicked.
        assertEquals("确定", exit.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        GameRun.settle();
        // Cancel both hides the dialog and keeps the activity from finishing.
        assertFalse(exit.isShowing());
        assertFalse(game.isFinishing());
    }
}
