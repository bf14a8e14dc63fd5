/*
 * Exercises the settings screen and the pages it opens, against a backend started per test. Tests
 * open settings either from the main screen's drawer row or through Navigator from a bare
 * Activity, with security and securityPage adding the account-security page on top. Cache
 * clearing, About, the agreement and the store link need no login; feedback, phone change and
 * password change log in first. Asynchronous requests are awaited with Screens.waitFor, and the
 * results are checked through toasts, finished pages or the stored user.
 */
package com.meltavan.ui.slidemenu;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.brivaro.zdcy.Host;
import com.brivaro.zdcy.R;
import com.brivaro.zdcy.activity.MainActivity_;
import com.meltavan.AppState;
import com.meltavan.activity.Back2Activity_;
import com.meltavan.db.cache.CacheStore;
import com.meltavan.endpoints.ServerUrls;
import com.meltavan.ui.Navigator;
import com.meltavan.ui.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class SettingFragmentTest {

    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Host.startBackend();
    }

    @After
    public void stopBackend() throws Exception {
        Screens.closeAll();
        backend.stop();
    }

    private Back2Activity_ settings() {
        Activity opener = Screens.start(Activity.class, null);
        Navigator.gotoSettings(opener);
        return Screens.next(opener);
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void drawerSettingsClearTheCacheAndOpenAboutUsAgreementAndStore() throws Exception {
        // The location is set before the main screen starts.
        Host.setDeviceLocation(30.27, 120.12);
        Activity main = Screens.start(MainActivity_.class, null);
        main.findViewById(R.id.settingVg).performClick();
        Back2Activity_ settings = Screens.next(main);

        // A 2048-byte file in the cache directory gives clearVg something to delete.
        File junk = new File(settings.getCacheDir(), "junk");
        Files.write(junk.toPath(), new byte[2048]);
        settings.findViewById(R.id.clearVg).performClick();
        assertFalse(junk.exists());
        assertEquals("缓存已清除!", Screens.toast());

        // With no settings cached yet, About us fetches them and closes; the next one shows them.
        settings.findViewById(R.id.aboutusVg).performClick();
        // This first About page finishes immediately; the settings it fetched land in CacheStore
        // under "Setting", and the test waits for them before opening About again.
        assertTrue(Screens.next(settings).isFinishing());
        Screens.waitFor(() -> CacheStore.load("Setting") != null);
        settings.findViewById(R.id.aboutusVg).performClick();
        Back2Activity_ about = Screens.next(settings);
        assertEquals("400-000-0000", text(about, R.id.phone));
        assertEquals("版本号：1.0.1", text(about, R.id.versionCode));

        settings.findViewById(R.id.permitVg).performClick();
        // The agreement row starts a page whose url extra is ServerUrls.protocolUrl.
        assertEquals(ServerUrls.protocolUrl, shadowOf(settings).getNextStartedActivity().getStringExtra("url"));
        settings.findViewById(R.id.appraiseVg).performClick();
        assertEquals("market://details?id=" + settings.getPackageName(),
                shadowOf(settings).getNextStartedActivity().getDataString());
    }

    @Test
    public void feedbackIsCheckedSentAndThanked() throws Exception {
        Screens.login();
        Back2Activity_ settings = settings();
        settings.findViewById(R.id.feelbackVg).performClick();
        Back2Activity_ page = Screens.next(settings);

        // With the content empty, OK only shows the fill-in toast and the page stays open.
        page.findViewById(R.id.okBtn).performClick();
        assertEquals("请填写内容", Screens.toast());

        ((EditText) page.findViewById(R.id.content)).setText("导航很准，油价清楚");
        page.findViewById(R.id.okBtn).performClick();
        Screens.waitFor(page::isFinishing);
        assertEquals("感谢您对" + page.getString(R.string.app_name) + "的支持！", Screens.toast());
    }

    private Back2Activity_ security() {
        Back2Activity_ settings = settings();
        settings.findViewById(R.id.securityVg).performClick();
        return Screens.next(settings);
    }

    /**
     * Logs in, opens settings and then security, then clicks the given row and returns the page it
     * started.
     */
    private Back2Activity_ securityPage(int row) {
        Screens.login();
        Back2Activity_ security = security();
        security.findViewById(row).performClick();
        return Screens.next(security);
    }

    @Test
    public void securityChangesThePhoneNumberWithTheSmsCode() throws Exception {
        Back2Activity_ page = securityPage(R.id.photoVg);
        // The main screen under the pages reloads the user when one of them changes him.
        Screens.start(MainActivity_.class, null);

        ((EditText) page.findViewById(R.id.phone)).setText("13900139000");
        page.findViewById(R.id.verifyCodeBtn).performClick();
        // The code only exists once the backend has recorded it for the new number.
        Screens.waitFor(() -> backend.lastCode("13900139000") != null);
        ((EditText) page.findViewById(R.id.verifyCode)).setText("12");
        page.findViewById(R.id.okBtn).performClick();
        assertEquals("请正确填写验证码", Screens.toast());

        ((EditText) page.findViewById(R.id.verifyCode)).setText(backend.lastCode("13900139000"));
        page.findViewById(R.id.okBtn).performClick();
        Screens.waitFor(page::isFinishing);
        assertEquals("手机号修改成功", Screens.toast());
        Screens.waitFor(() -> "13900139000".equals(AppState.loadUser().mobile));
        // A freshly opened security page shows the new number masked, keeping the first three and
        // last four digits.
        assertEquals("139****9000", text(security(), R.id.phone));
    }

    @Test
    public void securityChangesThePasswordAfterTheServerRefusesAWrongOne() throws Exception {
        Back2Activity_ page = securityPage(R.id.passwordVg);
        EditText oldPassword = page.findViewById(R.id.oldPassword);
        // The server refuses this old password; the page stays open, so the same field is
        // corrected and OK is pressed again.
        oldPassword.setText("abc999");
        ((EditText) page.findViewById(R.id.password)).setText("new12345");
        page.findViewById(R.id.okBtn).performClick();
        Screens.waitFor(() -> "原密码错误".equals(Screens.toast()));
        assertEquals("原密码错误", Screens.toast());

        oldPassword.setText("abc123");
        page.findViewById(R.id.okBtn).performClick();
        Screens.waitFor(page::isFinishing);
        assertEquals("密码修改成功", Screens.toast());
    }
}
