/*
 * Checks that the user center opens the web page with a form POST carrying the token, game and
 * union ids, device fields and a signature. The WebView's shadow is replaced by PostedWebView,
 * registered through Config, so the URL and body passed to postUrl can be read back. The body is
 * split into key and URL-decoded value pairs, the signature is removed and recomputed over the
 * sorted remaining fields, and the test compares the two. A second pass opens the same page from
 * the login dialog's icon.
 */
package zh.com.atigame.zero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.garlador.common.Util.SHA1Util;
import com.garlador.common.Util.SdkUtils;
import com.garlador.sdk.LxxdSDK;
import com.welvezo.own.constant.LXContent;
import com.welvezo.own.view.BaseWebActivity;
import com.welvezo.own.view.LoginDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = UserCenterTest.PostedWebView.class)
public class UserCenterTest {

    /** ShadowWebView that keeps what postUrl was given (Robolectric's own drops it). */
    @Implements(WebView.class)
    public static class PostedWebView extends ShadowWebView {
        /**
         * Both fields stay null until postUrl is called.
         */
        String url;
        String data;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            this.url = url;
            // The body bytes are decoded with the platform default charset.
            this.data = new String(postData);
        }
    }

    @Test
    public void userCenterAndDialogIconOpenCenterPagePostingTokenAndSignedDeviceFields() throws Exception {
        // A model name with spaces and a plus, as many have; the server reads the form decoded.
        ShadowBuild.setModel("Redmi Note 12 Pro+");
        LxxdUnityActivity game = GameRun.boot();
        GameSteps.guestLogin(game);

        LxxdSDK.getInstance().userCenter();
        GameRun.settle();
        PostedWebView web = Shadow.extract(GameRun.view(GameRun.next(game, BaseWebActivity.class), "wv_base_web"));
        assertEquals("https://api.sdk-vendor.example/lxuser/center", web.url);
        Map<String, Object> form = new HashMap<String, Object>();
        // Each pair is split at its first '=', so a value may itself contain '='.
        for (String pair : web.data.split("&")) {
            // URLDecoder turns a raw '+' into a space, so the model assertion holds only if the
            // plus was sent as %2B.
            form.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
        }
        assertEquals("Redmi Note 12 Pro+", form.get("user_devmodel"));
        assertEquals(LXContent.currentAccount.getToken(), form.get("user_token"));
        assertEquals("1001", form.get("game_id"));
        assertEquals("1010", form.get("user_unionid"));
        assertEquals("android", form.get("user_devtype"));
        // The signature is taken out first because it is computed over every other field: an
        // HMAC-SHA1 of the key-sorted form with the key from LXXD_SIGN_KEY.
        String signature = (String) form.remove("signature");
        assertEquals(SHA1Util.HmacSHA1Encrypt(SdkUtils.sortMapByKey(form), System.getenv("LXXD_SIGN_KEY")), signature);

        LxxdSDK.getInstance().login();
        GameRun.settle();
        LoginDialog dialog = GameRun.next(game, LoginDialog.class);
        GameRun.view(dialog, "iv_user_center").performClick();
        // This time the page is started from the login dialog, not from the game.
        web = Shadow.extract(GameRun.view(GameRun.next(dialog, BaseWebActivity.class), "wv_base_web"));
        assertEquals("https://api.sdk-vendor.example/lxuser/center", web.url);
        // The raw body is searched, so the token must appear unencoded.
        assertTrue(web.data.contains("user_token=" + LXContent.currentAccount.getToken()));
        // The dialog closes once the page opens.
        assertTrue(dialog.isFinishing());
    }
}
