/*
 * Boots the game with its controller kept, logs a guest in, and reads the lines logged under the
 * Umeng tag to check registration, aliases and tags. It then starts SpecifiedpushActivity three
 * times: while the game is alive, after the game is destroyed, and with a gameActivity setting
 * that names no class. Each time it checks that the click's activity finishes and what it starts.
 */
package zh.com.atigame.zero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.garlador.common.Util.MD5Util;
import com.garlador.sdk.LxxdSDK;
import com.garlador.umeng.push.SpecifiedpushActivity;
import com.welvezo.own.constant.LXContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import stubs.server.StubServers;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void registersSetsAliasesAndTagsAndNotificationClickOpensGameOnlyWhenClosed() throws Exception {
        // Booted as GameRun.boot does, keeping the controller to drive the game's lifecycle.
        StubServers.start();
        ActivityController<LxxdUnityActivity> controller = Robolectric.buildActivity(LxxdUnityActivity.class).setup();
        LxxdUnityActivity game = controller.get();
        GameRun.settle();
        GameSteps.guestLogin(game);
        // Advances the main looper clock by four seconds so delayed push work has run before the
        // log is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        // All lines for the tag are joined with newlines, so contains() finds each part wherever
        // it was logged.
        String umeng = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Umeng")) {
            umeng += item.msg + "\n";
        }
        assertTrue(umeng.contains("registered deviceToken="));
        assertTrue(umeng.contains("aliases {device="));
        // The alias UserId is the MD5 of the current account's user id, not the raw id.
        assertTrue(umeng.contains(", UserId=" + MD5Util.MD5(LXContent.currentAccount.getUserId()) + "}"));
        // onResume tags the device with the union id and sub id of lxConfigInfo.properties.
        assertTrue(umeng.contains("tags [10102001"));

        SpecifiedpushActivity click = Robolectric.buildActivity(SpecifiedpushActivity.class).setup().get();
        assertTrue(click.isFinishing());
        // While the game is running, the click starts nothing.
        assertNull(shadowOf(click).getNextStartedActivity());

        // Once the game is destroyed, the click starts LxxdUnityActivity.
        controller.pause().stop().destroy();
        click = Robolectric.buildActivity(SpecifiedpushActivity.class).setup().get();
        assertTrue(click.isFinishing());
        Intent started = shadowOf(click).getNextStartedActivity();
        assertEquals(LxxdUnityActivity.class.getName(), started.getComponent().getClassName());

        // A gameActivity that names no class opens nothing, and the click's activity still goes.
        LxxdSDK.getInstance().propertiesData = GameSteps.config("gameActivity", "com.example.NoSuchActivity");
        click = Robolectric.buildActivity(SpecifiedpushActivity.class).setup().get();
        assertTrue(click.isFinishing());
        assertNull(shadowOf(click).getNextStartedActivity());
    }
}
