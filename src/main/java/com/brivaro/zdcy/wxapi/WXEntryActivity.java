/*
 * Starts a WeChat authorization request and handles the results WeChat sends back, both for
 * authorization and for shares. wechatAuth sends a SendAuth request tagged with a random state
 * kept in the static authState. WeChat then launches this activity, and onCreate or onNewIntent
 * passes the intent to IWXAPI.handleIntent, which calls onResp. onResp shows a toast for share
 * results, and for a successful authorization it checks the state and hands the code to
 * sendWechatCode. That method logs in or binds, as chosen by the static MODE_wechat, and closes
 * the activity when the server answers.
 */
package com.brivaro.zdcy.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.base._BaseRxEventActivity;
import com.zenvira.tlib.rest.resp.PublicResp;
import com.zenvira.tlib.rx.ApiSubscriber;
import com.zenvira.tlib.util.JsonUtil;
import com.zenvira.tlib.util.LogUtils;
import com.zenvira.tlib.util.ResourceUtils;
import com.zenvira.tlib.util.RxLifecycleTransformers;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.meltavan.AppPrefs;
import com.meltavan.AppState;
import com.meltavan.rest.ServiceFactory;
import com.meltavan.rest.model.User;
import com.brivaro.zdcy.R;

import java.security.SecureRandom;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends _BaseRxEventActivity implements IWXAPIEventHandler {
    public static final int MODE_wechat_login = 0;
    public static final int MODE_wechat_bind = 1;
    /**
     * Read by sendWechatCode only when a code arrives, so it must be set before wechatAuth is
     * called; any value other than MODE_wechat_login takes the bind path.
     */
    public static int MODE_wechat = MODE_wechat_login;
    private static final SecureRandom STATE_RANDOM = new SecureRandom();
    /**
     * Static so that the state written by the static wechatAuth can be read later by the activity
     * instance that WeChat starts; it returns to null once a response has been accepted.
     */
    private static String authState;
    private IWXAPI api;

    public static void wechatAuth(Context context) {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // nextInt covers the whole int range, so the state may carry a minus sign, as in
        // wechat_sdk_-1520; each call overwrites the stored state, so only the latest request can
        // pass the check in onResp.
        req.state = "wechat_sdk_" + STATE_RANDOM.nextInt();
        authState = req.state;
        IWXAPI api = WXAPIFactory.createWXAPI(
                context, ResourceUtils.getString(R.string.share_wechat_id), false);
        api.sendReq(req);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty view is enough because the activity only relays results and then finishes.
        setContentView(new View(this));

        api = WXAPIFactory.createWXAPI(
                this, ResourceUtils.getString(R.string.share_wechat_id), false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery when WeChat reuses a running
        // instance.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        switch (baseReq.getType()) {
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.logError(WXEntryActivity.class, "onResp", JsonUtil.toLogString(resp));
        String out = JsonUtil.gson.toJson(resp);
        // Auth responses carry a "country" field; anything else is a share result
        boolean isAuth = out.contains("country");
        // Each share error code maps to one toast, for example ERR_USER_CANCEL shows
        // share_result_cancel, and unknown codes fall back to the failed message; every branch
        // closes the activity.
        if (!isAuth) switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                showToastAndFinish(R.string.share_result_failed);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                showToastAndFinish(R.string.share_result_cancel);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                showToastAndFinish(R.string.share_result_denied);
                break;
            case BaseResp.ErrCode.ERR_OK:
                showToastAndFinish(R.string.share_result_success);
                break;
            default:
                showToastAndFinish(R.string.share_result_failed);
        }
        else if (isAuth) switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                // state and code are read from the serialized JSON of the response, not from typed
                // fields.
                JsonElement jsonElement = new JsonParser().parse(JsonUtil.gson.toJson(resp));
                JsonObject obj = jsonElement.getAsJsonObject();
                JsonElement stateElement = obj.get("state");
                String expectedState = authState;
                // Drops the response, and closes, when no request is pending in this process or the
                // returned state does not match.
                if (expectedState == null || stateElement == null || stateElement.isJsonNull()
                        || !expectedState.equals(stateElement.getAsString())) {
                    finish();
                    break;
                }
                // Clearing the state before the network call makes it single-use, so a second
                // delivery of the same response fails the check above.
                authState = null;
                String code = obj.get("code").getAsString();
                LogUtils.logError(WXEntryActivity.class, "code", code);
                sendWechatCode(code);
                break;
            default:
                finish();
        }
    }

    /**
     * Always returns null; the outcome comes through the subscriber callbacks, and each finishes
     * the activity whether or not the request succeeded.
     */
    private String sendWechatCode(String code) {
        if (MODE_wechat == MODE_wechat_login) {
            ServiceFactory.getAuthApi(false).loginWithWechat(code)
                    .compose(RxLifecycleTransformers.getInstance().<PublicResp<User>>bindActivity(WXEntryActivity.this))
                    .subscribe(new ApiSubscriber<PublicResp<User>>() {
                        @Override
                        public void handleResult(boolean isSucceed, PublicResp<User> publicResp) {
                            LogUtils.logError(WXEntryActivity.class, "wechatLogin", JsonUtil.toLogString(publicResp));
                            if (isSucceed && publicResp.isSuccess()) {
                                // The token from the response is stored under SP_user_token before
                                // event 20037 is posted, so it is already saved when that event
                                // goes out.
                                AppPrefs.getInstance2().putString("SP_user_token", publicResp.getData().token);
                                EventBus.getDefault().post(20037);
                            }
                            WXEntryActivity.this.finish();
                        }
                    });
        } else {
            ServiceFactory.getAuthApi().wechatBind(code)
                    .compose(RxLifecycleTransformers.getInstance().<PublicResp<Object>>bindActivity(WXEntryActivity.this))
                    .subscribe(new ApiSubscriber<PublicResp<Object>>() {
                        @Override
                        public void handleResult(boolean isSucceed, PublicResp<Object> publicResp) {
                            LogUtils.logError(WXEntryActivity.class, "wechatBind", JsonUtil.toLogString(publicResp));
                            if (isSucceed && publicResp.isSuccess()) {
                                User user = AppState.loadUser();
                                // A bind marks the cached user by giving it a new, empty
                                // WechatInfo and saves it before posting the same event 20037 as a
                                // login.
                                user.wechat = new User.WechatInfo();
                                AppState.saveUser(user);
                                EventBus.getDefault().post(20037);
                            }
                            WXEntryActivity.this.finish();
                        }
                    });
        }
        return null;
    }

    private void showToastAndFinish(int msg) {
        AppContext.getInstance().toast(msg);
        finish();
    }
}
