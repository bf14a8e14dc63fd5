/*
 * Receives push callbacks from the Alibaba push SDK base class and logs every one of them. Two
 * callbacks also trigger app-wide reactions: a data message has its content saved through
 * CacheStore and then an integer event posted on the default EventBus, and a displayed
 * notification posts a different integer event. Opening a notification restarts the main screen,
 * and the remaining callbacks only log.
 */
package com.meltavan.receiver;

import android.content.Context;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.zenvira.tlib.util.JsonUtil;
import com.zenvira.tlib.util.LogUtils;
import com.meltavan.AppContext2;
import com.meltavan.db.cache.CacheStore;
import com.meltavan.ui.Navigator;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ALMessageReceiver extends MessageReceiver {

    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // Only the log and the event post happen here. The title, summary and extras are not
        // forwarded, so subscribers receive just the bare integer.
        LogUtils.logError(ALMessageReceiver.class, "Receive notification, title: " + title + ", summary: " + summary + ", extraMap: " + extraMap);
        //通过事件总线发出通知事件
        EventBus.getDefault().post(20030);

    }

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        LogUtils.logError(ALMessageReceiver.class, "onMessage ", cPushMessage.getMessageId(), cPushMessage.getAppId(), cPushMessage.getTitle(), cPushMessage.getContent(), cPushMessage.getTraceInfo());
        AppContext2.getInstance().toastDebug(cPushMessage.getTraceInfo());
        try {
            // The save runs before the post inside the same try. If the save throws, the event is
            // never posted and the failure is only printed and logged as JSON.
            CacheStore.save("", cPushMessage.getContent());
            //通过事件总线发出消息事件
            EventBus.getDefault().post(2035);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logError(ALMessageReceiver.class, "onMessage ", JsonUtil.toJson(e));
        }

    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        LogUtils.logError(ALMessageReceiver.class, "onNotificationOpened, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
        // The extras are only logged, and every opened notification leads to the same restart with
        // no extra data passed along.
        Navigator.restartMain(context, null);
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        LogUtils.logError(ALMessageReceiver.class, "onNotificationClickedWithNoAction, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        LogUtils.logError(ALMessageReceiver.class, "onNotificationReceivedInApp, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap + ", openType:" + openType + ", openActivity:" + openActivity + ", openUrl:" + openUrl);

    }

    @Override
    protected void onNotificationRemoved(Context context, String messageId) {

        LogUtils.logError(ALMessageReceiver.class, "onNotificationRemoved");
    }
}
