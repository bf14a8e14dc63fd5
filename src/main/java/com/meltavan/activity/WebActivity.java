/*
 * Hosts a web page in an embedded WebView and lets that page call native features through a
 * JavaScript bridge object registered as "app": picking dates, choosing and uploading images,
 * paying, getting the location, sharing, downloading images and returning results to the caller.
 * onCreate reads intent extras, then setupWebView builds the view, attaches the navigation and
 * chrome clients, registers the bridge and loads the start URL through loadUrl, which adds a token
 * header for the app's own hosts. Most bridge methods receive a JSON string carrying a resId. They
 * move to the UI thread, do their work and answer through onInvoke, which runs the page's global
 * onInvoke(resId, json) function. Fields such as chooseImageParams, payResId and locationResId
 * carry a request's resId from the bridge call to the later callback that answers it.
 */
package com.meltavan.activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaeger.library.StatusBarUtil;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.lnyp.pswkeyboard.widget.PasswordKeyboard;
import com.lzy.imagepicker.bean.ImageItem;
import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.R;
import com.zenvira.tlib.rx.ApiSubscriber;
import com.zenvira.tlib.rest.resp.NoEncryListResp;
import com.zenvira.tlib.util.DateUtils;
import com.zenvira.tlib.util.FileUtils;
import com.zenvira.tlib.util.ImagePickerUtils;
import com.zenvira.tlib.util.ImageUtils;
import com.zenvira.tlib.util.JsonUtil;
import com.zenvira.tlib.util.LogUtils;
import com.zenvira.tlib.util.ResourceUtils;
import com.zenvira.tlib.util.RxLifecycleTransformers;
import com.zenvira.tlib.util.TakePhotoUtils;
import com.zenvira.tlib.util.ViewUtils;
import com.zenvira.tlib.util.WindowInsetsHelper;
import com.zenvira.tlib.widget.dialog.BottomSheetDialogFragmentBase;
import com.zenvira.tlib.widget.webView.ProgressWebView;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.meltavan.AppPrefs;
import com.meltavan.AppState;
import com.meltavan.domain.model.ShareInfo;
import com.meltavan.domain.share.ShareHelper;
import com.meltavan.endpoints.ServerUrls;
import com.meltavan.helper.PayManager;
import com.meltavan.helper.WebViewConfigurer;
import com.meltavan.rest.ServiceFactory;
import com.meltavan.rest.model.ComDot;
import com.meltavan.rest.model.JsBase;
import com.meltavan.rest.model.JsChooseImage;
import com.meltavan.rest.model.JsRecord;
import com.meltavan.rest.model.JsResult;
import com.meltavan.rest.model.JsResultResource;
import com.meltavan.rest.model.JsResultString;
import com.meltavan.rest.model.JsResultBase;
import com.meltavan.rest.model.JsResultCoupon;
import com.meltavan.rest.model.JsResultLocation;
import com.meltavan.rest.model.Order;
import com.meltavan.rest.model.Resource;
import com.meltavan.ui.Navigator;
import com.meltavan.ui.widget.dialog.ShareBottomSheetDialog;
import com.brivaro.zdcy.activity.DriveRouteHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WebActivity extends YinlianActivity {
    AppBarLayout appBarLayout;
    Toolbar      toolbar;
    View    toolbarLine;
    private ViewGroup contentView;
    /**
     * JSON handed over by showShareButton and parsed again by showShare when the share menu action
     * runs.
     */
    private String    shareData;
    protected ShareBottomSheetDialog shareDialog;
    private String customerName;
    private int bjMode;
    private int customerId;
    /**
     * Parameters of the latest chooseImage call; takeSuccess, onActivityResult and
     * notifyUploadResult read its type and resId, so an upload has to be preceded by a chooseImage
     * call.
     */
    private JsChooseImage       chooseImageParams;
    private BottomSheetDialogFragmentBase chooseDialog;
    /**
     * Pending file-chooser callbacks from the page; the single-Uri form comes from
     * openFileChooser, the array form from onShowFileChooser, and each is answered once and then
     * set to null.
     */
    private ValueCallback<Uri>             uploadCallback;
    private ValueCallback<Uri[]>           uploadCallbackArray;
    /**
     * resId of the latest getLocation call, answered when the location client reports.
     */
    private int    locationResId;
    private int recordState;
    private int    pageId;
    private int    type;
    /**
     * resId of the latest choosePay call; onEvent answers it once and clears it, so later payment
     * events with no pending request are ignored.
     */
    private Integer payResId;
    private Integer contactResId;
    /**
     * Routes every navigation itself: shouldOverrideUrlLoading always returns true, so the WebView
     * never follows a link on its own.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Phone and SMS links go to the system dialer or messaging app instead of loading in
            // the page.
            if (url.startsWith("tel:") || url.startsWith("sms:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                String lowerCase = url.toLowerCase();
                if (lowerCase.contains("platformapi/startapp")) {
                    startExternalApp(url);
                } else if (Build.VERSION.SDK_INT > 23 && lowerCase.contains("platformapi") && lowerCase.contains("startapp")) {
                    startExternalApp(url);
                } else {
                    // Any other link reloads in this same view through openUrlInView, so it also
                    // gets the token header logic in loadUrl.
                    openUrlInView(view, url);
                }
            }
            return true;
        }

        private void startExternalApp(String url) {
            try {
                // Parses an intent: URI, restricts it to browsable activities and clears any
                // explicit component, so the system picks the target app; if no app or a bad URI
                // causes an exception, it is printed and the page stays.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setComponent(null);
                startActivity(intent);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only the three listed error codes swap in the local error page; any other error
            // leaves the WebView's own handling.
            switch (errorCode) {
                case -2: // 域名查不到
                case -6: // 连接失败
                case -8: // 超时
                    showErrorPage();
                    break;
            }
        }

        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Same handling as the older overload, for the newer callback that gets the error as
            // an object.
            switch (error.getErrorCode()) {
                case -2: // 域名查不到
                case -6: // 连接失败
                case -8: // 超时
                    showErrorPage();
                    break;
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            try {
                String title = webView.getTitle();
                LogUtils.logError(WebActivity.class, "onPageFinished", title);
                LogUtils.logError(WebActivity.class, "onPageFinished", url);
                // The title is shown only when it does not look like an address and does not
                // appear in the raw or decoded URL. For example a title "Orders" on
                // ".../list?name=Orders" is skipped, so a page without its own title does not show
                // a URL fragment.
                if (!TextUtils.isEmpty(title) && !title.contains("http") && !title.contains("com") && !title.contains("html")) {
                    if (!URLDecoder.decode(url, "utf-8").contains(title) && !url.contains(title)) {
                        setTitleText(title);
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                LogUtils.logError(WebActivity.class, "onPageFinished", e);
            }
            if (!TextUtils.isEmpty(url)) {
                // The plan index page runs without any toolbar menu, so every item is hidden once
                // it finishes loading.
                if (url.contains("plan/index.html")) {
                    // 隐藏所有的menu
                    hideAllMenuItems();
                }
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling makes the WebView stop loading any page whose certificate fails
            // validation.
            handler.cancel();
        }
    };
    private WebChromeClient webChromeClient = new WebChromeClient() {
        /*
         * 打开新窗口的回调方法
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // The URL comes from the hit-test result of the tapped element and opens in an
            // external viewer; returning false means no new WebView window is created.
            String url = view.getHitTestResult().getExtra();
            Context context = view.getContext();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return false;
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
        }

        /*
         * 设置浏览器顶部标题栏
         */
        @Override
        //标题
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            // Applies the same address-like filter as onPageFinished, but without the
            // URL-containment check, so titles update as soon as they arrive.
            if (!TextUtils.isEmpty(title) && !title.contains("http") && !title.contains("com") && !title.contains("html")) {
                setTitleText(title);
            }
            // Once there is history the close button is shown so the user can leave the page
            // without stepping back through every entry; a custom left menu keeps control of that
            // area.
            if (webView.canGoBack() && !leftMenuCustom) {
                closeView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            // Legacy single-file callback, stored so onActivityResult can answer it after the
            // system chooser returns.
            uploadCallback = valueCallback;
            launchFileChooser();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            uploadCallbackArray = filePathCallback;
            launchFileChooser();
            // Returning true tells the WebView that this activity will answer filePathCallback
            // later, through handleFileChooserResult.
            return true;
        }

        @Override
        public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the requested cache size; for example a request of 5 MB gets a 10 MB
            // quota.
            quotaUpdater.updateQuota(requiredStorage * 2);
        }

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
                                            long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated database size; an estimate of 2 MB becomes a 4 MB quota.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            // The activity's webView is set to null in onDestroy, so late progress events after
            // teardown are dropped here.
            if (webView == null || WebActivity.this.webView == null) {
                return;
            }
            // ProgressWebView draws its own progress bar from this value.
            WebActivity.this.webView.setProgress(webView, newProgress);
            super.onProgressChanged(webView, newProgress);
            if (WebActivity.this.webView.canGoBack()) {
                if (!leftMenuCustom) {
                    closeView.setVisibility(View.VISIBLE);
                }
            }
        }
    };
    Menu      menu;
    protected String           url;
    protected View             recordView;
    protected ProgressWebView  webView;
    protected ViewGroup        container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A translucent window format is set before content is inflated, which WebView video and
        // surface content generally need to draw correctly.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        // Immersion has to be applied before the layout is inflated and before insets are applied,
        // so its result is kept for the WindowInsetsHelper call below.
        boolean immersive = false;

        if (intent != null) {
            // 是否要沉浸
            if (intent.hasExtra("immersion") &&
                    intent.getBooleanExtra("immersion", false)) {
                StatusBarUtil.setTransparent(this);
                immersive = true;
            }
        }

        int layoutRes = getLayoutId();
        contentView = (ViewGroup) LayoutInflater.from(this).inflate(layoutRes, null);
        setContentView(contentView);

        if (intent != null) {
            String statusbarColor = intent.getStringExtra("statusbarColor");
            if (intent.hasExtra("statusbarColor")) {
                // Sets the status bar colour from a colour string such as "#FF0000"; setupWebView
                // also paints the content background with the same colour.
                StatusBarUtil.setColor(this, Color.parseColor(statusbarColor), 1);
            }
        }

        WindowInsetsHelper.applyInsets(this, contentView, null, true, immersive);

        setToolbarTitle(toolbar, "");

        // The start URL is required; the "id", "type" and "bjMode" extras default to 0 when
        // absent.
        url = intent.getStringExtra("url");
        pageId = intent.getIntExtra("id", 0);
        type = intent.getIntExtra("type", 0);

        bjMode = intent.getIntExtra("bjMode", 0);

        if (url == null || url.isEmpty()) {
            AppContext.getInstance().toast("无效网址!");
            finish();
            return;
        }

        LogUtils.logError(WebActivity.class, "url replace ", url);
        // A page can ask to run without the app bar by carrying "nav=0" anywhere in its URL.
        if (url.indexOf("nav=0") != -1) {
            appBarLayout.setVisibility(View.GONE);
        }

        customerId = intent.getIntExtra("customerId", 0);
        customerName = intent.getStringExtra("customerName");

        if (customerId > 0 && !TextUtils.isEmpty(customerName)) {
            url += "&cid=" + customerId + "&cname=" + customerName;
        }

        LogUtils.logError(WebActivity.class, "url end ", url);
        try {
            // Setup failures are logged rather than crashing the activity, which then stays open
            // without a loaded page.
            setupWebView();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            LogUtils.logError(WebActivity.class, "onCreate  e ", e);
            LogUtils.init();
        }
    }

    @Override
    public void setBarBackDefault() {
        super.setBarBackDefault();
        if (leftView != null) {
            // The toolbar back button steps back through page history first and finishes only when
            // there is none; an onBackListener can veto the action by returning false from
            // shouldFinish.
            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBackListener != null) {
                        if (onBackListener.shouldFinish()) {
                            // 判断是否还有上一页，如果有上一页返回上一页否则关闭窗口
                            if (webView.canGoBack()) {
                                webView.goBack();
                            } else {
                                finish();
                            }
                        }
                    } else {
                        // 判断是否还有上一页，如果有上一页返回上一页否则关闭窗口
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            finish();
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // The hardware back key follows page history before falling through to the default
            // behaviour, which closes the activity.
            if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        if (webView != null) {
            // 暂停音频的播放。
            webView.loadUrl("javascript:if(window['audioPause']){audioPause()}");
        }
        stopRecordAuto();
        super.onPause();
    }

    public void stopRecordAuto() {

    }

    @Override
    public void onDestroy() {

        // The location client is stopped and destroyed first so it cannot deliver a result into a
        // page that is being torn down.
        if (locationClient != null) {
            locationClient.stopLocation();//停止定位
            locationClient.onDestroy();//销毁定位客户端。
            locationClient = null;
        }

        releaseAllWebViewCallback();
        if (webView != null) {
            try {
                // Loading an empty document and stopping first halts scripts and network work; the
                // view is then detached from its parent before destroy, and the clients are
                // cleared so no callbacks reach this activity afterward.
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                webView.stopLoading();
                webView.removeAllViews();
                if (webView.getParent() != null) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                webView.setTag(null);
                webView.clearHistory();
                webView.setWebChromeClient(null);
                webView.setWebViewClient(null);
                webView.destroy();
                // Setting the field to null lets the progress callback and the close-button checks
                // see that the view is gone.
                webView = null;
            } catch (Exception e) {
                LogUtils.logError(WebActivity.class, "onDestroy", e);
            }
        }
        super.onDestroy();
        LogUtils.logError(WebActivity.class, "exit");
    }

    /**
     * Clears a static config callback inside the framework WebView classes through reflection, so
     * that static reference no longer holds the activity. The field path differs by API level. If
     * a field does not exist on the running system, the exception is only logged.
     */
    public void releaseAllWebViewCallback() {
        if (Build.VERSION.SDK_INT < 16) {
            try {
                Field field = WebView.class.getDeclaredField("mWebViewCore");
                field = field.getType().getDeclaredField("mBrowserFrame");
                field = field.getType().getDeclaredField("sConfigCallback");
                field.setAccessible(true);
                field.set(null, null);
            } catch (Exception e) {
                // 错误日志
                LogUtils.logError(WebActivity.class, "releaseAllWebViewCallback 1", e);
            }
        } else {
            try {
                Field sConfigCallback = Class.forName("android.webkit.BrowserFrame").getDeclaredField("sConfigCallback");
                if (sConfigCallback != null) {
                    sConfigCallback.setAccessible(true);
                    sConfigCallback.set(null, null);
                }
            } catch (Exception e) {
                // 错误日志
                LogUtils.logError(WebActivity.class, "releaseAllWebViewCallback 2", e);
            }
        }
    }

    /**
     * 上传图片
     *
     * @param result
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        LogUtils.logError(this, JsonUtil.toJson(result));
        // Builds one multipart part named "file[]" per picked image, preferring the compressed
        // copy over the original. A single missing file aborts the whole upload with a toast, so
        // nothing is sent.
        List<MultipartBody.Part> fileParts = new ArrayList<>();
        for (TImage image : result.getImages()) {
            String path = TextUtils.isEmpty(image.getCompressPath()) ? image.getOriginalPath() : image.getCompressPath();
            File file = new File(path);
            if (!file.exists()) {
                AppContext.getInstance().toast(R.string.file_no_exist);
                return;
            }
            RequestBody requestBody = RequestBody.create(MediaType.parse(ImageUtils.getMimeType(file.getName())), file);
            fileParts.add(MultipartBody.Part.createFormData("file[]", file.getName(), requestBody));
        }
        showWatingDialog2(true);
        // The upload type comes from the last chooseImage request, and the subscription is bound
        // to the activity lifecycle so it stops when the activity ends.
        Observable<NoEncryListResp<Resource>> sub = ServiceFactory.getResourceApi()
                .uploadFiles(fileParts, String.valueOf(chooseImageParams.type));
        sub.compose(RxLifecycleTransformers.getInstance().bindActivity(this))
                .subscribe(new ApiSubscriber<NoEncryListResp<Resource>>() {
                    @Override
                    public void handleResult(boolean ok, NoEncryListResp<Resource> resp) {
                        hideWatingDialog2();
                        // Temporary originals and compressed copies are deleted whatever the
                        // outcome; the page is notified only when the response reports success.
                        for (TImage item : result.getImages()) {
                            FileUtils.deleteFile(item.getOriginalPath());
                            FileUtils.deleteFile(item.getCompressPath());
                        }
                        if (ok && resp.isSuccess()) {
                            notifyUploadResult(ok, resp);
                        }
                    }
                });
    }

    /**
     * 使用ImagePicker的回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Images picked through ImagePicker are uploaded the same way as in takeSuccess, and their
        // temporary copies are removed after the response.
        ImagePickerUtils.onActivityResult(requestCode, resultCode, data, new ImagePickerUtils.ImagePickCallback() {
            @Override
            public void onImagesPicked(final ArrayList<ImageItem> imageItems) {
                List<MultipartBody.Part> fileParts = new ArrayList<>();
                for (ImageItem image : imageItems) {
                    File file = new File(image.path);
                    if (!file.exists()) {
                        AppContext.getInstance().toast(R.string.file_no_exist);
                        return;
                    }
                    RequestBody requestBody = RequestBody.create(MediaType.parse(ImageUtils.getMimeType(file.getName())), file);
                    fileParts.add(MultipartBody.Part.createFormData("file[]", file.getName(), requestBody));
                }

                showWatingDialog2(true);
                Observable<NoEncryListResp<Resource>> sub = ServiceFactory.getResourceApi()
                        .uploadFiles(fileParts, String.valueOf(chooseImageParams.type));
                sub.compose(RxLifecycleTransformers.getInstance().bindActivity(WebActivity.this))
                        .subscribe(new ApiSubscriber<NoEncryListResp<Resource>>() {
                            @Override
                            public void handleResult(boolean ok, NoEncryListResp<Resource> resp) {
                                hideWatingDialog2();
                                ImagePickerUtils.deleteTempImages(imageItems);
                                if (ok && resp.isSuccess()) {
                                    notifyUploadResult(ok, resp);
                                }
                            }
                        });
            }
        });
        // 取消选择文件时也要回答网页，否则网页的文件选择不再可用
        if (resultCode == RESULT_OK || requestCode == 10009) {
            switch (requestCode) {
                case 10009:
                    if (uploadCallback != null || uploadCallbackArray != null) {
                        // A cancelled chooser or one with no data yields a null Uri, which is
                        // still handed back so the page's file input keeps working.
                        Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                        if (uploadCallbackArray != null) {

                            // The array callback takes priority; handleFileChooserResult answers
                            // it and clears it.
                            handleFileChooserResult(requestCode, resultCode, data);
                        } else if (uploadCallback != null) {
                            uploadCallback.onReceiveValue(result);
                            uploadCallback = null;
                        }
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @JavascriptInterface
    public void pickImage(final String json) {
        LogUtils.logError(WebActivity.class, "pickImage", json);
    }

    /**
     * Wraps the uploaded resources as an array in a JsResult with code 0, or code -1 on failure,
     * and sends it to the page's onInvoke under the resId of the chooseImage request.
     */
    private void notifyUploadResult(boolean ok, NoEncryListResp<Resource> resp) {
        JsResult result = new JsResult();
        if (ok && resp.isSuccess()) {
            result.code = 0;
            result.data = new Resource[resp.getData().size()];
            resp.getData().toArray(result.data);
        } else {
            result.code = -1;
        }
        String jsStr = "javascript:onInvoke(" + chooseImageParams.resId
                + ",'" + JsonUtil.gson.toJson(result) + "')";
        LogUtils.logError(WebActivity.class, "jsStr", jsStr);
        loadUrl(jsStr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {

        // Only the chooser started by launchFileChooser with request code 10009 is handled, and
        // only while a callback is waiting.
        if (requestCode != 10009)
            return;
        if (uploadCallbackArray == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent != null) {

                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // A multi-select result fills one Uri per clip item; if the intent also has a data
                // string, that single Uri replaces the clip list because it is assigned afterward.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Cancellation delivers null so the page knows the chooser closed; the callback is then
        // cleared so it is answered only once.
        uploadCallbackArray.onReceiveValue(results);
        uploadCallbackArray = null;
    }

    private void launchFileChooser() {
        // Opens a system chooser for any openable file type; with no app to handle it, the user
        // gets a toast and the stored callbacks remain unanswered.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        try {
            startActivityForResult(Intent.createChooser(intent, "选择文件"), 10009);
        } catch (ActivityNotFoundException e) {
            AppContext.getInstance().toast("您没有文件管理器!");
        }
    }


    @Override
    public void onEvent(Integer eventTag, HashMap params) {
        // Translates payment events into answers for the pending choosePay request: the first
        // three tags give code 0, the second three give code -1, and each is answered only once
        // because payResId is cleared.
        switch (eventTag) {
            case 20031:
            case 20038:
            case 20045:
                if (payResId != null) {
                    JsResultResource result = new JsResultResource();
                    result.code = 0;
                    onInvoke(payResId, result);
                    payResId = null;
                }
                break;
            case 20032:
            case 20039:
            case 20046:
                if (payResId != null) {
                    JsResultResource result = new JsResultResource();
                    result.code = -1;
                    onInvoke(payResId, result);
                    payResId = null;
                }
                break;
        }
    }

    public void action_share() {
        // Uses the JSON last passed to showShareButton; if none was passed, showShare logs the
        // parse failure.
        showShare(shareData);
    }

    // 保存到草稿
    void saveDraft() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs the page's getDraft and passes its result to window.app.saveToDraft, "app"
                // being the name under which setupWebView registers this bridge.
                webView.loadUrl("javascript:(function () {window.app.saveToDraft(getDraft())}())");
            }
        });
    }

    protected void setupWebView() throws Exception {
        setBarBackRes(com.brivaro.zdcy.R.mipmap.actionbar_btn_back_red);
        setBarTextColor(
                ResourceUtils.getColor(com.brivaro.zdcy.R.color.colorPrimaryDark),
                ResourceUtils.getColor(R.color.black_33),
                ResourceUtils.getColor(com.brivaro.zdcy.R.color.colorPrimaryDark)
        );
        Intent intent = getIntent();
        if (intent != null) {
            // 是否要沉浸
            if (intent.hasExtra("immersion") && intent.getBooleanExtra("immersion", false)) {
                // In immersive mode the content is allowed to draw under the system bars instead
                // of being padded away from them.
                contentView.setClipToPadding(false);
                contentView.setFitsSystemWindows(false);
            }

            // The toolbar and its divider can each be hidden or recoloured through intent extras;
            // colour extras are colour strings read by Color.parseColor.
            if (intent.hasExtra("noToolbar") && intent.getBooleanExtra("noToolbar", false)) {
                toolbarLine.setVisibility(View.GONE);
                appBarLayout.setVisibility(View.GONE);
            }
            if (intent.hasExtra("toolbarColor")) {
                String toolbarColor = intent.getStringExtra("toolbarColor");
                int color = Color.parseColor(toolbarColor);
                toolbar.setBackgroundColor(color);
            }

            if (intent.hasExtra("statusbarColor")) {
                String statusbarColor = intent.getStringExtra("statusbarColor");
                contentView.setBackgroundColor(Color.parseColor(statusbarColor));
            }

            if (intent.hasExtra("barBackRes")) {
                setBarBackRes(intent.getIntExtra("barBackRes", com.brivaro.zdcy.R.mipmap.actionbar_btn_back_red));
            }

            if (intent.hasExtra("barTextColor")) {
                String toolbarColor = intent.getStringExtra("barTextColor");
                int color = Color.parseColor(toolbarColor);
                setBarTextColor(color);

            }

            if (intent.hasExtra("toolbarLineShow")) {
                toolbarLine.setVisibility(
                        intent.getBooleanExtra("toolbarLineShow", false)
                                ? View.VISIBLE : View.GONE);
            }

        }

        // The WebView is created in code and inserted at index 0, so any other child of the
        // container is drawn above it.
        webView = new ProgressWebView(this);
        //设置Web视图
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(webView, 0);

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);

        // Clients are attached before WebViewConfigurer applies its settings, and the bridge is
        // registered before the first load, so the first page can already call window.app.
        WebViewConfigurer.configure(webView);

        webView.addJavascriptInterface(this, "app");

        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // 下载的部分
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                LogUtils.logError(WebActivity.class, "onDownloadStart ", url, userAgent, contentDisposition, mimetype, contentLength);
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                String suffix = FileUtils.getImageSuffix(url);
                if (suffix == null) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    WebActivity.this.webView.getContext().startActivity(intent);
                } else {
                    startDownload(url, suffix);
                }
            }
        });
        // The first load goes through loadUrl so the token header rule applies to it too.
        loadUrl(url);
    }

    private void startDownload(final String url, final String suffix) {

        // Glide's blocking get() downloads the image on an io thread; the result is delivered on
        // the main thread, where it is copied into the image cache file and a media scan makes it
        // visible to galleries.
        Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                try {
                    // When the cached file already exists nothing is emitted, so no copy is made
                    // and only the toast is shown.
                    if (!FileUtils.isCachedFileExists(url, suffix)) {
                        File file = Glide.with(WebActivity.this)
                                .load(url).downloadOnly(500, 500)
                                .get();
                        subscriber.onNext(file);
                    } else {
                        AppContext.getInstance().toast("图片已下载到本地");
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    LogUtils.logError(WebActivity.class, "startDownload", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }


        })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<File>() {
                    @Override
                    public void handleResult(boolean success, File file) {
                        if (success && file != null) {
                            try {
                                File destFile = FileUtils.createImageCacheFile(url, suffix);
                                FileUtils.copyFile(file, destFile);
                                FileUtils.scanMediaFile(WebActivity.this, destFile);
                                AppContext.getInstance().toast("图片已下载到本地");
                            } catch (Exception e) {
                                ThrowableExtension.printStackTrace(e);
                                LogUtils.logError(WebActivity.class, "startDownload2", e);
                            }
                        }
                    }
                });
    }

    // 隐藏所有菜单项
    private void hideAllMenuItems() {
        // The menu is null until the options menu is created, so calls made earlier do nothing.
        if (menu != null) {
            LogUtils.logError(WebActivity.class, "hideAllMenuItems", menu.size());
            for (int i = 0; i < menu.size(); i++) {
                menu.getItem(i).setVisible(false);
            }
        }
    }

    /**
     * 普通打开url的方式
     *
     * @param url
     */
    protected void openUrlInView(WebView view, String url) {
        // Subclasses can override this to change how in-page links open; the default reloads the
        // current view through loadUrl.
        loadUrl(url);
    }

    private void showErrorPage() {
        // The failing address is appended as the oriUrl parameter of the bundled error page so
        // that page can offer a retry; it is the activity's url field, not necessarily the address
        // that failed.
        loadUrl("file:///android_asset/doc/default/web_error.html?oriUrl=" + url);
    }

    public void loadUrl(final String link) {
        if (webView != null) {
            // Without a login the temporary token is used, falling back to the normal token when
            // no temporary one is stored.
            String token = AppPrefs.getInstance2().getString("SP_user_token", "", new String[0]);
            // 未登录时使用临时 token
            String realToken = !Navigator.checkLogin(this, false)
                    ? AppPrefs.getInstance2().getString("SP_user_token_temp", token, new String[0]) : token;
            final Map<String, String> headers = new HashMap<>();
            // token 只发给本应用自己的主机（ServerUrls 的页面和接口主机），不发给第三方网站
            String host = Uri.parse(link).getHost();
            if (host != null && (host.equalsIgnoreCase(Uri.parse(ServerUrls.helperUrl).getHost())
                    || host.equalsIgnoreCase(Uri.parse(ServerUrls.apiBaseUrl).getHost()))) {
                headers.put("token", realToken);
            }
            // Loading is posted with a 10 ms delay, so calls made from bridge threads or during
            // callbacks run later on the view's thread and in the order they were posted.
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(link, headers);
                }
            }, 10L);
        }
    }

    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    private void showShare(String json) {
        LogUtils.logError(WebActivity.class, "showShare", json);
        try {
            ShareInfo info = JsonUtil.gson.fromJson(json, ShareInfo.class);
            // A positive type shares directly through ShareHelper; otherwise a bottom-sheet dialog
            // lets the user choose. That dialog is reused while inactive and dropped after a
            // failed show, so the next call creates a new one.
            if (info.getType().intValue() > 0) {
                new ShareHelper(this).share(info);
            } else {
                if (shareDialog == null) {
                    shareDialog = new ShareBottomSheetDialog();
                }
                if (ViewUtils.isFragmentInactive(shareDialog)) {
                    try {
                        shareDialog.show(getSupportFragmentManager(), info);
                    } catch (Exception e) {
                        LogUtils.logError(WebActivity.class, "e", e);
                        shareDialog = null;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.logError(WebActivity.class, "showShare e", e);
        }
    }

    @JavascriptInterface
    public void setNavMenuRight(String rusultItem) {
        LogUtils.logError(WebActivity.class, "setNavMenuRight", rusultItem);
        if (TextUtils.isEmpty(rusultItem)) {
            return;
        }
    }

    @JavascriptInterface
    public void setNavMenuLeft(String rusultItem) {

    }

    @JavascriptInterface
    public void completeUserInfo(String rusultItem) {
        LogUtils.logError(WebActivity.class, "completeUserInfo", rusultItem);
        if (TextUtils.isEmpty(rusultItem)) {
            return;
        }
    }

    /**
     * Bridge methods run off the UI thread, so the picker is built inside runOnUiThread.
     */
    @JavascriptInterface
    public void pickDateTime(final String json) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JsonParser parser = new JsonParser();
                    JsonObject jsonObject = parser.parse(json).getAsJsonObject();
                    // The format, current, min and max keys are required; a missing key throws,
                    // the exception is logged, and no dialog or answer is produced.
                    final String format = jsonObject.get("format").getAsString();
                    String current = jsonObject.get("current").getAsString();
                    String min = jsonObject.get("min").getAsString();
                    String max = jsonObject.get("max").getAsString();
                    Date currentM = DateUtils.parseDate(current);
                    Date minM = DateUtils.parseDate(min);
                    Date maxM = DateUtils.parseDate(max);
                    Type type = Type.ALL;
                    // Known format strings pick the wheel columns; an unrecognised format keeps
                    // Type.ALL but is still used to format the answer.
                    if (format == null) {
                        type = Type.ALL;
                    } else if (format.equalsIgnoreCase("yyyy-MM-dd HH:mm")) {
                        type = Type.ALL;
                    } else if (format.equalsIgnoreCase("yyyy-MM-dd")) {
                        type = Type.YEAR_MONTH_DAY;
                    } else if (format.equalsIgnoreCase("yyyy-MM")) {
                        type = Type.YEAR_MONTH;
                    } else if (format.equalsIgnoreCase("HH:mm")) {
                        type = Type.HOURS_MINS;
                    }
                    new TimePickerDialog.Builder()
                            .setCallBack(new OnDateSetListener() {
                                @Override
                                public void onDateSet(TimePickerDialog timePickerView, long dateM) {
                                    // The resId is read again from the original JSON through
                                    // JsRecord; the picked time is formatted with the requested
                                    // pattern, so "yyyy-MM" returns just a year and month.
                                    JsRecord jsRecord = JsonUtil.gson.fromJson(json, JsRecord.class);
                                    JsResultString result = new JsResultString();
                                    result.code = 0;
                                    result.data = DateUtils.formatDate(new Date(dateM), format);
                                    onInvoke(jsRecord.resId, result);
                                }
                            })
                            .setCancelStringId("取消")
                            .setSureStringId("确定")
                            .setTitleStringId("")
                            .setYearText("年")
                            .setMonthText("月")
                            .setDayText("日")
                            .setHourText("时")
                            .setMinuteText("分")
                            .setCyclic(false)
                            .setMinMillseconds(minM.getTime())
                            .setMaxMillseconds(maxM.getTime())
                            .setCurrentMillseconds(currentM.getTime())
                            .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                            .setType(type)
                            .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                            .setWheelItemTextSelectorColor(getResources().getColor(R.color.black_80))
                            .setWheelItemTextSize(16)
                            .build()
                            .show(getSupportFragmentManager(), "tag1");
                } catch (Exception e) {
                    LogUtils.logError(WebActivity.this, "pickDate", e);
                }
            }
        });

    }

    // 调起支付界面的时候
    @JavascriptInterface
    public void choosePay(final String json) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                int mode = 0;
                try {

                    LogUtils.logError(WebActivity.class, "choosePay", json);
                    JsonParser parser = new JsonParser();
                    final JsonObject jsonObject = parser.parse(json).getAsJsonObject();
                    // payResId is stored before anything else, so any later failure is reported to
                    // this request through onEvent.
                    payResId = jsonObject.get("resId").getAsInt();
                    // mode is read before the other fields, so a parse error further on still
                    // posts the failure tag for that mode; an error before this line leaves mode
                    // at 0, and then no tag is posted.
                    mode = jsonObject.get("mode").getAsInt();
                    final Integer payMode = jsonObject.get("payMode").getAsInt();
                    Integer cardId = jsonObject.has("cardId") ?
                            Integer.valueOf(jsonObject.get("cardId").getAsInt()) : null;
                    String orderId = "";
                    if (jsonObject.has("orderNumber")) {
                        orderId = jsonObject.get("orderNumber").getAsString();
                    }
                    // Wallet payments (payMode 4) need a wallet password: without one the user is
                    // sent to set it. Otherwise a password keyboard collects it, and only mode 2
                    // then pays the order with that password.
                    if (payMode == 4) {
                        // 钱包付款
                        String name = jsonObject.get("name").getAsString();
                        String price = jsonObject.get("price").getAsString();
                        if (!AppState.loadUser().hasWalletPassword) {
                            Navigator.gotoSetPayPassword(WebActivity.this);
                            return;
                        }
                        final int modeCopy = mode;
                        final String orderIdCopy = orderId;
                        PasswordKeyboard keyboard = new PasswordKeyboard(
                                WebActivity.this,
                                new PasswordKeyboard.PasswordListener() {
                                    @Override
                                    public void onPasswordComplete(String pwd, PasswordKeyboard keyboard) {
                                        keyboard.dismiss();
                                        if (modeCopy == 2) {
                                            // 调起支付
                                            showWatingDialog2(true);
                                            PayManager.payGoodsOrder(WebActivity.this, payMode, orderIdCopy, null, pwd,
                                                    new PayManager.PaymentCallback() {
                                                        @Override
                                                        public void onPaymentFinished() {
                                                            LogUtils.logError(WebActivity.class, "choosePay ok");
                                                            hideWatingDialog2();
                                                        }
                                                    });
                                        }
                                    }
                                });
                        keyboard.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        keyboard.setGoodsInfo(name, price);
                        return;
                    }
                    // Mode 1 needs "cardId", mode 2 pays by "orderNumber" (empty when absent), and
                    // mode 3 needs "payMethod", "cardUuid" and "type", with an optional
                    // "configUuid". The waiting dialog is hidden when PayManager reports the
                    // payment finished.
                    switch (mode) {
                        case 1:
                            showWatingDialog2(true);
                            PayManager.createAndPay(WebActivity.this, payMode, cardId.intValue(),
                                    new PayManager.PaymentCallback() {
                                        @Override
                                        public void onPaymentFinished() {
                                            hideWatingDialog2();
                                        }
                                    });
                            break;
                        case 2:
                            // 调起支付
                            showWatingDialog2(true);
                            PayManager.payGoods(WebActivity.this, payMode, orderId,
                                    new PayManager.PaymentCallback() {
                                        @Override
                                        public void onPaymentFinished() {
                                            LogUtils.logError(WebActivity.class, "choosePay ok");
                                            hideWatingDialog2();
                                        }
                                    });
                            break;
                        case 3:
                            showWatingDialog2(true);
                            String payMethod = jsonObject.get("payMethod").getAsString();
                            String cardUuid = jsonObject.get("cardUuid").getAsString();
                            String cardType = jsonObject.get("type").getAsString();
                            String configUuid = jsonObject.has("configUuid") ?
                                    jsonObject.get("configUuid").getAsString() : null;
                            PayManager.payFuelCard(WebActivity.this, payMode, payMethod, cardUuid, configUuid, cardType, null,
                                    new PayManager.PaymentCallback() {
                                        @Override
                                        public void onPaymentFinished() {
                                            LogUtils.logError(WebActivity.class, "choosePay ok");
                                            hideWatingDialog2();
                                        }
                                    });
                            break;
                    }
                } catch (Exception e) {
                    LogUtils.logError(WebActivity.this, "调起支付面板", e);
                    // Posts the failure tag matching the mode; onEvent turns it into code -1 for
                    // payResId.
                    switch (mode) {
                        case 1:
                            EventBus.getDefault().post(20032);
                            break;
                        case 2:
                            EventBus.getDefault().post(20039);
                            break;
                        case 3:
                            EventBus.getDefault().post(20046);
                            break;
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void getLocation(final String json) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.logError(WebActivity.class, "getLocation", json);
                JsBase jsBrige = JsonUtil.gson.fromJson(json, JsBase.class);
                // Only the latest request is answered, since a second call overwrites
                // locationResId before the first result arrives.
                locationResId = jsBrige.resId;
                startLocation();
            }
        });
    }

    private AMapLocationClient locationClient = null;

    private void startLocation() {
        AMapLocationListener locationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A null location produces no answer; error code 0 answers with latitude and
                // longitude, any other code answers with code -1.
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        //可在其中解析amapLocation获取相应内容。
                        LogUtils.logError(WebActivity.class, "aMapLocation", aMapLocation.getCity(), aMapLocation);

                        JsResultLocation result = new JsResultLocation();
                        result.code = 0;
                        result.data.latitude = aMapLocation.getLatitude();
                        result.data.longitude = aMapLocation.getLongitude();
                        onInvoke(locationResId, result);
                    } else {
                        //定位失败
                        LogUtils.logError(WebActivity.class, "AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                        JsResultLocation result = new JsResultLocation();
                        result.code = -1;
                        onInvoke(locationResId, result);
                    }
                }
            }
        };

