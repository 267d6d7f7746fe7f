/*
 * Calls the user-center page's JavaScript bridge directly, through the "WVJBInterface" object that
 * the page registers on its WebView, by reflection on callHandler. A reset_pass call before any
 * login changes nothing; after a guest login it replaces the token in both account stores and
 * sends a new login success to the game. The return icon and the back key only ask the page
 * through evaluated JavaScript and leave it open, while the close_page call and the close icon
 * finish it. The Method found on the first bridge is reused on later bridges, which relies on them
 * being of the same class.
 */
package zh.com.atigame.zero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.garlador.sdk.Entity.LxxdConstant;
import com.garlador.sdk.LxxdSDK;
import com.welvezo.own.constant.LXContent;
import com.welvezo.own.view.BaseWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    @Test
    public void pageHandlersResetPassAndClosePageAndBackKeysAskThePage() throws Exception {
        LxxdUnityActivity game = GameRun.boot();
        // Before any login the page opens too; a password reset there has no account to log in.
        LxxdSDK.getInstance().userCenter();
        GameRun.settle();
        BaseWebActivity page = GameRun.next(game, BaseWebActivity.class);
        ShadowWebView web = shadowOf((WebView) GameRun.view(page, "wv_base_web"));
        // The page reaches the app through the "WVJBInterface" object: callHandler(name, data, callbackId).
        Object bridge = web.getJavascriptInterface("WVJBInterface");
        // setAccessible lets invoke work even when the bridge's class is not public.
        Method callHandler = bridge.getClass().getMethod("callHandler", String.class, String.class, String.class);
        callHandler.setAccessible(true);
        // An empty callback id: the test reads no answer from the page.
        callHandler.invoke(bridge, "reset_pass", "{\"data\":\"token-after-reset\"}", "");
        GameRun.settle();
        // Without a login there is no account to update, so nothing reaches the game and the page
        // stays open.
        assertTrue(GameRun.unity().isEmpty());
        assertFalse(page.isFinishing());

        GameSteps.guestLogin(game);
        LxxdSDK.getInstance().userCenter();
        GameRun.settle();
        page = GameRun.next(game, BaseWebActivity.class);
        web = shadowOf((WebView) GameRun.view(page, "wv_base_web"));
        bridge = web.getJavascriptInterface("WVJBInterface");
        // Baseline, so the next message the game gets can be read by index.
        int sent = GameRun.unity().size();

        callHandler.invoke(bridge, "reset_pass", "{\"data\":\"token-after-reset\"}", "");
        GameRun.settle();
        assertEquals("token-after-reset", LXContent.currentAccount.getToken());
        assertEquals("token-after-reset", LxxdConstant.loginEntity.getUserToken());
        // The reset counts as a new login: the game gets a login success with the new token in
        // place.
        assertTrue(GameRun.unity().get(sent).startsWith("EnjoyLXSDK.OnLoginSuccess("));

        GameRun.view(page, "iv_web_return").performClick();
        // The return icon does not close the page; it evaluates JavaScript that hands
        // "lxxd_page_back" to the page.
        assertTrue(web.getLastEvaluatedJavascript().contains("\"lxxd_page_back\""));
        ValueCallback<String> returned = web.getLastEvaluatedJavascriptCallback();
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(web.getLastEvaluatedJavascript().contains("\"lxxd_page_back\""));
        // The back key does the same with a new callback object, so each ask gets its own answer.
        assertNotSame(returned, web.getLastEvaluatedJavascriptCallback());
        assertFalse(page.isFinishing());

        callHandler.invoke(bridge, "close_page", "", "");
        GameRun.settle();
        // close_page from the page itself finishes the activity.
        assertTrue(page.isFinishing());

        LxxdSDK.getInstance().userCenter();
        GameRun.settle();
        page = GameRun.next(game, BaseWebActivity.class);
        // The close icon finishes the page directly, without asking it.
        GameRun.view(page, "iv_web_close").performClick();
        assertTrue(page.isFinishing());
    }
}
