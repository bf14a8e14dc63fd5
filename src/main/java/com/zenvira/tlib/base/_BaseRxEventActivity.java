/*
 * Activity base on TakePhotoActivity that connects to EventBus and owns two waiting dialogs. It
 * registers in onStart and unregisters in onDestroy, and routes each posted event that is an
 * Integer or a HashMap carrying an Integer under "key" to the onEvent(Integer, HashMap) hook.
 * showWatingDialog/hideWatingDialog manage a text loading dialog and
 * showWatingDialog2/hideWatingDialog2 a text-less spinner; every show and hide runs on the UI
 * thread, and onDestroy dismisses both. Activity results go to the subclass's
 * ActivityResultHandler or a default one.
 */
package com.zenvira.tlib.base;

import android.content.Intent;
import android.support.v4.content.ContextCompat;

import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.R;
import com.zenvira.tlib.util.LogUtils;
import com.zenvira.tlib.widget.LoadingDialog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity基类
 * <p/>
 * 接入Eventbus，提供等待对话框
 */
public class _BaseRxEventActivity extends TakePhotoActivity {
    private LoadingDialog loadingDialog;

    /**
     * Static and shared by all instances; it only toasts through AppContext, so it keeps no
     * reference to an activity.
     */
    public static final IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            AppContext.getInstance().toast(R.string.share_result_cancel);
        }

        @Override
        public void onComplete(Object response) {
            AppContext.getInstance().toast(R.string.share_result_success);
        }

        @Override
        public void onError(UiError uiError) {
            AppContext.getInstance().toast(R.string.share_result_failed);
        }
    };

    protected ActivityResultHandler getResultHandler() {
        return null;
    }

    protected ActivityResultHandler resultHandler;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The subclass's handler is used; a new default handler is assigned only when
        // getResultHandler() returns null.
        resultHandler = getResultHandler();
        if (resultHandler == null) {
            resultHandler = new ActivityResultHandler();
        }
        resultHandler.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the activity returns to the foreground, and EventBus throws on
        // registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        LogUtils.logError(_BaseRxEventActivity.class, "onDestroy");
        dismissWaitingDialogs();
        // Unregistering only here keeps events arriving while the activity is stopped but not yet
        // destroyed.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object var) {
        // With EventBus's default event inheritance an Object subscriber receives any posted type;
        // types other than HashMap and Integer are ignored. A map without "key" passes null as the
        // key, and a non-Integer value there throws ClassCastException.
        if (var instanceof HashMap) {
            HashMap map = (HashMap) var;
            onEvent((Integer) map.get("key"), map);
        } else if (var instanceof Integer) {
            onEvent((Integer) var, null);
        }
    }

    // 关闭并清除两个等待对话框
    private void dismissWaitingDialogs() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                loadingDialog = null;
                progressDialog = null;
            }
        });
    }

    /**
     * Hook for subclasses; key can be null, and data is null for plain Integer events.
     */
    public void onEvent(Integer key, HashMap data) {

    }

    /**
     * 进入查询
     */
    public void showWatingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Already on the UI thread here, so the nested runOnUiThread runs at once.
                showWatingDialog(R.string.data_loading);
            }
        });
    }

    /**
     * 进入查询+提示
     *
     * @param message
     */
    public void showWatingDialog(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // runOnUiThread runs inline on the UI thread, so both old dialogs, the spinner
                // included, are dismissed and cleared before the new one is assigned.
                dismissWaitingDialogs();
                try {
                    loadingDialog = new LoadingDialog(_BaseRxEventActivity.this, R.style.t_dialog);
                    // Back cannot dismiss it; only hideWatingDialog or dismissWaitingDialogs close
                    // it.
                    loadingDialog.setCancelable(false);
                    loadingDialog.setLoadingText(message);
                    loadingDialog.show();
                } catch (Exception e) {
                    // Errors from creating or showing the dialog are logged, not rethrown.
                    LogUtils.logError(_BaseRxEventActivity.class, "showWatingDialog", e);
                }
            }
        });
    }

    /**
     * 进入查询+提示
     */
    public void showWatingDialog(final int resId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissWaitingDialogs();
                try {
                    loadingDialog = new LoadingDialog(_BaseRxEventActivity.this, R.style.t_dialog);
                    loadingDialog.setCancelable(false);
                    loadingDialog.setLoadingText(getResources().getString(resId));
                    loadingDialog.show();
                } catch (Exception e) {
                    LogUtils.logError(_BaseRxEventActivity.class, "showWatingDialog", e);
                }
            }
        });
    }

    public void hideWatingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    // The dialog is dismissed 500 ms later. The dialog showing now is kept, so a
                    // dialog shown again within those 500 ms stays on screen.
                    final LoadingDialog dialog = loadingDialog;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                LogUtils.logError(_BaseRxEventActivity.class, "hideWatingDialog", e);
                            }
                            // Example: hide at 0 ms, show again at 200 ms; at 500 ms the old
                            // dialog is dismissed but loadingDialog already holds the new one, so
                            // the field stays set.
                            if (loadingDialog == dialog) {
                                loadingDialog = null;
                            }
                        }
                    }, 500);

                }
            }
        });
    }

    /**
     * Spinner-only dialog separate from loadingDialog; showWatingDialog clears it too.
     */
    private LoadingDialog progressDialog;

    public void showWatingDialog2(final boolean cancelable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.logError(_BaseRxEventActivity.class, "showWatingDialog2", cancelable);
                try {
                    // Replaces only an earlier spinner; a text loading dialog stays open.
                    if (progressDialog != null) {
                        LogUtils.logError(_BaseRxEventActivity.class, "showWatingDialog2 dialog", progressDialog);
                        progressDialog.dismiss();
                    }
                    progressDialog = new LoadingDialog(_BaseRxEventActivity.this, R.style.t_dialog);
                    progressDialog.setCancelable(false);
                    progressDialog.setTextVisible(false);
                    progressDialog.setLoadingText(null);
                    // The cancelable argument reaches only setCancelEnabled; setCancelable(false)
                    // above stays in force.
                    progressDialog.setCancelEnabled(cancelable);
                    progressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(_BaseRxEventActivity.this, R.drawable.progressbar));
                    progressDialog.show();
                } catch (Exception e) {
                    LogUtils.logError(_BaseRxEventActivity.class, "showWatingDialog2", e);
                }
            }
        });

    }

    public void hideWatingDialog2() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.logError(_BaseRxEventActivity.class, "hideWatingDialog2");
                // Dismissed at once, unlike the 500 ms delay in hideWatingDialog.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                progressDialog = null;

            }
        });
    }
}
