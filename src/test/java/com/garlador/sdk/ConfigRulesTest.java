/*
 * Checks how LxxdSDK reads its config through propertiesData, and how a platform order maps a
 * product id. config() builds a PropertiesData from key/value pairs, installs it on the singleton
 * and returns that same singleton, so a test can swap the config again and keep asserting on its
 * earlier reference. The order test starts StubServers, sends two charges and compares the product
 * ids the server received.
 */
package com.garlador.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.garlador.common.http.HttpCallback;
import com.garlador.common.http.Response;
import com.garlador.sdk.Entity.LxxdConstant;
import com.garlador.sdk.Entity.LxxdLoginEntity;
import com.garlador.sdk.Entity.PayData;
import com.garlador.sdk.platform.PlatformOperate;
import com.garlador.sdk.utils.PropertiesData;
import com.garlador.sdk.utils.PropertiesUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServers;
import zh.com.atigame.zero.GameRun;

/** The config rules of LxxdSDK; the ProductId_ mapping of the platform order. */
@RunWith(RobolectricTestRunner.class)
public class ConfigRulesTest {

    @Test
    public void unionSubIdIsTheGamesFor1013And1018AndThePropertiesOtherwise() {
        // With union id 1013 and the game's specialUnionsubid set to "07", the game's value wins
        // over the properties' 2001.
        LxxdSDK sdk = config("user_unionid", "1013", "user_unionsubid", "2001");
        sdk.specialUnionsubid = "07";
        assertEquals("07", sdk.getUserUnionSubId());
        // " 1018 " with surrounding spaces still selects the game's value, which shows the union
        // id is trimmed before it is compared.
        config("user_unionid", " 1018 ", "user_unionsubid", "2001");
        assertEquals("07", sdk.getUserUnionSubId());
        // specialUnionsubid stays "07" from here on, so the union id alone decides between the two
        // sources: 1010 falls back to the properties' 2001.
        config("user_unionid", "1010", "user_unionsubid", "2001");
        assertEquals("2001", sdk.getUserUnionSubId());
        config("user_unionsubid", "2001");
        assertEquals("2001", sdk.getUserUnionSubId());
        // With neither key's usable value present, the result is "" rather than null.
        config("user_unionid", "1010");
        assertEquals("", sdk.getUserUnionSubId());
    }

    @Test
    public void absentKeysGiveTheDefaultsAndRequiredOnesThrow() {
        // An empty map gives the defaults: logout off and versionCode "1". gameOrientation has no
        // default and throws IllegalArgumentException.
        LxxdSDK sdk = config();
        assertFalse(sdk.getSdkHaveLogout());
        assertEquals("1", sdk.getVersionCode());
        try {
            sdk.getGameOrientation();
            fail("gameOrientation has no default");
        } catch (IllegalArgumentException expected) {
        }
        // "TRUE" in capitals still reads as true, so the boolean parse ignores case.
        config("sdkHaveLogout", "TRUE", "versionCode", "7", "gameOrientation", "1");
        assertTrue(sdk.getSdkHaveLogout());
        assertEquals("7", sdk.getVersionCode());
        assertEquals(1, sdk.getGameOrientation());

        // An app without lxConfigInfo.properties in its assets reads as one with no keys.
        Context noConfig = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            // The system AssetManager holds no lxConfigInfo.properties, so loading through this
            // context finds no file.
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        };
        // Reading from that context must behave like an empty map and give the same defaults as
        // before.
        sdk.propertiesData = PropertiesUtils.getInstance().getPropertiesData(noConfig);
        assertFalse(sdk.getSdkHaveLogout());
        assertEquals("1", sdk.getVersionCode());
    }

    /** ProductId_<id> in the properties sends "<id>@LX@<channel id>" to the platform; an unmapped id goes as it is. */
    @Test
    public void platformOrderMapsTheProductIdByTheProperties() throws Exception {
        StubServers.start();
        LxxdConstant.loginEntity = new LxxdLoginEntity();
        // Both callbacks are ignored; the test checks what the server received, not what the
        // callback reports.
        HttpCallback ignored = new HttpCallback() {
            @Override
            public void onComplete(Response response) {
            }

            @Override
            public void onError(Throwable throwable) {
            }
        };
        // gold_60 has a ProductId_ entry in the shipped properties and gems_5 has none, so one id
        // of each kind is sent.
        for (String productId : new String[] {"gold_60", "gems_5"}) {
            PayData payData = new PayData();
            payData.setProductId(productId);
            PlatformOperate.getInstance().docharge(RuntimeEnvironment.getApplication(),
                    LxxdSDK.getInstance().propertiesData.getString("gameOrderUrl"), payData, ignored);
        }
        // The charges post on background threads, and settle waits for both before the posts are
        // read.
        GameRun.settle();
        // A set is used because the order in which the two posts arrive is not asserted.
        Set<String> sent = new HashSet<String>();
        for (JSONObject order : StubServers.posted("/lxthird/orderbuilder")) {
            sent.add(order.getString("product_id"));
        }
        // gold_60 becomes "gold_60@LX@ch_gold_60", while gems_5 is sent unchanged.
        assertEquals(new HashSet<String>(Arrays.asList("gold_60@LX@ch_gold_60", "gems_5")), sent);
    }

    /**
     * pairs alternate key and value and must have even length; an odd count throws at pairs[i +
     * 1].
     */
    private static LxxdSDK config(String... pairs) {
        Map<String, String> map = new HashMap<String, String>();
        // A repeated key keeps its last value, because HashMap.put overwrites it.
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        // This replaces the shared singleton's config for everything that runs after it in this
        // JVM.
        LxxdSDK.getInstance().propertiesData = new PropertiesData(map);
        return LxxdSDK.getInstance();
    }
}
