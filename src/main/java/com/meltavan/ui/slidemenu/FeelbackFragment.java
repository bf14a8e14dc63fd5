/*
 * Feedback screen. On setup it checks the login state through Navigator and closes the host
 * activity if that check returns false. submitFeedback sends the trimmed text as a JSON object
 * with a single content key to the auth API. On success it shows a thank-you toast naming the app
 * and closes the activity.
 */
package com.meltavan.ui.slidemenu;

import android.widget.EditText;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.brivaro.zdcy.R;
import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.base.BaseRxEventFragment;
import com.zenvira.tlib.rx.ApiSubscriber;
import com.zenvira.tlib.rest.TextCodec;
import com.zenvira.tlib.rest.resp.PublicResp;
import com.zenvira.tlib.util.ResourceUtils;
import com.zenvira.tlib.util.RxLifecycleTransformers;
import com.zenvira.tlib.util.ValidateUtils;
import com.meltavan.rest.ServiceFactory;
import com.meltavan.ui.Navigator;

import org.json.JSONException;
import org.json.JSONObject;

public class FeelbackFragment extends BaseRxEventFragment {

    EditText contentEdit;

    TextView infoText;

    @Override
    protected void initWidgets() {
        // Runs first, so a failed login check ends the screen before the user can type anything.
        if (!Navigator.checkLogin(getHostActivity(), true)) {
            finishHostActivity();
            return;
        }
    }

    void submitFeedback() {
        String content = contentEdit.getText().toString().trim();
        // The content is checked by isValidLength with a limit of 200. On failure the method just
        // returns without sending.
        if (!ValidateUtils.isValidLength(content, 200, false, "内容"))
            return;

        JSONObject paramObj = new JSONObject();
        // JSONException is a checked exception and must be caught. If put failed, the body would
        // go out as an empty object.
        try {
            paramObj.put("content", content);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

        byte[] data = TextCodec.stringToBytes(paramObj.toString());
        // No loading dialog is shown around this request. Only a result with both ok and isSuccess
        // changes the screen; any other result leaves the typed text in place.
        ServiceFactory.getAuthApi().submitFeedback(data)
                .compose(RxLifecycleTransformers.getInstance().bindFragment(this))
                .subscribe(new ApiSubscriber<PublicResp<String>>() {
                    @Override
                    public void handleResult(boolean ok, PublicResp<String> resp) {
                        if (ok) {
                            if (resp.isSuccess()) {
                                AppContext.getInstance()
                                        .toast("感谢您对" + ResourceUtils.getString(R.string.app_name) + "的支持！");
                                finishHostActivity();
                            }
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return com.brivaro.zdcy.R.layout.fragment_feelback;
    }

}
