/*
 * Edits the logged-in user's profile and checks a payment-settings page, against a backend started
 * per test. openProfile logs in and opens the user info page, which each test starts from. The
 * profile test changes avatar, nickname, birthday, region and WeChat binding in turn. Each change
 * goes through its own dialog, page or simulated result, and the test waits for the profile text
 * to show the new value.
 */
package com.meltavan.ui.slidemenu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivaro.zdcy.Host;
import com.brivaro.zdcy.R;
import com.brivaro.zdcy.wxapi.WXEntryActivity;
import com.meltavan.activity.Back2Activity_;
import com.meltavan.ui.Navigator;
import com.meltavan.ui.Screens;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class UserFragmentTest {

    private Backend backend;
    /**
     * The user info page opened by openProfile; every test starts from it.
     */
    private Back2Activity_ user;

    @Before
    public void openProfile() throws Exception {
        backend = Host.startBackend();
        Screens.login();
        Activity opener = Screens.start(Activity.class, null);
        Navigator.gotoUserInfo(opener);
        user = Screens.next(opener);
    }

    @After
    public void stopBackend() throws Exception {
        Screens.closeAll();
        backend.stop();
    }

    private String text(int id) {
        return ((TextView) user.findViewById(id)).getText().toString();
    }

    /**
     * Waits until a newer alert dialog than the given one is showing, then returns it. The picker
     * can be passed in because DatePickerDialog is an AlertDialog.
     */
    private static AlertDialog nextListDialog(AlertDialog before) throws Exception {
        Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void profileChangesAvatarNicknameBirthdayRegionAndWechat() throws Exception {
        user.findViewById(R.id.portraitVg).performClick();
        ShadowLooper.idleMainLooper();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(com.zenvira.tlib.R.id.listView);
        // Item 1 of the chooser dialog leads to an activity started for result, which is answered
        // below.
        choices.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult gallery = shadowOf(user).getNextStartedActivityForResult();
        // Writes a real 64 by 64 JPEG to the cache and returns its file Uri as the gallery's
        // answer.
        File picture = new File(user.getCacheDir(), "face.jpg");
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        shadowOf(user).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Screens.waitFor(() -> "头像已修改".equals(Screens.toast()));
        assertEquals("头像已修改", Screens.toast());

        user.findViewById(R.id.nickNameVg).performClick();
        Back2Activity_ name = Screens.next(user);
        ((EditText) name.findViewById(R.id.content)).setText("小明");
        ((Toolbar) name.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_save, 0);
        Screens.waitFor(name::isFinishing);
        assertEquals("小明", text(R.id.nickName));

        user.findViewById(R.id.birthdayVg).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are 0-based, so (1990, 0, 5) is shown as 1990-01-05.
        picker.updateDate(1990, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> "1990-01-05".equals(text(R.id.birthday)));
        assertEquals("1990-01-05", text(R.id.birthday));

        user.findViewById(R.id.areaVg).performClick();
        // The province list opens first; picking item 0 opens the city list, whose item 0 is
        // picked next.
        AlertDialog provinces = nextListDialog(picker);
        shadowOf(provinces).clickOnItem(0);
        shadowOf(nextListDialog(provinces)).clickOnItem(0);
        Screens.waitFor(() -> "浙江省 - 杭州市".equals(text(R.id.areaId)));
        assertEquals("浙江省 - 杭州市", text(R.id.areaId));

        // Bind WeChat: the SDK's request goes to WeChat, whose answer comes back by the SDK's channel.
        user.findViewById(R.id.wechatBindVg).performClick();
        SendAuth.Resp resp = new SendAuth.Resp();
        // The reply must carry the state from the request the page just started, and a code the
        // backend issued for this openid and nickname.
        resp.state = shadowOf(user).getNextStartedActivity().getStringExtra("_wxapi_sendauth_req_state");
        resp.code = backend.wechatCode("oWx02", "小明的微信");
        resp.country = "CN";
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = user.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // send starts an activity with the packed reply; that intent is then delivered to
        // WXEntryActivity, which completes the binding.
        MMessageActV2.send(user, args);
        Screens.start(WXEntryActivity.class, shadowOf(user).getNextStartedActivity());
        Screens.waitFor(() -> "小明的微信".equals(text(R.id.wechatBind)));
        assertEquals("小明的微信", text(R.id.wechatBind));
    }

    @Test
    public void paySettingsShowTheirDescription() {
        user.findViewById(R.id.paySettingVg).performClick();
        Back2Activity_ pay = Screens.next(user);
        pay.findViewById(R.id.desc).performClick();
        // The description dims the page window to an alpha of 0.5.
        assertEquals(0.5f, pay.getWindow().getAttributes().alpha, 0f);
    }
}
