package zh.com.atigame.zero;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garlador.sdk.LxxdSDK;
import com.welvezo.own.view.LoginDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** Drives the own SDK's login dialog as a user does: the game opens it, the user taps and types. */
final class LoginPages {

    private LoginPages() {
    }

    /** The game asks for a login; the login dialog that opens, shown. */
    static LoginDialog open(Activity game) throws InterruptedException {
        LxxdSDK.getInstance().login();
        GameRun.settle();
        return GameRun.next(game, LoginDialog.class);
    }

    /** 一键试玩 in a new login dialog; what the game is sent. */
    static JSONObject guestLogin(Activity game) throws Exception {
        tap(open(game), "bt_fast_enter_game");
        GameRun.settle();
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
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A view inside {@code parent} by its resource name. */
    static View find(View parent, String id) {
        return parent.findViewById(parent.getResources().getIdentifier(id, "id", parent.getContext().getPackageName()));
    }

    /** A text view, or the EditText "et" inside an AccountEditText row. */
    static TextView field(Activity activity, String id) {
        View view = GameRun.view(activity, id);
        View et = find(view, "et");
        return (TextView) (et == null ? view : et);
    }

    static void type(Activity activity, String id, String text) {
        field(activity, id).setText(text);
    }

    static boolean shows(Activity activity, String id) {
        return GameRun.view(activity, id).isShown();
    }

    /** The last message the game was sent, or "". */
    static String last() {
        List<String> sent = GameRun.unity();
        return sent.isEmpty() ? "" : sent.get(sent.size() - 1);
    }

    /** The payload of the last message if it is OnLoginSuccess, else null. */
    static JSONObject loggedIn() throws JSONException {
        String prefix = "EnjoyLXSDK.OnLoginSuccess(";
        String msg = last();
        return msg.startsWith(prefix) ? new JSONObject(msg.substring(prefix.length(), msg.length() - 1)) : null;
    }
}
