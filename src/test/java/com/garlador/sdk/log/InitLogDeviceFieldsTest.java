/*
 * Checks that both the init report and the login report from LogCenter carry the device model as
 * devmodel and the OS release as sysver. Both values are fixed through ShadowBuild, both reports
 * are sent with the same data map, and after settling, the first body posted to each path is read.
 */
package com.garlador.sdk.log;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import stubs.server.StubServers;
import zh.com.atigame.zero.GameRun;

/** The init report carries the model as devmodel and the OS release as sysver, as the login report does. */
@RunWith(RobolectricTestRunner.class)
public class InitLogDeviceFieldsTest {

    @Test
    public void initReportSendsTheModelAsDevmodelAndTheReleaseAsSysver() throws Exception {
        StubServers.start();
        // The shadow values are set before either report is built, so both reports see them.
        ShadowBuild.setModel("Pixel T1");
        ShadowBuild.setVersionRelease("15");
        Context context = RuntimeEnvironment.getApplication();
        Map<String, String> data = new HashMap<String, String>();
        data.put("gameId", "1001");
        data.put("userId", "u1");
        // The init report is sent first, with null as the third argument, and the login report
        // follows.
        LogCenter.getInstance().initLog(context, data, null);
        LogCenter.getInstance().loginLog(context, data);
        // The reports post on background threads; settle waits for them before the posts are read.
        GameRun.settle();
        for (String path : new String[] {"/callback/sdkstart", "/callback/sdklogin"}) {
            // The path is passed as the assertion message, so a failure names which report lacked
            // the field.
            JSONObject report = StubServers.posted(path).get(0);
            assertEquals(path, "Pixel T1", report.getString("devmodel"));
            assertEquals(path, "15", report.getString("sysver"));
        }
    }
}
