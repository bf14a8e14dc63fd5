package com.meltavan.helper;

import android.text.TextUtils;

import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.util.JsonUtil;
import com.zenvira.tlib.util.LogUtils;
import com.meltavan.AppPrefs;
import com.meltavan.AppState;
import com.meltavan.endpoints.ServerUrls;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import ua.naiksoftware.stomp.LifecycleEvent;
import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.client.StompClient;

public class StompHelper {

    public interface SendCallback {
        void onSent();
    }

    private static StompHelper instance;

    /**
     * Lazy singleton. The lock makes sure only one instance is created when several threads call
     * this at once.
     */
    public static synchronized StompHelper getInstance() {
        if (instance == null) {
            instance = new StompHelper();
        }
        return instance;
    }

    private StompHelper() {
    }

    /**
     * Stays null while there is no connection. The lifecycle callback below also sets it to null
     * on close, error or any other event of the current client, which lets the next start() build a
     * new client. start(), close() and release() change it under the instance lock.
     */
    public StompClient stompClient;

    public synchronized void start() {
        LogUtils.logError(StompHelper.class, "start", stompClient);
        if (stompClient == null) {
            // connect the client if it's null
            String token = AppPrefs.getInstance2().getString("SP_user_token", "");
            if (TextUtils.isEmpty(token) || AppState.loadUser() == null) {
                return;
            }
            String uri = ServerUrls.websocketUrl + token;
            // Only the base URL is logged so the token stays out of the logs.
            LogUtils.logError(StompHelper.class, "uri", ServerUrls.websocketUrl);

            stompClient = Stomp.over(Stomp.ConnectionProvider.JWS, uri);
            final StompClient client = stompClient;
            stompClient.lifecycle().subscribe(new Action1<LifecycleEvent>() {
                @Override
                public void call(LifecycleEvent lifecycleEvent) {
                    switch (lifecycleEvent.getType()) {
                        case OPENED:
                            LogUtils.logError(StompHelper.class, "Stomp connection opened");
                            AppContext.getInstance().toastDebug("连接打开");
                            break;

                        case CLOSED:
                            LogUtils.logError(StompHelper.class, "Stomp connection closed");
                            AppContext.getInstance().toastDebug("连接关闭");
                            // Clearing the field lets start() reconnect from scratch.
                            release(client);
                            break;
                        case ERROR:
                            LogUtils.logError(StompHelper.class, "Stomp connection error", lifecycleEvent.getException());
                            AppContext.getInstance().toastDebug("连接错误");
                            release(client);
                            break;
                        default:
                            release(client);
                            break;
                    }
                }
            });
            stompClient.connect();      // connect it
            // Runs straight after connect() without waiting for OPENED. It reads
            // AppState.loadUser().number, which the check above has made safe.
            subscribeQueue();
        } else if (AppState.loadUser() == null || TextUtils.isEmpty(AppState.loadUser().number)
                || stompClient.isConnected() || stompClient.isConnecting()) {
            LogUtils.logError(StompHelper.class, "start", stompClient.isConnected(), stompClient.isConnecting());
            AppContext.getInstance().toastDebug("start isConnected= " + stompClient.isConnected() + ", isConnecting= " + stompClient.isConnecting());
            return;
        }
        if (stompClient != null) {
            LogUtils.logError(StompHelper.class, "aaaaa", stompClient.isConnected(), stompClient.isConnecting());
        }
    }

    // subscribes to the current user's queue and forwards each payload over the event bus
    private void subscribeQueue() {
        if (stompClient == null) {
            return;
        }

        // The topic path is built from the user number, for example number 123 gives
        // "/user/APP_123/queue/biz". Messages are delivered on the main thread.
        stompClient.topic("/user/APP_" + AppState.loadUser().number + "/queue/biz")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> {
                    LogUtils.logError(StompHelper.class, "收到消息", JsonUtil.toJson(message));

                    AppContext.getInstance().toastDebug("收到消息");
                    HashMap<String, Object> params = new HashMap<>();
                    // Subscribers to the event bus pick out these messages by key 20024, with the
                    // raw payload stored under "value".
                    params.put("key", 20024);
                    params.put("value", message.getPayload());
                    EventBus.getDefault().post(params);

                });
    }

    /**
     * Clears the field only if it still holds this client, so a late event of a closed client
     * leaves the one a later start() made alone.
     */
    private synchronized void release(StompClient client) {
        if (stompClient == client) {
            stompClient = null;
        }
    }

    /**
     * A null callback is allowed, and then only the log and debug toast happen.
     */
    static final void onSendSuccess(SendCallback callback) {
        LogUtils.logError(StompHelper.class, "发送消息 成功");
        AppContext.getInstance().toastDebug("发送消息 成功");
        if (callback != null) {
            callback.onSent();
        }
    }


    /**
     * Disconnects when connected or still connecting, and always drops the reference so a later
     * start() makes a new client.
     */
    public synchronized void close() {
        // stop connection with stomp client
        if (stompClient != null && (stompClient.isConnected() || stompClient.isConnecting())) {
            stompClient.disconnect();
        }
        if (stompClient != null) {
            stompClient = null;
        }
        LogUtils.logError(StompHelper.class, "close");
    }
}
