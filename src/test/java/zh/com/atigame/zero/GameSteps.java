/*
 * Test steps built on GameRun. The login dialog is opened through LxxdSDK.login, taken from the
 * game's next started activity, and then driven with tap, type and field. Game messages are
 * counted and parsed from GameRun.unity(), and config copies the shipped properties with one key
 * set. Steps that send requests settle by themselves; tap only idles the looper once, so a caller
 * must settle after a tap that sends.
 */
package zh.com.atigame.zero;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garlador.sdk.Entity.PayData;
import com.garlador.sdk.LxxdSDK;
import com.garlador.sdk.utils.PropertiesData;
import com.garlador.sdk.utils.PropertiesUtils;
import com.welvezo.own.view.LoginDialog;
import com.welvezo.own.wight.AccountEditText;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

import stubs.server.StubServers;

/**
 * Steps the tests share: the login dialog driven as a user does (the game opens it, the user taps
 * and types), the game's order, what the game was sent, the re-login dialog, and the shipped config
 * with a key changed.
 */
final class GameSteps {

    private GameSteps() {
    }

    /** An account the store issued, logged in on the dialog's account page with its name and password typed. */
    static void accountLogin(LxxdUnityActivity game, String name, String password) throws InterruptedException {
        // The account is created on the server before the dialog exists, so the login can succeed.
        StubServers.createAccount(name, password);
        LoginDialog dialog = open(game);
        // These clicks do not idle the looper in between; the final settle runs any work they
        // posted.
        GameRun.view(dialog, "bt_accont_login").performClick();
        ((AccountEditText) GameRun.view(dialog, "att_user")).setText(name);
        ((AccountEditText) GameRun.view(dialog, "att_pwd")).setText(password);
        GameRun.view(dialog, "tv_login").performClick();
        GameRun.settle();
    }

    /** The game's order for product gold_60 (mapped in the shipped properties) at 6. */
    static PayData order(String gameOrderId) {
        PayData payData = new PayData();
        payData.setProductId("gold_60");
        payData.setPrice("6");
        payData.setServerId("s1");
        payData.setUserRoleId("r1");
        payData.setExtra("x");
        // Only the game order id varies between calls, so callers can tell their orders apart.
        payData.setGameOrderId(gameOrderId);
        return payData;
    }

    /** How many messages to this method of the game's object were sent. */
    static int sent(String method) {
        int count = 0;
        for (String message : GameRun.unity()) {
            // The opening parenthesis in the prefix stops, for example, "OnLogin" from also
            // counting OnLoginSuccess messages.
            if (message.startsWith("EnjoyLXSDK." + method + "(")) {
                count++;
            }
        }
        return count;
    }

    /** The re-login dialog ("登录失败", 重试/退出) when it is the dialog on screen, else null. */
    static AlertDialog reLoginDialog() {
        // Only the most recent dialog is checked, so a re-login dialog covered by a later one
        // gives null.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // String.valueOf turns a null title into "null", so the equals check fails instead of
        // throwing.
        return dialog != null && dialog.isShowing() && "登录失败".equals(String.valueOf(shadowOf(dialog).getTitle()))
                ? dialog : null;
    }

    /** The shipped lxConfigInfo.properties with one key set, as LxxdSDK.propertiesData. */
    static PropertiesData config(String key, String value) {
        Map<String, String> config = PropertiesUtils.getInstance()
                .getAssetsProConfig(RuntimeEnvironment.getApplication(), "lxConfigInfo.properties");
        // put replaces the key's shipped value, or adds the key when it is missing.
        config.put(key, value);
        return new PropertiesData(config);
    }

    /** The game asks for a login; the login dialog that opens, shown. */
    static LoginDialog open(Activity game) throws InterruptedException {
        LxxdSDK.getInstance().login();
        GameRun.settle();
        // Null when login did not start a LoginDialog, for example when it logged in another way.
        return GameRun.next(game, LoginDialog.class);
    }

    /** 一键试玩 in a new login dialog; what the game is sent. */
    static JSONObject guestLogin(Activity game) throws Exception {
        tap(open(game), "bt_fast_enter_game");
        GameRun.settle();
        // Null when the last message is not OnLoginSuccess, such as after a failed guest login.
        return loggedIn();
    }

    /** From a page that offers it, the user-name register page: types a name and password, registers. */
    static void registerName(LoginDialog dialog, String name, String password) throws InterruptedException {
        tap(dialog, "tv_user_name_register");
        type(dialog, "att_user", name);
        type(dialog, "att_pwd", password);
        tap(dialog, "tv_user_register");
        GameRun.settle();
    }

    /** A tap; call GameRun.settle() after a tap that sends a request. */
    static void tap(Activity activity, String id) {
        GameRun.view(activity, id).performClick();
        // One idle runs the click's main-thread work, but not any background request's answer.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A view inside {@code parent} by its resource name. */
    static View find(View parent, String id) {
        return parent.findViewById(parent.getResources().getIdentifier(id, "id", parent.getContext().getPackageName()));
    }

    /** A text view, or the EditText "et" inside an AccountEditText row. */
    static TextView field(Activity activity, String id) {
        View view = GameRun.view(activity, id);
        // An AccountEditText row has an inner view named et; a plain view has none, find returns
        // null, and the view itself is used.
        View et = find(view, "et");
        return (TextView) (et == null ? view : et);
    }

    static void type(Activity activity, String id, String text) {
        field(activity, id).setText(text);
    }

    static boolean shows(Activity activity, String id) {
        // isShown is true only when the view and all its ancestors are visible and attached to a
        // window.
        return GameRun.view(activity, id).isShown();
    }

    /** The last message the game was sent, or "". */
    static String last() {
        List<String> sent = GameRun.unity();
        // Returns "" rather than null, so startsWith checks on the result never throw.
        return sent.isEmpty() ? "" : sent.get(sent.size() - 1);
    }

    /** The payload of the last message if it is OnLoginSuccess, else null. */
    static JSONObject loggedIn() throws JSONException {
        String prefix = "EnjoyLXSDK.OnLoginSuccess(";
        String msg = last();
        // Removes the prefix and the last character, so "EnjoyLXSDK.OnLoginSuccess({\"a\":1})"
        // gives {"a":1}; the message must end with ")".
        return msg.startsWith(prefix) ? new JSONObject(msg.substring(prefix.length(), msg.length() - 1)) : null;
    }
}
