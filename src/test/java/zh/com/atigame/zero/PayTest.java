/*
 * Calls LxxdSDK.pay with orders from GameSteps in four states: no login, guest, account with an
 * unpaid order, and the same order paid. Each time it checks the game's last message and what
 * StubServers recorded at the order and charge endpoints. payToBindPage repeats the guest's pay
 * call and returns the bind dialog it opens.
 */
package zh.com.atigame.zero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.garlador.sdk.LxxdSDK;
import com.welvezo.own.view.LoginDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.StubServers;

/** Pay needs a login, orders at the platform, then the own SDK charges; a guest binds first. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Test
    public void payOrdersThenChargesUnpaidFailsPaidSucceedsGuestMustBind() throws Exception {
        LxxdUnityActivity game = GameRun.boot();
        LxxdSDK.getInstance().pay(GameSteps.order("o1"));
        GameRun.settle();
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        // Without a login nothing is ordered at the platform.
        assertTrue(StubServers.posted("/lxthird/orderbuilder").isEmpty());

        // A guest gets the bind page; Back there, or closing it, cancels the payment.
        GameSteps.guestLogin(game);
        LoginDialog bind = payToBindPage(game);
        // Back is sent to the dialog itself as a key-down event.
        bind.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("EnjoyLXSDK.OnPayCancelled()", GameSteps.last());
        GameRun.view(payToBindPage(game), "iv_close").performClick();
        assertEquals("EnjoyLXSDK.OnPayCancelled()", GameSteps.last());
        // Two cancels in all, one for Back and one for close, so each path reports exactly once.
        assertEquals(2, GameSteps.sent("OnPayCancelled"));
        // A guest's payment never reaches the charge request.
        assertTrue(StubServers.posted("/platform/sdk/login.action").isEmpty());

        GameSteps.accountLogin(game, "payer", "secret1");
        LxxdSDK.getInstance().pay(GameSteps.order("o2"));
        GameRun.settle();
        assertEquals("EnjoyLXSDK.OnPayFailed()", GameSteps.last());
        List<JSONObject> orders = StubServers.posted("/lxthird/orderbuilder");
        // The platform order's product id joins two ids with @LX@, as in gold_60@LX@ch_gold_60,
        // while the charge below carries only gold_60.
        assertEquals("gold_60@LX@ch_gold_60", orders.get(orders.size() - 1).getString("product_id"));
        JSONObject charge = StubServers.posted("/platform/sdk/login.action").get(0);
        assertEquals("gold_60", charge.getString("product_id"));
        assertEquals("o2", charge.getString("game_orderId"));
        // The price arrives as the integer 6.
        assertEquals(6, charge.getInt("price"));

        // Once the stub marks o2 paid, paying the same order again ends in success.
        StubServers.markPaid("o2");
        LxxdSDK.getInstance().pay(GameSteps.order("o2"));
        GameRun.settle();
        assertEquals("EnjoyLXSDK.OnPaySuccess()", GameSteps.last());
    }

    /**
     * Each call pays order o1 and expects the bind dialog to open on its phone register page.
     */
    private static LoginDialog payToBindPage(LxxdUnityActivity game) throws InterruptedException {
        LxxdSDK.getInstance().pay(GameSteps.order("o1"));
        GameRun.settle();
        LoginDialog bind = GameRun.next(game, LoginDialog.class);
        assertEquals(View.VISIBLE, GameRun.view(bind, "rel_phone_register").getVisibility());
        return bind;
    }
}
