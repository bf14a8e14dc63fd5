/*
 * Static entry points that open the app's screens. Web pages go through startWebActivity into
 * WebActivity_ with title, url and display extras. Native pages go through startPage or
 * startPageForResult into Back2Activity_, which gets the page id under BUNDLE_KEY_PAGE and an
 * optional bundle under BUNDLE_KEY_ARGS. Several entries first check the stored user from
 * AppState, then either redirect to login or show a toast and return. restartMain and
 * restartToLogin bring MainActivity_ back to the top instead.
 */
package com.meltavan.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.base.ClassMapping;
import com.zenvira.tlib.util.JsonUtil;
import com.zenvira.tlib.util.LogUtils;
import com.zenvira.tlib.util.UtilsStub;
import com.meltavan.AppState;
import com.meltavan.activity.Back2Activity_;
import com.meltavan.activity.WebActivity_;
import com.meltavan.endpoints.ServerUrls;
import com.meltavan.rest.model.GasStation;
import com.meltavan.rest.model.Order;
import com.meltavan.rest.model.RechargeCard;
import com.meltavan.ui.face.FaceTrackerConfigurer;
import com.meltavan.ui.face.TDetectLoginActivity;
import com.brivaro.zdcy.activity.MainActivity_;

public class Navigator extends UtilsStub {

    public static void openStation(Context context, GasStation gas) {
        // Login is checked before gas, so a logged-out user reaches login even when gas is null;
        // the station URL carries id and number as query parameters.
        if (checkLogin(context, true)) {
            if (gas == null) return;
            openUrlWithTitle(context, "", ServerUrls.goodsUrl + "?id=" + gas.id + "&number=" + gas.number);
        }
    }

    //region 自定义webview页面
    public static void openUrl(Context context, String url) {
            // Same as openWebPage with immersion off, so the page gets a white status bar.
            openUrlWithTitle(context, "", url);
    }

    public static void openUrlWithTitle(Context context, String title, String url) {
            openWebPage(context, title, url, false);
    }

    public static void openWebPage(Context context, String title, String url, boolean immersion) {
        // Fixed defaults: no toolbar, action type 0 and no new task.
        startWebActivity(context, title, url, immersion, true, 0, false);
    }

