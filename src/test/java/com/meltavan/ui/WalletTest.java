/*
 * Drives the wallet screens end to end under Robolectric, against a backend started fresh for each
 * test. The first test registers a new number and stores the login where the screens read it. It
 * then walks the set, change and reset password pages, which Navigator opens and Screens hands
 * back one after another. The second test logs in the seeded user, opens the wallet page, follows
 * a card into payment and then opens the records page. Each test launches from a bare Activity,
 * and teardown closes every screen before the backend stops.
 */
package com.meltavan.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivaro.zdcy.Host;
import com.brivaro.zdcy.R;
import com.meltavan.AppPrefs;
import com.meltavan.AppState;
import com.meltavan.rest.ServiceFactory;
import com.meltavan.rest.model.User;
import com.zenvira.tlib.rest.TextCodec;
import com.zenvira.tlib.widget.refresh.RefreshRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The wallet jobs: set, change and reset the wallet password; the native wallet (no screen opens it). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class WalletTest {

    /**
     * sendVerifyCode, register and backend.lastCode all key on this value, so one number must
     * serve all three or the looked-up code will not match.
     */
    private static final String MOBILE = "13900139000";
    private Backend backend;
    private Activity opener;

    @Before
    public void start() throws Exception {
        // A new backend per test, so the account registered below does not exist yet when the test
        // starts.
        backend = Host.startBackend();
        // A layout-less Activity that only serves as the starting point for Navigator and
        // Screens.next.
        opener = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() throws Exception {
        // Screens are closed while the backend is still running, the reverse of the setup order.
        Screens.closeAll();
        backend.stop();
    }

    @Test
    public void setChangeAndResetTheWalletPassword() throws Exception {
        // A new account has no wallet password; it registers and logs in as the app's screens do.
        ServiceFactory.getAuthApi().sendVerifyCode(json("{'type':1,'mobile':'" + MOBILE + "'}")).toBlocking().first();
        // lastCode returns the code recorded by the sendVerifyCode call above, so that call must
        // come first.
        ServiceFactory.getAuthApi().register(json("{'mobile':'" + MOBILE + "','password':'abc123','code':'"
                + backend.lastCode(MOBILE) + "'}")).toBlocking().first();
        User user = ServiceFactory.getAuthApi().login(json("{'mobile':'" + MOBILE + "','password':'abc123'}")).toBlocking().first().getData();
        // Saving the user makes AppState.loadUser() return it, and the hasWalletPassword assertion
        // below reads the flag back from there.
        AppState.saveUser(user);
        AppPrefs.getInstance2().putString("SP_user_token", user.token);

        Navigator.gotoSetPayPassword(opener);
        final Activity set = Screens.next(opener);
        type(set, R.id.password, "112233");
        // The second field differs in its last digit, so OK must fail locally with the mismatch
        // toast.
        type(set, R.id.password2, "112234");
        set.findViewById(R.id.okBtn).performClick();
        assertEquals("两次输入的密码不一致", Screens.toast());
        // Only the confirmation is retyped; the first field still holds "112233".
        type(set, R.id.password2, "112233");
        set.findViewById(R.id.okBtn).performClick();
        // The request is asynchronous, so the test polls until the page reveals its success view.
        Screens.waitFor(() -> set.findViewById(R.id.successInfo).getVisibility() == View.VISIBLE);
        assertTrue(AppState.loadUser().hasWalletPassword);

        // Change: the server takes the old password just set.
        Navigator.gotoWalletPasswordList(opener);
        // The list page stays open after the change page finishes, so the reset row below is
        // clicked on this same list.
        Activity list = Screens.next(opener);
        list.findViewById(R.id.passwordChange).performClick();
        final Activity change = Screens.next(list);
        type(change, R.id.oldPassword, "112233");
        type(change, R.id.password, "445566");
        type(change, R.id.password2, "445566");
        change.findViewById(R.id.okBtn).performClick();
        // A successful change closes the page; the toast is read only after that.
        Screens.waitFor(change::isFinishing);
        assertEquals("密码修改成功", Screens.toast());

        // Reset with a texted code (type 6) to the phone the page fills in.
        list.findViewById(R.id.passwordReset).performClick();
        final Activity forget = Screens.next(list);
        assertEquals(MOBILE, ((TextView) forget.findViewById(R.id.phone)).getText().toString());
        forget.findViewById(R.id.verifyCodeBtn).performClick();
        // Registration already texted a type 1 code, so the test waits until the newest message is
        // type 6 before lastCode is read.
        Screens.waitFor(() -> backend.outbox().get(backend.outbox().size() - 1).type == 6);
        type(forget, R.id.verifyCode, backend.lastCode(MOBILE));
        type(forget, R.id.password, "778899");
        forget.findViewById(R.id.okBtn).performClick();
        Screens.waitFor(forget::isFinishing);
        assertEquals("支付密码重置成功", Screens.toast());
    }

    @Test
    public void walletListsCardsAndACardIsPaidOutsideTheApp() throws Exception {
        Screens.login();
        Bundle args = new Bundle();
        args.putString("title", "我的钱包");
        Navigator.startPage(opener, PageType.walletPage, args);
        final Activity wallet = Screens.next(opener);
        final RecyclerView cards = (RecyclerView) wallet.findViewById(android.R.id.list);
        // Rows arrive from the server asynchronously; the test waits for four, and row 1 is the
        // card used below.
        Screens.waitFor(() -> cards.getChildCount() == 4);
        assertEquals("￥500.00", ((TextView) wallet.findViewById(R.id.balance)).getText().toString());
        assertEquals("500 元充值卡", ((TextView) cards.getChildAt(1).findViewById(R.id.name)).getText().toString());

        // The card is paid with Alipay, whose stand-in answers "not paid" on this host.
        cards.getChildAt(1).performClick();
        Activity pay = Screens.next(wallet);
        // The payment page shows the amount of the card that was clicked.
        assertEquals("￥500.00", ((TextView) pay.findViewById(R.id.jine)).getText().toString());
        pay.findViewById(R.id.okBtn).performClick();
        Screens.waitFor(() -> "支付失败".equals(Screens.toast()));
        assertEquals("支付失败", Screens.toast());

        // Records: the seeded user has none yet, which the page says once the server has answered.
        ((Toolbar) wallet.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_detailed, 0);
        // The message view belongs to the empty layout that RefreshRecyclerView shows when the
        // list has no rows.
        final TextView records = ((RefreshRecyclerView) Screens.next(wallet).findViewById(com.zenvira.tlib.R.id.refreshView))
                .getEmptyLayout().getMessageView();
        Screens.waitFor(() -> "暂时无数据".equals(records.getText().toString()));
        assertEquals("暂时无数据", records.getText().toString());
    }

    /**
     * Every single quote becomes a double quote, so "{'type':1}" is sent as {"type":1}; a value
     * containing an apostrophe would be corrupted.
     */
    private static byte[] json(String text) {
        return TextCodec.stringToBytes(text.replace('\'', '"'));
    }

    /**
     * Sets the text directly and sends no key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
