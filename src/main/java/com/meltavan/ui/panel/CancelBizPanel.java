/*
 * Controls one cancel view whose visibility follows the shared AppState.step value. Clicking it
 * either cancels the business record on the server or resets the step locally. The constructor
 * hides the view and wires the click, and refresh() must run after the step changes to show or
 * hide the view.
 */
package com.meltavan.ui.panel;

import android.view.View;

import com.zenvira.tlib.base._BaseRxEventActivity;
import com.zenvira.tlib.rest.resp.PrivateResp;
import com.zenvira.tlib.util.JsonUtil;
import com.zenvira.tlib.util.LogUtils;
import com.zenvira.tlib.util.RxLifecycleTransformers;
import com.zenvira.tlib.rx.ApiSubscriber;
import com.meltavan.AppState;
import com.meltavan.rest.ServiceFactory;

import org.greenrobot.eventbus.EventBus;

public class CancelBizPanel {
    private final _BaseRxEventActivity activity;
    private View cancelView;

    public CancelBizPanel(_BaseRxEventActivity activity, View cancelView) {
        this.activity = activity;
        this.cancelView = cancelView;
        cancelView.setVisibility(View.GONE);

        cancelView.setOnClickListener((v) -> {
            // At step 30 the cancel goes to the server with the loaded user's bizId. The waiting
            // dialog stays up until the response arrives, and 20026 is posted only when both the
            // call and the response report success.
            if (AppState.step == 30) {
                activity.showWatingDialog2(true);
                ServiceFactory.getBizApi().cancelBiz(AppState.loadUser().bizId.intValue())
                        .compose(RxLifecycleTransformers.getInstance().bindActivity(activity))
                        .subscribe(new ApiSubscriber<PrivateResp>() {
                            @Override
                            public void handleResult(boolean success, PrivateResp resp) {
                                LogUtils.logError(CancelBizPanel.class, "cancelBiz", JsonUtil.toJson(resp));
                                activity.hideWatingDialog2();
                                if (success && resp.isSuccess()) {
                                    EventBus.getDefault().post(20026);
                                }
                            }
                        });
            } else {
                // Any other step, such as 20 where refresh() also shows the view, sends no
                // request: the step is reset to 0 and 20041 is posted.
                AppState.step = 0;//设置状态
                EventBus.getDefault().post(20041);
            }
        });
    }

    public void refresh() {
        // The view is visible only at steps 20 and 30 and hidden at every other value.
        if (AppState.step == 20 || AppState.step == 30) {
            cancelView.setVisibility(View.VISIBLE);
        } else {
            cancelView.setVisibility(View.GONE);
        }
    }

}