//先释放上一次的定位客户端
        if (locationClient != null) {
            // A previous client is stopped and destroyed first, so repeated requests never leave
            // two clients reporting.
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
//设置定位回调监听
        locationClient = new AMapLocationClient(getApplicationContext());

        locationClient.setLocationListener(locationListener);

//初始化定位参数
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
//设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
//设置只定位一次
        locationOption.setOnceLocation(true);
        // One-shot, high-accuracy mode that waits for the latest fix, with a 20-second network
        // timeout and no cached positions, so each request gets a fresh reading or an error.
        locationOption.setOnceLocationLatest(true);
//设置定位请求超时时间，单位是毫秒
        locationOption.setHttpTimeOut(20000L);
//关闭缓存机制
        locationOption.setLocationCacheEnable(false);
//给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
//启动定位
        locationClient.startLocation();
    }

    @JavascriptInterface
    public void share(final String json) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showShare(json);

            }
        });
    }

    @JavascriptInterface
    public void getContact(final String json) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(json).getAsJsonObject();
                // Only the resId is stored for a later contact result; nothing else happens here.
                contactResId = jsonObject.get("resId").getAsInt();
            }
        });
    }

    @JavascriptInterface
    public void openWeb(final String url) {
        LogUtils.logError(WebActivity.class, "openWeb");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Navigator.openUrl decides how the address opens; this page stays open
                // underneath.
                Navigator.openUrl(WebActivity.this, url);
            }
        });
    }

    @JavascriptInterface
    public void closeWeb() {
        LogUtils.logError(WebActivity.class, "closeWeb");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @JavascriptInterface
    public void openWebview(final String json) {
        LogUtils.logError(WebActivity.class, "openWebview", json);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JsonParser parser = new JsonParser();
                    JsonObject jsonObject = parser.parse(json).getAsJsonObject();
                    // "url" is required, "title" defaults to empty and "immersion" to false; a
                    // parse failure is logged and nothing opens.
                    String url = jsonObject.get("url").getAsString();
                    String title = jsonObject.has("title") ?
                            jsonObject.get("title").getAsString() : "";
                    boolean immersive = jsonObject.has("immersion") ?
                            jsonObject.get("immersion").getAsBoolean() : false;
                    Navigator.openWebPage(WebActivity.this, title, url, immersive);
                } catch (Exception e) {
                    LogUtils.logError(WebActivity.this, "openWebview", e);
                }
            }
        });
    }

    @JavascriptInterface
    public void closeWindow(final String json) {
        LogUtils.logError(WebActivity.class, "closeWindow", json);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @JavascriptInterface
    public void openApp(final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @JavascriptInterface
    public void showAction(final int state) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.logError(WebActivity.class, "showAction", state);
                // State 0 hides every menu item and state 1 shows only the share item; other
                // values change nothing, and the menu is expected to exist by then.
                if (state == 0) {
                    hideAllMenuItems();
                } else if (state == 1) {
                    menu.findItem(com.brivaro.zdcy.R.id.action_share).setVisible(true);
                }
            }
        });
    }

    @JavascriptInterface
    public void recordAudio(final int state) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // State 3 does nothing; state 1 also resets recordState before the record view is
                // shown.
                if (state == 3) {
                    return;
                }
                if (state == 1) {
                    recordState = 0;
                }
                if (recordView != null) {
                    recordView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @JavascriptInterface
    public void linkToUserInfoSet(String key) {

    }

    @JavascriptInterface
    public void gotoPcInputScan() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @JavascriptInterface
    public void getPromotionOnOff(final String result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The result argument is the name of a page function, which is called with the
                // stored flag; for example "cb" with the default flag yields
                // "javascript:cb(true)".
                Boolean spread = AppPrefs.getInstance2()
                        .getBoolean("SP_spreadcost", true, new String[0]);
                WebActivity.this.loadUrl("javascript:" + result + "(" + (spread ? "true" : "false") + ")");
            }
        });
    }

    @JavascriptInterface
    public void download(final String json) {
        LogUtils.logError(WebActivity.class, "download", json);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // Both "type" and "url" are required; the type becomes the file suffix, so "png" is saved
        // as ".png".
        try {
            JsonParser parser = new JsonParser();
            JsonObject jsonObject = parser.parse(json).getAsJsonObject();
            if (jsonObject.has("type") && jsonObject.has("url")) {
                String suffix = jsonObject.get("type").getAsString();
                startDownload(jsonObject.get("url").getAsString(), "." + suffix);
            }
        } catch (Exception e) {
            LogUtils.logError(this, "download", e);
        }
    }

    @JavascriptInterface
    public void pickDate(final String json) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JsonParser parser = new JsonParser();
                    JsonObject jsonObject = parser.parse(json).getAsJsonObject();
                    // Without a "type" key nothing happens. Type 1 shows the date only, 3 year and
                    // month, 4 hours and minutes, and 2 or any other value shows everything.
                    if (jsonObject.has("type")) {
                        final int type = jsonObject.get("type").getAsInt();
                        String current = jsonObject.get("current").getAsString();
                        String min = jsonObject.get("min").getAsString();
                        String max = jsonObject.get("max").getAsString();
                        Date currentM = DateUtils.parseDate(current);
                        Date minM = DateUtils.parseDate(min);
                        Date maxM = DateUtils.parseDate(max);
                        Type pickerType = Type.ALL;
                        switch (type) {
                            default:
                                pickerType = Type.ALL;
                                break;
                            case 1:
                                pickerType = Type.YEAR_MONTH_DAY;
                                break;
                            case 2:
                                pickerType = Type.ALL;

                                break;
                            case 3:
                                pickerType = Type.YEAR_MONTH;
                                break;
                            case 4:
                                pickerType = Type.HOURS_MINS;
                                break;
                        }
                        new TimePickerDialog.Builder()
                                .setCallBack(new OnDateSetListener() {
                                    @Override
                                    public void onDateSet(TimePickerDialog timePickerView, long dateM) {
                                        // Unlike other answers, this one calls the page's
                                        // jsOnPickDate with the numeric type and a full
                                        // "yyyy-MM-dd HH:mm:ss" string, directly through the
                                        // WebView without loadUrl's delay or headers.
                                        String dateStr = "javascript:jsOnPickDate(" + type + ",'" + DateUtils.formatDate(new Date(dateM), "yyyy-MM-dd HH:mm:ss") + "')";
                                        LogUtils.logError(WebActivity.class, "pickDate ", dateStr);
                                        webView.loadUrl(dateStr);
                                    }
                                })
                                .setCancelStringId("取消")
                                .setSureStringId("确定")
                                .setTitleStringId("")
                                .setYearText("年")
                                .setMonthText("月")
                                .setDayText("日")
                                .setHourText("时")
                                .setMinuteText("分")
                                .setCyclic(false)
                                .setMinMillseconds(minM.getTime())
                                .setMaxMillseconds(maxM.getTime())
                                .setCurrentMillseconds(currentM.getTime())
                                .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                                .setType(pickerType)
                                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                                .setWheelItemTextSelectorColor(getResources().getColor(R.color.black_80))
                                .setWheelItemTextSize(16)
                                .build()
                                .show(getSupportFragmentManager(), "tag1");
                    }
                } catch (Exception e) {
                    LogUtils.logError(WebActivity.this, "pickDate", e);
                }
            }
        });
    }

    @JavascriptInterface
    public void notifyApp(final int state) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @JavascriptInterface
    public void chooseImage(final String json) {
        LogUtils.logError(WebActivity.class, "chooseImage", json);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stored in a field because the upload path started by the picker later reads its
                // type and resId.
                chooseImageParams = JsonUtil.gson.fromJson(json, JsChooseImage.class);

                // With no sourceType, or anything other than exactly one entry, the user chooses
                // between camera and gallery in a bottom sheet. A single entry of "camera" opens
                // the camera, and any other single value opens the gallery.
                if (chooseImageParams.sourceType == null ||
                        chooseImageParams.sourceType.length != 1) {
                    // 二选一
                    if (chooseDialog == null) {
                        chooseDialog = new BottomSheetDialogFragmentBase();
                    }
                    if (ViewUtils.isFragmentInactive(chooseDialog)) {
                        List<String> list = new ArrayList<>();
                        list.add("拍照");
                        list.add("从相册选择");
                        chooseDialog.setData("取消", list, new BottomSheetDialogFragmentBase.BottomSheetListener() {
                            @Override
                            public void onItemSelected(int index) {
                                // Index 0 is the camera entry and 1 the gallery entry, matching
                                // the order of the list built above; the requested width and
                                // height are passed to the picker.
                                if (index == 0) {
                                    TakePhotoUtils.pickFromCapture(getTakePhoto(), chooseImageParams.width, chooseImageParams.height,
                                            true,
                                            true);
                                } else if (index == 1) {
                                    TakePhotoUtils.pickFromGallery(getTakePhoto(), chooseImageParams.width, chooseImageParams.height,
                                            true,
                                            true);
                                }
                            }

                            @Override
                            public void onConfirm() {

                            }

                            @Override
                            public void onDismiss() {

                            }
                        });
                        chooseDialog.show(getSupportFragmentManager(), chooseDialog.getTag());
                    }
                } else {
                    // 只能选一样
                    if (chooseImageParams.sourceType[0].equals("camera")) {
                        TakePhotoUtils.pickFromCapture(getTakePhoto(), chooseImageParams.width, chooseImageParams.height,
                                true,
                                true);
                    } else {
                        TakePhotoUtils.pickFromGallery(getTakePhoto(), chooseImageParams.width, chooseImageParams.height,
                                true,
                                true);
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void startRecord(String json) {
        LogUtils.logError(WebActivity.class, "startRecord", json);
        if (TextUtils.isEmpty(json)) {
            return;
        }
    }

    @JavascriptInterface
    public void stopRecord(String json) {
    }

    /**
     * Serialises the result with Gson and hands it to onInvokeAny.
     */
    public void onInvoke(int resId, JsResultBase result) {
        onInvokeAny(resId, JsonUtil.gson.toJson(result));
    }

    public void onInvokeAny(int resId, String json) {
        // The page has to define a global onInvoke(resId, json); the JSON text is placed inside
        // single quotes, so the page receives it as a string to parse.
        String jsStr = "javascript:onInvoke(" + resId + ",'" + json + "')";
        LogUtils.logError(WebActivity.class, "jsStr", jsStr);
        loadUrl(jsStr);
    }

    @JavascriptInterface
    public void showShareButton(String json) {
        // Kept for action_share, which shares this JSON when the menu item is tapped.
        shareData = json;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                menu.findItem(com.brivaro.zdcy.R.id.action_share).setVisible(true);
            }
        });
    }

    @JavascriptInterface
    public void hideShareButton() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                menu.findItem(com.brivaro.zdcy.R.id.action_share).setVisible(false);
            }
        });
    }

    @JavascriptInterface
    public void getCoupon(final String json) {
        LogUtils.logError(WebActivity.class, "getCoupon", json);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(json).getAsJsonObject();
                int resId = jsonObject.get("resId").getAsInt();

                JsResultCoupon jsResult = new JsResultCoupon();
                jsResult.code = 0;

                // Fills the answer from the "order" extra of the starting intent: its order
                // number, and couponIds with no entries or with the one coupon the order already
                // has.
                Intent intent = getIntent();
                Order order = JsonUtil.gson.fromJson(
                        intent.getStringExtra("order"), Order.class);
                JsResultCoupon.Data data = new JsResultCoupon.Data();
                data.orderNumber = order.orderNumber;
                data.couponIds = new int[0];
                if (order.couponId != null) {
                    data.couponIds = new int[1];
                    data.couponIds[0] = order.couponId;
                }

                jsResult.data = data;
                LogUtils.logError(WebActivity.class, "getCoupon  data", jsResult.data);

                onInvoke(resId, jsResult);
            }
        });
    }

    @JavascriptInterface
    public void setCoupon(final String json) {
        LogUtils.logError(WebActivity.class, "setCoupon", json);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(json).getAsJsonObject();
                int resId = jsonObject.get("resId").getAsInt();
                JsResultString jsResult = new JsResultString();
                jsResult.code = 0;
                // Answers the page, then returns the JSON to the caller as the "data" extra with
                // RESULT_OK and closes.
                onInvoke(resId, jsResult);

                Intent intent = new Intent();
                intent.putExtra("data", json);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @JavascriptInterface
    public void updateUserInfo(final String json) {
        LogUtils.logError(WebActivity.class, "updateUserInfo", json);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JsonParser parser = new JsonParser();
                int resId = parser.parse(json).getAsJsonObject().get("resId").getAsInt();
                JsResultString jsResult = new JsResultString();
                jsResult.code = 0;
                // Answers the page with code 0, then posts an event so other screens can refresh
                // the user information.
                onInvoke(resId, jsResult);
                EventBus.getDefault().post(20004);
            }
        });
    }

    @JavascriptInterface
    public void updateBizState(final String json) {
        LogUtils.logError(WebActivity.class, "updateBizState", json);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JsonParser parser = new JsonParser();
                int resId = parser.parse(json).getAsJsonObject().get("resId").getAsInt();
                JsResultString jsResult = new JsResultString();
                jsResult.code = 0;
                // Answers the page, then posts an event so other screens can refresh the business
                // state.
                onInvoke(resId, jsResult);
                EventBus.getDefault().post(20026);
            }
        });
    }

    @JavascriptInterface
    public void updateMessagePointOfUnread(final String json) {
        LogUtils.logError(WebActivity.class, "updateMessagePointOfUnread", json);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(json).getAsJsonObject();
                int resId = jsonObject.get("resId").getAsInt();
                JsResultString jsResult = new JsResultString();
                jsResult.code = 0;
                onInvoke(resId, jsResult);
                // The "systemInfo" value is read but not used; if it is missing, the exception
                // comes after the page has been answered, and the event is not posted.
                jsonObject.get("systemInfo").getAsInt();
                EventBus.getDefault().post(20030);
            }
        });
    }

    @JavascriptInterface
    public void gotoGas(final String json) {
        LogUtils.logError(WebActivity.class, "gotoGas", json);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JsonParser parser = new JsonParser();
                int resId = parser.parse(json).getAsJsonObject().get("resId").getAsInt();
                JsResultString jsResult = new JsResultString();
                jsResult.code = 0;
                onInvoke(resId, jsResult);
                // Forwards the whole request JSON to subscribers as a key/value map after
                // answering the page.
                HashMap<String, Object> map = new HashMap<>();
                map.put("key", 20034);
                map.put("value", json);
                EventBus.getDefault().post(map);
            }
        });
    }

    @JavascriptInterface
    public void onDriveRouteSearched(final String json) {
        LogUtils.logError(WebActivity.class, "onDriveRouteSearched", json);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JsonParser parser = new JsonParser();
                final JsonObject jsonObject = parser.parse(json).getAsJsonObject();
                // Builds the destination from the page's coordinates and searches a driving route
                // from AppState.currentLocation; the resId is read only when the route result
                // arrives.
                ComDot dot = new ComDot();
                dot.latitude = jsonObject.get("latitude").getAsFloat();
                dot.longitude = jsonObject.get("longitude").getAsFloat();
                new DriveRouteHelper(WebActivity.this, dot, AppState.currentLocation,
                        new DriveRouteHelper.RouteCallback() {
                            @Override
                            public void onRouteSearched(ComDot result) {
                                LogUtils.logError(WebActivity.class, "onDriveRouteSearched 返回结果", JsonUtil.toJson(result));
                                int resId = jsonObject.get("resId").getAsInt();
                                JsResultLocation location = new JsResultLocation();
                                location.code = 0;
                                // Copies distance, duration and the mi and second values of the
                                // route result into the location answer.
                                location.data.distance = result.distance;
                                location.data.duration = result.duration;
                                location.data.mi = result.mi;
                                location.data.second = result.second;
                                onInvoke(resId, location);
                            }
                        });
            }
        });
    }

    /**
     * Overloads Activity.setResult for the bridge: it answers the page, and when "dataType" is
     * present, any value forwards the JSON to subscribers in a key/value map.
     */
    @JavascriptInterface
    public void setResult(final String json) {
        LogUtils.logError(WebActivity.class, "setResult", json);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(json).getAsJsonObject();
                int resId = jsonObject.get("resId").getAsInt();
                JsResultBase jsResult = new JsResultBase();
                jsResult.code = 0;
                onInvoke(resId, jsResult);
                if (jsonObject.has("dataType")) {
                    switch (jsonObject.get("dataType").getAsInt()) {
                        default:
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("key", 20044);
                            map.put("value", json);
                            EventBus.getDefault().post(map);
                            break;
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void gotoVertify(final String json) {
        LogUtils.logError(WebActivity.class, "gotoVertify", json);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JsonParser parser = new JsonParser();
                int resId = parser.parse(json).getAsJsonObject().get("resId").getAsInt();
                JsResultString jsResult = new JsResultString();
                jsResult.code = 0;
                onInvoke(resId, jsResult);
                // Answers the page before opening the real-name verification screen.
                Navigator.gotoRealNameAuth(WebActivity.this);
            }
        });
    }

    /**
     * Subclasses can return another layout, which has to provide the views this activity uses,
     * such as the container that receives the WebView.
     */
    protected int getLayoutId() {
        return com.brivaro.zdcy.R.layout.activity_web;
    }

}
