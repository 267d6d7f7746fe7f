/*
 * Boots the game, logs a guest in, and sends logout and create-role logs, then reads each report
 * StubServers recorded and checks its fields. signed() recomputes each report's sign and asserts
 * that it matches before any field is read. tracked() looks for an exact line under the TrackingIO
 * log tag.
 */
package zh.com.atigame.zero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garlador.sdk.Entity.LxxdConstant;
import com.garlador.sdk.LxxdSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import stubs.server.StubServers;

/** The init, login, register, logout and create-role reports reach the report server signed; register reaches TrackingIO. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    @Test
    public void reportsArriveWithTheirFieldsAndSign() throws Exception {
        LxxdUnityActivity game = GameRun.boot();
        // The init report goes out during boot, so it is already recorded before any login.
        JSONObject init = signed(StubServers.posted("/callback/sdkstart").get(0));
        assertEquals("1001", init.getString("game_id"));
        assertEquals("1010", init.getString("unionid"));
        assertEquals("2001", init.getString("unionsubid"));

        GameSteps.guestLogin(game);
        String userId = LxxdConstant.loginEntity.getUserId();
        JSONObject login = signed(StubServers.posted("/callback/sdklogin").get(0));
        assertEquals(userId, login.getString("user_id"));
        // A login report has type 0; the logout below uses the same endpoint with type 1.
        assertEquals("0", login.getString("type"));
        JSONObject register = signed(StubServers.posted("/callback/sdkregister").get(0));
        assertEquals(userId, register.getString("user_id"));
        assertEquals(LxxdConstant.loginEntity.getUserName(), register.getString("user_name"));
        assertTrue(tracked("register accountId=" + userId + " appKey=example-reyun-key-0001 channelId=_default_"));

        // One map feeds both calls: logoutLog gets the six ids, then the role name and user name
        // are added for createRoleLog.
        Map<String, String> role = new HashMap<String, String>();
        role.put("gameId", "1001");
        role.put("unionId", "1010");
        role.put("unionsubId", "2001");
        role.put("userId", userId);
        role.put("serverId", "s1");
        role.put("roleId", "r1");
        LxxdSDK.getInstance().logoutLog(role);
        role.put("roleName", "勇者");
        role.put("userName", LxxdConstant.loginEntity.getUserName());
        LxxdSDK.getInstance().createRoleLog(role);
        GameRun.settle();
        // The logout is the second entry at the login endpoint, after the guest login's entry.
        JSONObject logout = signed(StubServers.posted("/callback/sdklogin").get(1));
        assertEquals("1", logout.getString("type"));
        assertEquals("r1", logout.getString("role_id"));
        assertEquals("s1", logout.getString("server_id"));
        // The create-role report goes to the sdkactive endpoint.
        JSONObject created = signed(StubServers.posted("/callback/sdkactive").get(0));
        assertEquals("勇者", created.getString("role_name"));
        assertEquals(userId, created.getString("user_id"));
    }

    /** The report's sign: upper-case MD5 of its non-empty fields in key order, then the api key. */
    private static JSONObject signed(JSONObject report) throws Exception {
        // TreeMap keeps keys in natural order, which fixes the order the signed text is built in;
        // every value is read as a string.
        TreeMap<String, String> fields = new TreeMap<String, String>();
        for (Iterator<String> keys = report.keys(); keys.hasNext(); ) {
            String key = keys.next();
            fields.put(key, report.getString(key));
        }
        // The sign field is left out of the text it signs.
        fields.remove("sign");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            // Empty values are skipped together with their keys, and the first kept pair has no
            // leading &, so {a=1, b=, c=3} gives a=1&c=3.
            if (!field.getValue().isEmpty()) {
                text.append(text.length() == 0 ? "" : "&").append(field.getKey()).append("=").append(field.getValue());
            }
        }
        // The api key always comes last, after an &, however the fields sorted.
        text.append("&apikey=YOUR_API_KEY");
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
            // b & 0xff turns the signed byte into 0 to 255, so %02X gives two upper-case hex
            // digits; for example, -1 becomes FF.
            md5.append(String.format("%02X", b & 0xff));
        }
        assertEquals(md5.toString(), report.getString("sign"));
        return report;
    }

    /**
     * True only when a line under the TrackingIO tag equals the text exactly.
     */
    private static boolean tracked(String line) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TrackingIO")) {
            if (item.msg.equals(line)) {
                return true;
            }
        }
        return false;
    }
}
