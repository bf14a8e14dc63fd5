/*
 * Sends a ShareInfo to QQ, a WeChat chat or the WeChat timeline, chosen by the info's type value.
 * The helper holds the activity only weakly, and a share is dropped when that activity has been
 * collected. The QQ and WeChat SDK clients are created once in the constructor, which also
 * registers the WeChat app id. Both targets follow the same path. A non-empty URL is shared as a
 * web page with title, description and thumbnail. Otherwise a non-empty image is taken from the
 * file cache or downloaded on an io thread, copied into the cache and sent as a local image from
 * the main thread. Info with neither URL nor image sends nothing.
 */
package com.meltavan.domain.share;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.Glide;
import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.base._BaseRxEventActivity;
import com.zenvira.tlib.util.FileUtils;
import com.zenvira.tlib.util.ImageUtils;
import com.zenvira.tlib.util.ResourceUtils;
import com.zenvira.tlib.util.LogUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.meltavan.domain.model.ShareInfo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import com.bumptech.glide.request.target.SimpleTarget;
import com.zenvira.tlib.rx.ApiSubscriber;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class ShareHelper {

    /**
     * QQ SDK client bound to the QQ app id string resource; used for both the web page share and
     * the local image share.
     */
    private Tencent tencent;

    /**
     * WeChat client created with signature checking off (the false argument) and registered with
     * the same app id string in the constructor.
     */
    private IWXAPI wxApi;

    /**
     * Weak so that the helper does not keep a finished activity alive; the QQ dispatch and the
     * WeChat entry point check it for null and give up.
     */
    private WeakReference<Activity> activityRef;

    public ShareHelper(Activity activity) {
        activityRef = new WeakReference<>(activity);
        tencent = Tencent.createInstance(ResourceUtils.getString(com.zenvira.tlib.R.string.share_qq_id), activityRef.get());
        wxApi = WXAPIFactory.createWXAPI(this.activityRef.get(), ResourceUtils.getString(com.zenvira.tlib.R.string.share_wechat_id), false);
        wxApi.registerApp(ResourceUtils.getString(com.zenvira.tlib.R.string.share_wechat_id));
    }

    public void share(ShareInfo info){
        dispatchShare(info);
    }

    private void dispatchShare(final ShareInfo info){
        // Type 1 goes to QQ, 2 to a WeChat chat and 3 to the WeChat timeline; any other value is
        // ignored without notice.
        switch (info.getType()){
            case 1:
                if(activityRef.get() != null){
                    shareToQQ(activityRef.get(), info);
                }
                break;
            case 2:
                shareToWeChatSession(info);
                break;
            case 3:
                shareToWeChatTimeline(info);
                break;
        }
    }

    private void shareToQQ(final Activity activity, final ShareInfo info){
        Bundle bundle = new Bundle();
        // A URL takes precedence; only when it is empty is the image looked at, and only a
        // non-empty image starts the background load.
        if(TextUtils.isEmpty(info.getUrl())){
            if(!TextUtils.isEmpty(info.getImage())){
                Observable.create(new Observable.OnSubscribe<File>() {
                    @Override
                    public void call(Subscriber<? super File> subscriber) {
                        try {
                            // an already cached image is shared directly, otherwise it is downloaded first
                            if(FileUtils.cacheExists(info.getImage())){
                                shareImageToQQ(FileUtils.getCacheFile(info.getImage()), info, bundle, activity, _BaseRxEventActivity.qqShareListener);
                            }else{
                                // Glide's get blocks until the file is downloaded, which is why
                                // this Observable is subscribed on Schedulers.io; 500 by 500 is
                                // the requested download size.
                                subscriber.onNext(
                                        Glide.with(activity)
                                                .load(info.getImage())
                                                .downloadOnly(500,500)
                                                .get()
                                );
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io())
                  .unsubscribeOn(Schedulers.io())
                  .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                  .subscribe(new ApiSubscriber<File>() {
                      @Override
                      public void handleResult(boolean succeed, File result) {
                          // Only a successful result with a file goes on; the downloaded file is
                          // copied to the cache path for the image URL, so the next share of the
                          // same image takes the cached branch.
                          if(succeed && result != null){
                              try {
                                  File targetFile = FileUtils.getCacheFile(info.getImage());
                                  FileUtils.copyFile(result, targetFile);
                                  shareImageToQQ(targetFile, info, bundle, activity, _BaseRxEventActivity.qqShareListener);
                              } catch (Exception e) {
                                  e.printStackTrace();
                                  LogUtils.logError(ShareHelper.class, "shareToQQ", e);
                              }
                          }
                      }
                  });
            }
        }else{
            // Web page share: the bundle carries the link, title, the thumbnail URL as the image,
            // the description and the app name read from resources.
            bundle.putInt("req_type", 1);
            bundle.putString("targetUrl", info.getUrl());
            bundle.putString("title", info.getTitle());
            bundle.putString("imageUrl", info.getThumbnail());
            bundle.putString("summary", info.getDescription());
            bundle.putString("appName", ResourceUtils.getString(com.brivaro.zdcy.R.string.app_name));
            tencent.shareToQQ(activity, bundle, _BaseRxEventActivity.qqShareListener);
        }
    }

    /**
     * Overwrites the info's image with the local file path, so the ShareInfo passed in no longer
     * holds the original image URL after an image share.
     */
    private void shareImageToQQ(File image, ShareInfo info, Bundle bundle, Activity activity, IUiListener listener){
        info.setImage(image.getAbsolutePath());
        bundle.putInt("req_type", 5);
        bundle.putString("imageLocalUrl", info.getImage());
        bundle.putString("appName", ResourceUtils.getString(com.brivaro.zdcy.R.string.app_name));
        tencent.shareToQQ(activity, bundle, listener);
    }

    private void shareToWeChatTimeline(final ShareInfo info){
        shareToWeChat(SendMessageToWX.Req.WXSceneTimeline, info);
    }

    private void shareToWeChatSession(final ShareInfo info){
        shareToWeChat(SendMessageToWX.Req.WXSceneSession, info);
    }

    /**
     * Checks run in order: a collected activity ends the share silently, a missing WeChat app
     * shows a toast, and only then is any message built.
     */
    private void shareToWeChat(final int scene, final ShareInfo info){
        if(activityRef.get() == null){
            return;
        }
        if(!isWeChatInstalled(activityRef.get())){
            AppContext.getInstance().toast(com.zenvira.tlib.R.string.share_wx_uninstall);
            return;
        }
        final WXMediaMessage message;
        final WXWebpageObject webpage;
        if(TextUtils.isEmpty(info.getUrl())){
            if(!TextUtils.isEmpty(info.getImage())){
                Observable.create(new Observable.OnSubscribe<File>() {
                    @Override
                    public void call(Subscriber<? super File> subscriber) {
                        try {
                            // an already cached image is shared directly, otherwise it is downloaded first
                            if(FileUtils.cacheExists(info.getImage())){
                                shareImageToWeChat(FileUtils.getCacheFile(info.getImage()), scene);
                            }else{
                                subscriber.onNext(
                                        Glide.with(activityRef.get())
                                                .load(info.getImage())
                                                .downloadOnly(500,500)
                                                .get()
                                );
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io())
                  .unsubscribeOn(Schedulers.io())
                  .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                  .subscribe(new ApiSubscriber<File>() {
                      @Override
                      public void handleResult(boolean succeed, File result) {
                          // Same cache step as the QQ path, after which the cached file is decoded
                          // and sent as an image message.
                          if(succeed && result != null){
                              try {
                                  File targetFile = FileUtils.getCacheFile(info.getImage());
                                  FileUtils.copyFile(result, targetFile);
                                  shareImageToWeChat(targetFile, scene);
                              } catch (Exception e) {
                                  e.printStackTrace();
                                  LogUtils.logError(ShareHelper.class, "shareToQQ", e);
                              }
                          }
                      }
                  });
            }
        }else{
            webpage = new WXWebpageObject();
            webpage.webpageUrl = info.getUrl();
            message = new WXMediaMessage(webpage);
            message.title = info.getTitle();
            message.description = info.getDescription();
            // Without a thumbnail URL the page is sent with no thumb data. Otherwise the thumbnail
            // is loaded as a 150 by 150 bitmap and the message is sent from the Glide callback, so
            // sending waits for that load.
            if(TextUtils.isEmpty(info.getThumbnail())){
                sendToWeChat(scene, message);
            }else{
                Glide.with(activityRef.get())
                        .load(info.getThumbnail())
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>(150, 150) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                // A null bitmap falls back to the launcher icon scaled to the same
                                // 150 by 150 size.
                                if(resource == null){
                                    Bitmap thumb = createDefaultThumb();
                                    message.thumbData = ImageUtils.bitmapToBytes(thumb, true, 32.0);
                                }else{
                                    message.thumbData = ImageUtils.bitmapToBytes(resource, false, 32.0);
                                }
                                sendToWeChat(scene, message);
                            }
                        });
            }
        }
    }

    private void shareImageToWeChat(File image, int scene){
        // The image object and the scaled thumbnail are both made from src before it is recycled;
        // scaling a recycled bitmap would fail.
        Bitmap src = BitmapFactory.decodeFile(image.getAbsolutePath());
        WXImageObject imageObject = new WXImageObject(src);
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = imageObject;
        Bitmap thumbBmp = Bitmap.createScaledBitmap(src, 150, 150, true);
        src.recycle();
        message.thumbData = ImageUtils.bitmapToBytes(thumbBmp, true, 32.0);
        sendToWeChat(scene, message);
    }

    private void sendToWeChat(int scene, WXMediaMessage message){
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = scene;
        // The boolean from sendReq is only logged; share returns nothing, so callers never learn
        // whether the request was accepted.
        boolean result = wxApi.sendReq(req);
        LogUtils.logError(ShareHelper.class, "result", result);
    }

    /**
     * Serves only as the thumbnail fallback; the icon is scaled to 150 by 150 like the loaded
     * thumbnails, and the unscaled source is recycled once the copy exists.
     */
    private Bitmap createDefaultThumb(){
        Bitmap src = BitmapFactory.decodeResource(AppContext.getInstance().getResources(), com.brivaro.zdcy.R.mipmap.ic_launcher);
        Bitmap bitmap = Bitmap.createScaledBitmap(src, 150, 150, true);
        src.recycle();
        return bitmap;
    }

    /**
     * Scans every installed package for the WeChat package name and returns true on the first
     * match; a null package list counts as not installed.
     */
    public static boolean isWeChatInstalled(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pInfo = packageManager.getInstalledPackages(0);
        if (pInfo != null) {
            for (int i = 0; i < pInfo.size(); i++) {
                String pn = pInfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
}
