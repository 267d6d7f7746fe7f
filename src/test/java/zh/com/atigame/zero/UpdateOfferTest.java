/*
 * Has the activation answer carry a package URI with spaces around it, boots, and confirms the
 * update dialog that appears. The confirm must start an ACTION_VIEW intent on the trimmed URI.
 */
package zh.com.atigame.zero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.garlador.sdk.update.UpdateCustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServers;

/** An activation answer with a package URI offers the update; confirm opens that URI. */
@RunWith(RobolectricTestRunner.class)
public class UpdateOfferTest {

    @Test
    public void packageUriShowsUpdateDialogAndConfirmOpensIt() throws Exception {
        // The spaces around the URI are deliberate: the intent data asserted below has none, so
        // the value is trimmed on the way.
        StubServers.setSwitch("pkg_uri", " https://store.gamesdk.example/app/1001 ");
        LxxdUnityActivity game = GameRun.boot();

        // The latest dialog after boot must be the update offer.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateCustomDialog);
        assertTrue(dialog.isShowing());
        GameSteps.find(dialog.getWindow().getDecorView(), "lxxd_btn_confirm").performClick();

        // The view intent is started from the game activity itself.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://store.gamesdk.example/app/1001", intent.getDataString());
    }
}
