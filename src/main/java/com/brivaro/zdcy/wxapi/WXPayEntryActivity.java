/*
 * Receives WeChat Pay results on a blank activity and turns them into app events. onCreate or
 * onNewIntent hands the intent to IWXAPI.handleIntent, which is created with the static APP_ID and
 * calls onResp. A cancelled or failed payment shows a toast and posts the event code tied to the
 * static prepay id that appears in the response. A successful payment calls
 * PayManager.queryPaymentStatus instead. The activity finishes after every response.
 */
package com.brivaro.zdcy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.util.JsonUtil;
import com.zenvira.tlib.util.LogUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.meltavan.helper.PayManager;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Read in onCreate, so it has to be assigned before WeChat starts this activity.
     */
    public static String APP_ID;
    /**
     * Each prepay id is tested by substring search of the serialized response in the order fuel,
     * card, goods, fuelcard; the first non-null id found decides the single event posted, and null
     * fields are skipped.
     */
    public static String prepayId_fuel;
    public static String prepayId_card;
    public static String prepayId_goods;
    public static String prepayId_fuelcard;
    private IWXAPI api;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new View(this));
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        LogUtils.logError(WXPayEntryActivity.class, "onReq", JsonUtil.toLogString(baseReq));
    }

    @Override
    public void onResp(BaseResp resp) {
        try {
            String out = JsonUtil.gson.toJson(resp);
            LogUtils.logError(WXPayEntryActivity.class, "onResp", out);
            if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                    LogUtils.logError(WXPayEntryActivity.class, "1errCode=", resp.errCode);
                // Cancel and failure post the same event codes and differ only in the toast; for
                // example, with prepayId_fuel null and prepayId_card "wx123" present in the JSON,
                // 20032 is posted.
                if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL){
                    AppContext.getInstance().toast("取消付款");
                    if (prepayId_fuel != null && out.contains(prepayId_fuel)){
                        EventBus.getDefault().post(20023);
                    } else if (prepayId_card != null && out.contains(prepayId_card)){
                        EventBus.getDefault().post(20032);
                    }else if (prepayId_goods != null && out.contains(prepayId_goods)){
                        EventBus.getDefault().post(20039);
                    }else if (prepayId_fuelcard != null && out.contains(prepayId_fuelcard)){
                        EventBus.getDefault().post(20046);
                    }
                } else if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
                    AppContext.getInstance().toast("付款失败");
                    if (prepayId_fuel != null && out.contains(prepayId_fuel)){
                        EventBus.getDefault().post(20023);
                    } else if (prepayId_card != null && out.contains(prepayId_card)){
                        EventBus.getDefault().post(20032);
                    }else if (prepayId_goods != null && out.contains(prepayId_goods)){
                        EventBus.getDefault().post(20039);
                    }else if (prepayId_fuelcard != null && out.contains(prepayId_fuelcard)){
                        EventBus.getDefault().post(20046);
                    }
                } else {
                    // Success posts no event here; what follows is left to
                    // PayManager.queryPaymentStatus.
                    PayManager.queryPaymentStatus();
                }
            }else {
                LogUtils.logError(WXPayEntryActivity.class, "2errCode "+resp.errCode);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // finish sits outside the try so the activity closes even when handling throws.
        finish();
    }
}
