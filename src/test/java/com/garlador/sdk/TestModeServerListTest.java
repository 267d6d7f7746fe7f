/*
 * Checks that initSDK called with its last argument true moves InfoCenter's server-list URL from
 * the normal host to the test host. The first assertion fixes the URL before init, so the change
 * can only come from initSDK.
 */
package com.garlador.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.garlador.sdk.log.InfoCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** initSDK's testModle picks the test server-list host (initSDK runs once a JVM: own class). */
@RunWith(RobolectricTestRunner.class)
public class TestModeServerListTest {

    @Test
    public void initSdkInTestModeSendsServerListsToTheTestHost() {
        assertEquals("https://api.gamesdk.example/lxservers/add", InfoCenter.getUrlForServerList("add"));
        // initSDK gets a real, fully set-up Activity from Robolectric.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LxxdSDK.getInstance().initSDK(activity, null, "1.0", true);
        assertEquals("https://serverlist-test.gamesdk.example/lxservers/add", InfoCenter.getUrlForServerList("add"));
    }
}
