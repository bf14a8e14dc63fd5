/*
 * Edits the user's nickname. The trimmed text is checked and then sent as a JSON name field
 * through the user API. On success the returned user is saved, an EventBus event is posted and the
 * host activity closes.
 */
package com.meltavan.ui.slidemenu;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.rx.ApiSubscriber;
import com.zenvira.tlib.rest.TextCodec;
import com.zenvira.tlib.rest.resp.PrivateResp;
import com.zenvira.tlib.util.RxLifecycleTransformers;
import com.zenvira.tlib.util.ValidateUtils;
import com.meltavan.AppState;
import com.meltavan.rest.ServiceFactory;
import com.meltavan.rest.model.User;
import com.meltavan.ui.comm.TextEditFragment;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UserChangeNameFragment extends TextEditFragment {

    @Override
    protected boolean isContentValid() {
        // Trimming first means surrounding spaces are neither counted nor sent;
        // ValidateUtils.isValidLength receives the limit argument 10 and the label 昵称.
        String content = contentEdit.getText().toString().trim();
        String txt = "昵称";

        if (!ValidateUtils.isValidLength(content, 10, false, txt)) {
            return false;
        }
        return true;
    }

    public void saveName() {
        if (!isContentValid()) {
            return;
        }

        try {
            final String content = contentEdit.getText().toString().trim();


            // For the input "  Tom  ", the body is {"name":"Tom"}, which TextCodec converts to
            // bytes before the call.
            JSONObject json = new JSONObject();
            json.put("name", content);
            byte[] data = TextCodec.stringToBytes(json.toString());

            // The dialog opens only after the JSON is built, so a JSONException leaves no dialog
            // open.
            showLoadingDialog(true);

            ServiceFactory.getUserApi()
                    .updateUserInfo(data)
                    .compose(RxLifecycleTransformers.getInstance().bindFragment(this))
                    .subscribe(new ApiSubscriber<PrivateResp<User>>() {
                        @Override
                        public void handleResult(boolean ok, PrivateResp<User> resp) {
                            // The dialog is hidden for every result before success is checked, so
                            // a failure only closes it.
                            hideLoadingDialog();
                            if (ok && resp.isSuccess()) {
                                AppContext.getInstance().toast("昵称已修改");
                                AppState.saveUser(resp.getData());
                                EventBus.getDefault().post(20004);
                                finishHostActivity();
                            }
                        }
                    });

        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

    }
}
