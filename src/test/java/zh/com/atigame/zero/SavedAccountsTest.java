/*
 * Drives the account-login page of LoginDialog against accounts created on StubServers, checking
 * that saved accounts prefill the page, can be listed in a popup, picked and deleted. The single
 * test logs in twice so two accounts are stored, then reads fields by resource id name through
 * GameSteps. The popup is always reached through Robolectric's latest PopupWindow, and its rows
 * are rebuilt from the list's adapter rather than taken from laid-out children. The helpers keep
 * no state of their own, so openPopup must have run before row, names or popup are used.
 */
package zh.com.atigame.zero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvezo.own.dao.AccountDao;
import com.welvezo.own.view.LoginDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServers;

/** Account login's saved accounts: a login saves the account, the newest prefills, the popup picks and deletes. */
@RunWith(RobolectricTestRunner.class)
public class SavedAccountsTest {

    @Test
    public void savedAccountsPrefillPickAndDelete() throws Exception {
        LxxdUnityActivity game = GameRun.boot();
        // Both accounts exist on the server before any login, so each login below uses a known
        // password.
        StubServers.createAccount("amy", "pw-amy");
        StubServers.createAccount("bob", "pw-bob");
        // The first page must show an empty account field because nothing is saved yet; the second
        // page shows amy, which proves the first login stored her.
        login(accountPage(game, ""), "amy", "pw-amy");
        login(accountPage(game, "amy"), "bob", "pw-bob");

        // the newest prefills both fields; the popup lists newest first
        LoginDialog dialog = accountPage(game, "bob");
        // The prefill covers the password too, not only the user name.
        assertEquals("pw-bob", field(dialog, "att_pwd"));
        // bob logged in last, so he heads the list and amy follows.
        assertEquals(Arrays.asList("bob", "amy"), names(openPopup(dialog)));

        // pick fills both fields, closes the popup and makes the account the newest
        row(1, "lx_tv_name").performClick();
        assertFalse(popup().isShowing());
        assertEquals("amy", field(dialog, "att_user"));
        assertEquals("pw-amy", field(dialog, "att_pwd"));
        // Reopening shows amy first, so a pick reorders the store and does not just fill the
        // fields.
        assertEquals(Arrays.asList("amy", "bob"), names(openPopup(dialog)));

        // delete removes the row from the open list and the account from the store
        row(1, "lx_tv_delete").performClick();
        assertTrue(popup().isShowing());
        // The same popup's content is read again, so the open list drops the row without being
        // reopened.
        assertEquals(Arrays.asList("amy"), names((ListView) popup().getContentView()));
        assertEquals(1, AccountDao.getInstance().findAll().size());
        // The token lookup for a deleted user gives an empty string.
        assertEquals("", AccountDao.getInstance().queryTokenByUser("bob"));
    }

    /** The game asks for a login and the user taps 账号登录; the account field shows {@code prefilled}. */
    private static LoginDialog accountPage(LxxdUnityActivity game, String prefilled) throws InterruptedException {
        LoginDialog dialog = GameSteps.open(game);
        GameSteps.tap(dialog, "bt_accont_login");
        assertEquals(prefilled, field(dialog, "att_user"));
        return dialog;
    }

    /** A successful login saves the account (the next page prefills it). */
    private static void login(LoginDialog dialog, String user, String password) throws InterruptedException {
        GameSteps.type(dialog, "att_user", user);
        GameSteps.type(dialog, "att_pwd", password);
        GameSteps.tap(dialog, "tv_login");
        // settle lets the login request and its answer finish before the dialog is expected to
        // close.
        GameRun.settle();
        assertTrue(dialog.isFinishing());
    }

    private static ListView openPopup(LoginDialog dialog) {
        // The arrow is found inside the user field view, so the drop-down belongs to that field.
        GameSteps.find(GameRun.view(dialog, "att_user"), "arrow").performClick();
        // Runs the main looper's queued tasks so the popup is shown before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup().isShowing());
        return (ListView) popup().getContentView();
    }

    /** A view of the popup's row as the list shows it. */
    private static View row(int position, String id) {
        ListView list = (ListView) popup().getContentView();
        // A null convertView makes the adapter build a fresh row on each call, so clicks act on
        // that row's own listeners; position must be below the adapter's count.
        return GameSteps.find(list.getAdapter().getView(position, null, list), id);
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) row(i, "lx_tv_name")).getText().toString());
        }
        return names;
    }

    private static String field(LoginDialog dialog, String id) {
        return GameSteps.field(dialog, id).getText().toString();
    }

    private static PopupWindow popup() {
        // Only the most recently created popup is returned, so reopening the list makes every
        // helper act on the new one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
