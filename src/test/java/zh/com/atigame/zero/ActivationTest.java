/*
 * Checks what one boot does: exactly one post to each start endpoint, the same user-centre URL in
 * the action switches of both layers, a signed init report for game 1001, and a log line showing a
 * push alias was set.
 */
package zh.com.atigame.zero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garlador.sdk.Entity.LxxdConstant;
import com.welvezo.own.constant.LXContent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stubs.server.StubServers;

/** The start activates the own SDK and the platform, reports the init and sets the push alias. */
@RunWith(RobolectricTestRunner.class)
public class ActivationTest {

    @Test
    public void bootActivatesBothLayersReportsInitAndSetsPushAlias() throws Exception {
        GameRun.boot();

        // One post each shows that booting activates each layer once and does not repeat it.
        assertEquals(1, StubServers.posted("/lxstart/api").size());
        assertEquals(1, StubServers.posted("/lxaction/start").size());
        String ucUrl = "https://api.sdk-vendor.example/lxuser/center";
        // The URL comes from the start answer, and the own layer's LXContent and the platform's
        // LxxdConstant must both hold it.
        assertEquals(ucUrl, LXContent.actionSwitch.getUcUrl());
        assertEquals(ucUrl, LxxdConstant.actionSwitch.getUcUrl());

        JSONObject init = StubServers.posted("/callback/sdkstart").get(0);
        assertEquals("1001", init.getString("game_id"));
        // Only that a signature is present is checked, not its value.
        assertFalse(init.getString("sign").isEmpty());

        // alias becomes true if any log line under that tag starts with the alias text; |= keeps
        // it true once one line is found.
        boolean alias = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Umeng")) {
            alias |= item.msg.startsWith("aliases {device=");
        }
        assertTrue(alias);
    }
}