    public static void startWebActivity(Context context, String title, String url, boolean immersion, boolean noToolbar, int action, boolean newTask) {
        Intent intent = new Intent(context, WebActivity_.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("type", action);
        intent.putExtra("noToolbar", noToolbar);
        // Immersive pages get only the immersion flag; all others get a white status bar color
        // instead.
        if (immersion) {
            intent.putExtra("immersion", true);
        } else {
            intent.putExtra("statusbarColor", "#ffffff");
        }
        // Needed when context is not an Activity, such as a service or the application context.
        if (newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    //endregion

    public static void openOrderWeb(Activity context, Order order, int requestCode) {
        Intent intent = new Intent(context, WebActivity_.class);
        intent.putExtra("title", "");
        intent.putExtra("url", ServerUrls.couponChooseUrl);
        // The order travels as a Gson JSON string; the result comes back to the caller's
        // onActivityResult with requestCode.
        intent.putExtra("order", JsonUtil.gson.toJson(order));
        intent.putExtra("noToolbar", true);
        intent.putExtra("statusbarColor", "#ffffff");
        context.startActivityForResult(intent, requestCode);
    }



    public static boolean checkLogin(Context context, boolean gotoLoginIfNeed) {
        // A null stored user means logged out; with gotoLoginIfNeed the login page opens, and
        // false is still returned.
        if (AppState.loadUser() == null) {
            if (gotoLoginIfNeed) gotoLogin(context);
            return false;
        }
        return true;
    }
    /**
     * Brings MainActivity_ to the top, clearing activities above it, and passes the login page id;
     * always returns true.
     */
    public static boolean restartToLogin(Context context) {
        LogUtils.logError(Navigator.class,"restart2Login");
        Intent intent = new Intent(context, MainActivity_.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("BUNDLE_KEY_PAGE",PageType.loginPage.getId());
        context.startActivity(intent);
        return true;
    }

    public static void restartMain(Context context,Integer targetPage){
        Intent intent = new Intent(context, MainActivity_.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With CLEAR_TOP, SINGLE_TOP keeps an existing MainActivity_ instance and delivers the
        // intent to it rather than recreating it.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Zero animations make the return to main show no transition.
        if (context instanceof Activity) {
            ((Activity)context).overridePendingTransition(0, 0);
        }
        // The page index is posted on the default EventBus after the start, for subscribers of
        // Integer events; null posts nothing.
        if(targetPage!=null) org.greenrobot.eventbus.EventBus.getDefault().post(targetPage);
    }
    /**
     * 去登录
     */
    public static void gotoLogin(Context context) {
        // Each goto method here builds a bundle whose "title" names the page, then opens its
        // PageType through startPage.
        Bundle args = new Bundle();
        args.putString("title","账号登录");
        startPage(context, PageType.loginPage ,args);
    }

    /**
     * 去注册
     */
    public static void gotoRegister(Context context) {
        Bundle args = new Bundle();
        args.putString("title","注册账户");
        startPage(context, PageType.registerPage , args);
    }

    public static void gotoBindPhone(Context context) {
        LogUtils.logError(Navigator.class,"gotoBindPhone  aa1");
        // Runs only for a logged-in user with no mobile number; main restarts first so the phone
        // page opens above it.
        if(AppState.loadUser()!=null && TextUtils.isEmpty(AppState.loadUser().mobile)){
            LogUtils.logError(Navigator.class,"gotoBindPhone  aa2");
            restartMain(context,null);
            Bundle args = new Bundle();
            args.putString("title", "绑定手机号");
            startPage(context, PageType.phonePage, args);
        }
    }

    public static void gotoResetPassword(Context context) {
        Bundle args = new Bundle();
        args.putString("title","重置密码");
        startPage(context, PageType.forgetPage , args);
    }

    public static void gotoSettings(Context context) {
        Bundle args = new Bundle();
        args.putString("title","系统设置");
        startPage(context, PageType.settingPage , args);
    }

    public static void gotoAccountSecurity(Context context) {
        Bundle args = new Bundle();
        args.putString("title","账户安全");
        startPage(context, PageType.securityPage , args);
    }

    public static void gotoAboutUs(Context context) {
        Bundle args = new Bundle();
        args.putString("title","关于我们");
        startPage(context, PageType.aboutUsPage , args);
    }

    public static void gotoFeedback(Context context) {
        Bundle args = new Bundle();
        args.putString("title","意见反馈");
        startPage(context, PageType.feedbackPage , args);
    }

    public static void gotoSetPayPassword(Context context) {
        Bundle args = new Bundle();
        args.putString("title","设置支付密码");
        startPage(context, PageType.walletPasswordSetPage , args);
    }

    public static void gotoWalletPasswordList(Context context) {
        Bundle args = new Bundle();
        args.putString("title","修改支付密码");
        startPage(context, PageType.walletPasswordListPage , args);
    }

    public static void gotoChangeWalletPassword(Context context) {
        Bundle args = new Bundle();
        args.putString("title","修改支付密码");
        startPage(context, PageType.walletPasswordChangePage , args);
    }

    public static void gotoWalletPasswordForget(Context context) {
        Bundle args = new Bundle();
        args.putString("title","忘记密码");
        startPage(context, PageType.walletPasswordForgetPage , args);
    }

    public static void gotoChangePhone(Context context) {
        Bundle args = new Bundle();
        args.putString("title","修改手机号");
        startPage(context, PageType.changePhonePage , args);
    }

    public static void gotoChangePassword(Context context) {
        Bundle args = new Bundle();
        args.putString("title","修改密码");
        startPage(context, PageType.changePasswordPage , args);
    }

    public static void gotoUserInfo(Context context) {
        // Logged-out users are sent to login instead of the user page.
        if (checkLogin(context, true)){
            Bundle args = new Bundle();
            args.putString("title","个人信息");
            startPage(context, PageType.userPage , args);
        }
    }

    public static void gotoChangeName(Context context,String nickName) {
        Bundle args = new Bundle();
        args.putString("title","修改昵称");
        args.putString("contentOri",nickName);
        startPage(context, PageType.changeNamePage , args);
    }

    public static void gotoRealNameAuth(Context context) {
        // The null check avoids unboxing a null; state 2 counts as verified and stops with a
        // toast.
        if(AppState.loadUser().verifyState!=null && AppState.loadUser().verifyState==2){
            AppContext.getInstance().toast("已认证过！");
            return;
        }
        Bundle args = new Bundle();
        args.putString("title","身份证认证");
        startPage(context, PageType.faceVerifyPage , args);
    }

    public static void gotoFaceLogin(Context context) {
        // The configurer is built with the context but not kept; only its construction runs before
        // the face login activity starts.
        new FaceTrackerConfigurer(context);
        Intent intent = new Intent(context, TDetectLoginActivity.class);
        context.startActivity(intent);
    }

    public static void gotoPaySetting(Context context) {
        Bundle args = new Bundle();
        args.putString("title","支付设置");
        startPage(context, PageType.paySettingSecretFreePage , args);
    }

    public static void gotoCardPay(Context context,int cardId,RechargeCard card) {
        // Without a wallet password the pay page is not opened, and a toast asks the user to set
        // one.
        if(!AppState.loadUser().hasWalletPassword){
            AppContext.getInstance().toast("请先设置支付密码");
            return;
        }
        Bundle args = new Bundle();
        args.putString("title","订单支付");
        args.putInt("cardId",cardId);
        // The card goes as a Gson JSON string under "data", next to its id under "cardId".
        args.putString("data", JsonUtil.gson.toJson(card));
        startPage(context, PageType.cardPayPage , args);
    }


    public static void gotoIdCardConfirm(Fragment fragment) {
        Bundle args = new Bundle();
        args.putString("title","确认身份信息");
        // Request code 2001 is what the calling fragment receives in onActivityResult.
        startPageForResult(fragment, PageType.faceIdCardInputPage , args,2001);
    }

    public static void gotoRealNameManual(Context context) {
        Bundle args = new Bundle();
        args.putString("title","确认身份信息");
        startPage(context, PageType.realNameManualPage , args);
    }


    protected static void startPageForResult(Fragment fragment, ClassMapping pageType, Bundle args,int reqCode) {
        // fragment.startActivityForResult sends the result to the fragment itself, not only to its
        // activity.
        Intent intent = new Intent(fragment.getActivity(), Back2Activity_.class);
        intent.putExtra("BUNDLE_KEY_PAGE",pageType.getId());
        // Args are optional; when null, no BUNDLE_KEY_ARGS extra is added.
        if(args!=null) intent.putExtra("BUNDLE_KEY_ARGS",args);
        fragment.startActivityForResult(intent,reqCode);
    }

    /**
     * Never adds FLAG_ACTIVITY_NEW_TASK; startPageWithFlags with newTask true does, for contexts
     * that are not Activities.
     */
    protected static void startPage(Context context, ClassMapping pageType, Bundle args) {
        startPageWithFlags(context,pageType,args, false);
    }
    protected static void startPageWithFlags(Context context, ClassMapping pageType, Bundle args, boolean newTask) {
        Intent intent = new Intent(context, Back2Activity_.class);
        intent.putExtra("BUNDLE_KEY_PAGE",pageType.getId());
        if(args!=null) intent.putExtra("BUNDLE_KEY_ARGS",args);
        if(newTask) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void gotoRechargeDetail(Context context) {
        Bundle args = new Bundle();
        args.putString("title","充值消费明细");
        startPage(context, PageType.recordIoListPage , args);
    }
}
