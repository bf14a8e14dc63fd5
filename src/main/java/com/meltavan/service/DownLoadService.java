/*
 * Downloads an APK named by an intent and hands it to the system installer, showing a progress
 * notification meanwhile. onHandleIntent reads the title and URL extras, posts a notification at
 * 0%, then runs the download on the IntentService worker thread. Progress callbacks turn byte
 * counts into percents and repost the notification only when the percent rises. Success or failure
 * cancels the notification by its shared id and shows a toast, and only success launches the
 * installer.
 */
package com.meltavan.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.config.StoragePaths;
import com.zenvira.tlib.rest.FileDownloadCallback;
import com.zenvira.tlib.util.ResourceUtils;
import com.meltavan.rest.ServiceFactory;
import com.brivaro.zdcy.R;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class DownLoadService extends IntentService {

    private NotificationCompat.Builder notificationBuilder;
    /**
     * Name of the saved file: the app's English name resource plus ".apk", placed in
     * StoragePaths.appDir by the callback below.
     */
    private String apkFileName = ResourceUtils.getString(R.string.app_name_en)+".apk";
    private NotificationManager notificationManager;
    private int lastProgress=0;
    /**
     * One id shared by showNotification, updateProgress and cancelNotification, so all three act
     * on the same notification.
     */
    private int notificationId = 1000;
    private Context context = this;

    public DownLoadService() {
        super("DownLoadService");
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        String apkTitle = intent.getStringExtra("apk_download_title");
        String downUrl = intent.getStringExtra("apk_download_url");

        showNotification(apkTitle);

        downloadApk(downUrl);
    }

    private void downloadApk(String downUrl) {
        // Downloads on the worker thread and returns when done, as the service stops after onHandleIntent.
        Call<ResponseBody> call = ServiceFactory.getFileApi().downloadFile(downUrl);
        FileDownloadCallback callback = new FileDownloadCallback(StoragePaths.appDir,apkFileName) {

            @Override
            public void onSaved(File file) {
                AppContext.getInstance().toast("下载完成，请安装");
                cancelNotification();
                installApk(file);
            }

            @Override
            public void onProgress(long progress, long total) {
                // Turns bytes into a whole percent, multiplying before dividing so integer
                // division keeps precision: 512 of 2048 bytes gives 51200/2048 = 25.
                progress = 100*progress/total;
                updateProgress(progress);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                AppContext.getInstance().toast("下载失败");
                cancelNotification();
            }
        };
        try {
            // execute() blocks until the response arrives, and onResponse then gets it; an
            // IOException from the call goes to onFailure, so the same toast and cancel run.
            callback.onResponse(call, call.execute());
        } catch (IOException e) {
            callback.onFailure(call, e);
        }
    }

    private void installApk(File file) {
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the installer is started from a service context, not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    private void showNotification(String apkTitle) {
        //创建 通知
        notificationBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText("0%")
                .setContentTitle(apkTitle)
                .setProgress(100, 0, false);

        notificationManager =
                (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        // 发送通知 id需要在app唯一，否则会被覆盖
        notificationManager.notify(notificationId, notificationBuilder.build());
    }


    /**
     * 更新通知进度
     *
     * @param progress 进度
     */
    private void updateProgress(long progress) {
        int p = (int) progress;
        // Reposts only when the percent rises, so callbacks at 25, 25, 26 notify at 25 and 26
        // only; lastProgress is set to p either way.
        if(lastProgress<p){
            notificationBuilder.setContentText(progress+"%");
            notificationBuilder.setProgress(100, p, false);
            notificationManager.notify(notificationId, notificationBuilder.build());
        }
        lastProgress=p;
    }


    private void cancelNotification() {
        notificationManager.cancel(notificationId);
    }
}
