package zh.com.atigame.zero;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.garlador.sdk.Entity.PayData;
import com.garlador.sdk.LxxdSDK;
import com.garlador.sdk.utils.PropertiesData;
import com.garlador.sdk.utils.PropertiesUtils;
import com.welvezo.own.view.LoginDialog;
import com.welvezo.own.wight.AccountEditText;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

import stubs.server.StubServers;

/**
 * Steps the login, pay, server-list and error-path tests share: the player's logins, the game's
 * order, what the game was sent last, the re-login dialog, and the shipped config with a key changed.
 */
final class GameSteps {

    private GameSteps() {
    }

    /** The game's login call, then the dialog's "fast enter game" button. */
    static void guestLogin(LxxdUnityActivity game) throws InterruptedException {
        GameRun.view(openLogin(game), "bt_fast_enter_game").performClick();
        GameRun.settle();
    }

    /** An account the store issued, logged in on the dialog's account page with its name and password typed. */
    static void accountLogin(LxxdUnityActivity game, String name, String password) throws InterruptedException {
        StubServers.createAccount(name, password);
        LoginDialog dialog = openLogin(game);
        GameRun.view(dialog, "bt_accont_login").performClick();
        ((AccountEditText) GameRun.view(dialog, "att_user")).setText(name);
        ((AccountEditText) GameRun.view(dialog, "att_pwd")).setText(password);
        GameRun.view(dialog, "tv_login").performClick();
        GameRun.settle();
    }

    private static LoginDialog openLogin(LxxdUnityActivity game) throws InterruptedException {
        LxxdSDK.getInstance().login();
        GameRun.settle();
        return GameRun.next(game, LoginDialog.class);
    }

    /** The game's order for product gold_60 (mapped in the shipped properties) at 6. */
    static PayData order(String gameOrderId) {
        PayData payData = new PayData();
        payData.setProductId("gold_60");
        payData.setPrice("6");
        payData.setServerId("s1");
        payData.setUserRoleId("r1");
        payData.setExtra("x");
        payData.setGameOrderId(gameOrderId);
        return payData;
    }

    /** The last message the game was sent. */
    static String lastSent() {
        List<String> sent = GameRun.unity();
        return sent.isEmpty() ? null : sent.get(sent.size() - 1);
    }

    /** How many messages to this method of the game's object were sent. */
    static int sent(String method) {
        int count = 0;
        for (String message : GameRun.unity()) {
            if (message.startsWith("EnjoyLXSDK." + method + "(")) {
                count++;
            }
        }
        return count;
    }

    /** The re-login dialog ("登录失败", 重试/退出) when it is the dialog on screen, else null. */
    static AlertDialog reLoginDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() && "登录失败".equals(String.valueOf(shadowOf(dialog).getTitle()))
                ? dialog : null;
    }

    /** The shipped lxConfigInfo.properties with one key set, as LxxdSDK.propertiesData. */
    static PropertiesData config(String key, String value) {
        Map<String, String> config = PropertiesUtils.getInstance()
                .getAssetsProConfig(RuntimeEnvironment.getApplication(), "lxConfigInfo.properties");
        config.put(key, value);
        return new PropertiesData(config);
    }
}
