/*
 * Drives the app's account screens end to end under Robolectric, against a backend from
 * Host.startBackend that is started fresh for each test. Each test checks its outcome through
 * AppState.loadUser, the token stored under SP_user_token, the latest toast and the activities a
 * screen starts. Every activity a test builds is kept in started, so that tearDown can end it
 * before the prefs are released and the backend stops. The backend answers off the main thread, so
 * checks go through waitFor, which idles the main looper between polls so that posted callbacks
 * run. Pages open as Back2Activity_ built from the intent a screen started, and startedPage finds
 * the intent for a given page.
 */
package com.meltavan.ui.start;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brivaro.zdcy.Host;
import com.brivaro.zdcy.R;
import com.brivaro.zdcy.activity.MainActivity_;
import com.brivaro.zdcy.wxapi.WXEntryActivity;
import com.meltavan.AppPrefs;
import com.meltavan.AppState;
import com.meltavan.activity.Back2Activity_;
import com.meltavan.ui.Navigator;
import com.meltavan.ui.PageType;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs: log in, WeChat login and phone binding, register, reset the password, log out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AccountTest {

    /**
     * Replaced in aSessionTheServerNoLongerKnowsLeadsToLogin, so tearDown stops whichever backend
     * is current.
     */
    private Backend backend;
    /**
     * Controllers in the order they were built; the WeChat tests read the last entry to reach the
     * WXEntryActivity that answerFromWechat has just added.
     */
    private final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

    @Before
    public void startBackend() throws Exception {
        backend = Host.startBackend();
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> controller : started) {
            // Each screen runs its teardown callbacks while the backend it talks to is still up,
            // because the backend stops only after this loop.
            controller.pause().stop().destroy();
        }
        AppPrefs.getInstance2().release();
        backend.stop();
    }

    @Test
    public void phoneAndPasswordLogIn() throws Exception {
        // A wrong password comes first: the toast must appear and no user may be saved.
        Activity login = logIn("13800138000", "abc999");
        waitFor(() -> "密码错误".equals(lastToast()));
        assertNull(AppState.loadUser());

        // The failed attempt leaves the same login page open, so the test types the right password
        // into it and taps OK again.
        type(login, R.id.password, "abc123");
        login.findViewById(R.id.okBtn).performClick();
        waitFor(() -> AppState.loadUser() != null);
        assertEquals("13800138000", AppState.loadUser().mobile);
        // The token is read with an empty default, so an empty string means no session was stored.
        assertFalse(AppPrefs.getInstance2().getString("SP_user_token", "").isEmpty());
        // On success the login page starts MainActivity_ and finishes itself.
        assertEquals(MainActivity_.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wechatLogInThenBindsAPhone() throws Exception {
        // The WeChat user has no phone, so the flow lands on the bind page; its code is sent off
        // the main thread, so lastCode is polled before it is typed back.
        Activity phone = wechatLogInToTheBindPage();
        type(phone, R.id.phone, "13900139000");
        phone.findViewById(R.id.verifyCodeBtn).performClick();
        waitFor(() -> backend.lastCode("13900139000") != null);
        type(phone, R.id.verifyCode, backend.lastCode("13900139000"));
        type(phone, R.id.password, "abc456");
        phone.findViewById(R.id.okBtn).performClick();
        // A successful bind updates the stored user's mobile, and then the bind page closes.
        waitFor(() -> "13900139000".equals(AppState.loadUser().mobile));
        assertTrue(phone.isFinishing());
    }

    @Test
    public void leavingTheBindPageLogsOut() throws Exception {
        Activity phone = wechatLogInToTheBindPage();
        // Pressing back on the bind page clears the user rather than only closing the page.
        phone.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> AppState.loadUser() == null);
        assertTrue(phone.isFinishing());
    }

    /** Logs in with WeChat from the login page; the main screen then opens the bind page for the user with no phone. */
    private Activity wechatLogInToTheBindPage() throws Exception {
        // Tapping the WeChat button starts the SDK's request activity; the state extra of its
        // intent is what a valid answer must carry.
        Activity login = openLogin();
        login.findViewById(R.id.weichatLogin).performClick();
        // The SDK's request to WeChat, then WeChat's answers: one to an older request is dropped.
        String state = shadowOf(login).getNextStartedActivity().getStringExtra("_wxapi_sendauth_req_state");
        // An answer with a different state is dropped: no token is stored, yet the WXEntryActivity
        // built for it still finishes.
        answerFromWechat(login, "wechat_sdk_1", backend.wechatCode("oWx01", "微信用户"));
        assertTrue(AppPrefs.getInstance2().getString("SP_user_token", "").isEmpty());
        assertTrue(started.get(started.size() - 1).get().isFinishing());
        // The answer with the matching state logs the user in; the login page then finishes and
        // starts MainActivity_.
        answerFromWechat(login, state, backend.wechatCode("oWx01", "微信用户"));
        waitFor(() -> login.isFinishing());
        assertEquals(MainActivity_.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // Robolectric does not launch started intents, so the test builds the main screen itself,
        // and that screen then asks for the phone page.
        started.add(Robolectric.buildActivity(MainActivity_.class).setup());
        // An array, because the lambda can only capture an effectively final local; startedPage
        // consumes the intents it checks, so the match must be kept when it is found.
        Intent[] bind = new Intent[1];
        waitFor(() -> (bind[0] = startedPage(PageType.phonePage)) != null);
        return open(bind[0]);
    }

    @Test
    public void cancellingWechatLogInClosesItsScreen() throws Exception {
        Activity login = openLogin();
        login.findViewById(R.id.weichatLogin).performClick();
        // A null code makes WXEntryActivity handle a cancel, which closes it.
        answerFromWechat(login, shadowOf(login).getNextStartedActivity().getStringExtra("_wxapi_sendauth_req_state"), null);
        assertTrue(started.get(started.size() - 1).get().isFinishing());
    }

    /** What WeChat sends the app's WXEntryActivity after the user agrees (or, with no code, cancels), through the SDK's own channel. */
    private void answerFromWechat(Activity app, String state, String code) {
        // A null code stands for the user cancelling, so it gets ERR_USER_CANCEL; any code gets
        // ERR_OK.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.errCode = code == null ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK;
        resp.state = state;
        resp.lang = "zh_CN";
        resp.country = "CN";
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(app, args);
        started.add(Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void registerThenLogIn() throws Exception {
        // The register page opens from the toolbar's register menu item.
        Activity login = openLogin();
        ((Toolbar) login.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_register, 0);
        Activity register = open(shadowOf(login).getNextStartedActivity());
        type(register, R.id.phone, "13900139000");
        register.findViewById(R.id.verifyCodeBtn).performClick();
        waitFor(() -> backend.lastCode("13900139000") != null);
        type(register, R.id.verifyCode, backend.lastCode("13900139000"));
        type(register, R.id.password, "abc456");
        ((CheckBox) register.findViewById(R.id.checkBox)).setChecked(false);
        register.findViewById(R.id.okBtn).performClick();
        waitFor(() -> "请阅读星途用户协议".equals(lastToast()));

        ((CheckBox) register.findViewById(R.id.checkBox)).setChecked(true);
        register.findViewById(R.id.okBtn).performClick();
        // Registration succeeds only once the box is checked; the register page then starts the
        // login page, and logging in with the new account proves the account exists.
        waitFor(() -> "注册成功".equals(lastToast()));
        assertNotNull(startedPage(PageType.loginPage));
        logIn("13900139000", "abc456");
        waitFor(() -> AppState.loadUser() != null);
    }

    @Test
    public void resetAForgottenPassword() throws Exception {
        Activity login = openLogin();
        login.findViewById(R.id.forgetPassword).performClick();
        Activity forget = open(shadowOf(login).getNextStartedActivity());
        type(forget, R.id.phone, "13800138000");
        forget.findViewById(R.id.verifyCodeBtn).performClick();
        waitFor(() -> backend.lastCode("13800138000") != null);
        type(forget, R.id.verifyCode, "0000");
        type(forget, R.id.password, "xyz789");
        forget.findViewById(R.id.okBtn).performClick();
        waitFor(() -> "验证码错误或已过期".equals(lastToast()));

        type(forget, R.id.verifyCode, backend.lastCode("13800138000"));
        forget.findViewById(R.id.okBtn).performClick();
        waitFor(() -> "密码重置成功".equals(lastToast()));
        assertNotNull(startedPage(PageType.loginPage));
        // Logging in with the new password proves the reset reached the server.
        logIn("13800138000", "xyz789");
        waitFor(() -> AppState.loadUser() != null);
    }

    @Test
    public void logOutFromTheSettings() throws Exception {
        logIn("13800138000", "abc123");
        waitFor(() -> AppState.loadUser() != null);
        // Navigator needs an activity to start from, so a plain Activity serves as the opener.
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.gotoSettings(opener);
        Activity settings = open(shadowOf(opener).getNextStartedActivity());
        // Exit clears the user, shows its toast and closes the settings page.
        settings.findViewById(R.id.exit).performClick();
        waitFor(() -> AppState.loadUser() == null);
        assertEquals("退出登录", lastToast());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aSessionTheServerNoLongerKnowsLeadsToLogin() throws Exception {
        logIn("13800138000", "abc123");
        waitFor(() -> AppState.loadUser() != null);
        // A restarted server has forgotten every session.
        backend.stop();
        backend = Host.startBackend();
        // On start the main screen checks the session; when the server rejects it, the user is
        // cleared.
        ActivityController<MainActivity_> main = Robolectric.buildActivity(MainActivity_.class).setup();
        started.add(main);
        waitFor(() -> AppState.loadUser() == null);
        // The main screen restarts itself on the login page, which then opens.
        Intent restart = startedPage(PageType.loginPage);
        assertEquals(MainActivity_.class.getName(), restart.getComponent().getClassName());
        started.add(Robolectric.buildActivity(MainActivity_.class, restart).setup());
        assertEquals(Back2Activity_.class.getName(), startedPage(PageType.loginPage).getComponent().getClassName());
    }

    /**
     * Back2Activity_ hosts the page named by the intent's BUNDLE_KEY_PAGE extra; idling afterwards
     * lets work that the page posts during setup run before the test interacts with it.
     */
    private Activity open(Intent intent) {
        ActivityController<Back2Activity_> controller = Robolectric.buildActivity(Back2Activity_.class, intent).setup();
        started.add(controller);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private Activity openLogin() {
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.gotoLogin(opener);
        return open(shadowOf(opener).getNextStartedActivity());
    }

    /** Opens the login page, types the phone and password and taps OK. */
    private Activity logIn(String phone, String password) {
        Activity login = openLogin();
        type(login, R.id.phone, phone);
        type(login, R.id.password, password);
        login.findViewById(R.id.okBtn).performClick();
        return login;
    }

    /** Takes the activities started so far, up to the first that opens the page; null if none does. */
    private static Intent startedPage(PageType page) {
        // getNextStartedActivity removes each intent it returns, so the intents before the match
        // and the match itself are used up; an intent with no page extra counts as id 0.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getIntExtra("BUNDLE_KEY_PAGE", 0) == page.getId()) return next;
        }
        return null;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown; otherwise it reads the text view that the
        // app's custom toast layout holds.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // The condition is checked once before any wait, then up to 100 more times, 50 ms apart,
        // which is about five seconds of sleeping, before the assertion fails.
        boolean met = condition.call();
        for (int i = 0; i < 100 && !met; i++) {
            Thread.sleep(50);
            // Callbacks posted from backend threads run only when the main looper is idled, so
            // each poll idles it before checking again.
            ShadowLooper.idleMainLooper();
            met = condition.call();
        }
        assertTrue(met);
    }
}
