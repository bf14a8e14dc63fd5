/*
 * Shows the finished-order card for AppState.currentOrder from step 80 upward and decides whether
 * an invoice can be claimed. When refresh() runs at step 80, it clears and reloads three pieces of
 * shared state: the station's default invoice info, the default title and the default addresses.
 * Each response redraws through fillOrderInfo(). updateButtons() then picks the invoice, evaluate
 * and close buttons from the step and from the static checks, which InvoiceClaimPanel also calls.
 * Setting the step to 90 and posting 20041 hands control to the claim panel.
 */
package com.meltavan.ui.panel;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenvira.tlib.base._BaseRxEventActivity;
import com.zenvira.tlib.rest.resp.PrivateListResp;
import com.zenvira.tlib.rest.resp.PrivateResp;
import com.zenvira.tlib.util.JsonUtil;
import com.zenvira.tlib.util.LogUtils;
import com.zenvira.tlib.util.NumberUtils;
import com.zenvira.tlib.util.RxLifecycleTransformers;
import com.zenvira.tlib.util.ViewUtils;
import com.zenvira.tlib.rx.ApiSubscriber;
import com.meltavan.AppState;
import com.meltavan.endpoints.ServerUrls;
import com.meltavan.rest.ServiceFactory;
import com.meltavan.rest.model.InvoiceDefaultInfo;
import com.meltavan.rest.model.InvoiceRAddress;
import com.meltavan.rest.model.Taitou;
import com.meltavan.ui.Navigator;
import com.brivaro.zdcy.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Panel shown once the order state in AppState.step reaches 80 or above; 80 shows the
 * finished order with actions, 90 means the invoice claim is open, 100 means the claim was sent.
 */
public class InvoiceOrderPanel {

    private final _BaseRxEventActivity activity;
    private View rootView;
    private ViewGroup invoiceBtn;
    private ViewGroup evaluateBtn;
    private ViewGroup closeBtn;

    public InvoiceOrderPanel(_BaseRxEventActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        rootView.setVisibility(View.GONE);

        invoiceBtn = rootView.findViewById(R.id.jskpBtn);
        evaluateBtn = rootView.findViewById(R.id.evaluateBtn);
        closeBtn = rootView.findViewById(R.id.closeBtn);

        // The click only sets the step to 90 and posts 20041 and loads nothing. When refresh()
        // runs at 90, the button is drawn disabled and the state fetched at step 80 is reused.
        invoiceBtn.setOnClickListener((v) -> {
            //需要显示发票订单信息界面
            AppState.step = 90;
            EventBus.getDefault().post(20041);
        });

        evaluateBtn.setOnClickListener((v) -> {
            LogUtils.logError(InvoiceOrderPanel.class, "curOrder", JsonUtil.toJson(AppState.currentOrder));
            // The comment URL appends the order id to orderCommentUrl, then the station number and
            // close=true as query parameters. With no current order the click does nothing.
            if (AppState.currentOrder != null) {
                Navigator.openUrl(activity, ServerUrls.orderCommentUrl + AppState.currentOrder.id + "&number=" + AppState.currentOrder.stationNumber + "&close=true");
            }
        });

        closeBtn.setOnClickListener((v) -> {
            EventBus.getDefault().post(20026);
        });
    }

    public void refresh() {
        // Loading happens only at exactly 80, so 90 and 100 keep the state fetched at 80.
        // fillOrderInfo() runs at once with whatever is loaded, and again after each of the three
        // responses.
        if (AppState.step >= 80) {
            rootView.setVisibility(View.VISIBLE);
            if(AppState.step == 80){
                loadDefaultInvoiceInfo();
                loadTaitouList();
                loadDefaultAddress();
            }
            fillOrderInfo();
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Requires AppState.currentOrder to be set whenever refresh() reaches step 80 or above, since
     * every field is read from it directly.
     */
    private void fillOrderInfo() {
        ViewUtils.setTextById(rootView, R.id.oilName, AppState.currentOrder.oilName);
        ViewUtils.setTextById(rootView, R.id.machineName, AppState.currentOrder.oilingMachName);
        ViewUtils.setTextById(rootView, R.id.oilGunName, AppState.currentOrder.oilingGunNumber);
        ViewUtils.setTextById(rootView, R.id.tipTv, AppState.currentOrder.staffName);
        ViewUtils.setTextById(rootView, R.id.amount, AppState.currentOrder.amount + "升");
        if (AppState.currentOrder.payPrice != null)
            ViewUtils.setTextById(rootView, R.id.payPrice, "￥" + NumberUtils.formatDecimal(AppState.currentOrder.payPrice.doubleValue(), true));
        // A non-empty pay method name X is shown as （X支付）; an empty or null name gives an empty
        // string.
        ViewUtils.setTextById(rootView, R.id.payMethodName, TextUtils.isEmpty(AppState.currentOrder.payMethodName) ? "" : ("（" + AppState.currentOrder.payMethodName + "支付）"));

        updateButtons();
    }

    /**
     * The invoice button is hidden first so it stays hidden unless canInvoice() passes; at 80 it is
     * active, at 90 it is shown but disabled, at 100 it stays hidden.
     */
    private void updateButtons(){
        // Hiding first means any step other than 80 or 90, or a failed canInvoice(), leaves the
        // button hidden.
        invoiceBtn.setVisibility(View.GONE);
        LogUtils.logError(InvoiceOrderPanel.class, "canJskp()", canInvoice());
        if (canInvoice()) {
            if (AppState.step == 80) {
                invoiceBtn.setVisibility(View.VISIBLE);
                invoiceBtn.setBackgroundResource(R.drawable.y_sc_9_green2);
                invoiceBtn.setEnabled(true);
            } else if (AppState.step == 90) {
                invoiceBtn.setVisibility(View.VISIBLE);
                invoiceBtn.setBackgroundResource(R.drawable.y_sc_9_disable);
                invoiceBtn.setEnabled(false);
            }
        }

        if (AppState.currentOrder.commentCount == 0) {
            //显示立即评价按钮
            evaluateBtn.setVisibility(View.VISIBLE);
        } else {
            //隐藏立即评价按钮
            evaluateBtn.setVisibility(View.GONE);
        }

        // The close button is visible at 80 and 100 only, so it is hidden while the claim is open
        // at 90.
        closeBtn.setVisibility(View.GONE);
        if (AppState.step == 80 || AppState.step == 100) {
            closeBtn.setVisibility(View.VISIBLE);
        }
    }

    private void loadDefaultInvoiceInfo() {
        // invoiceDefaultInfo is nulled before the request. Until the response arrives,
        // isInvoiceable() returns false and the invoice button stays hidden; on failure the info
        // stays null.
        if (AppState.step != 80) return;
        AppState.invoiceDefaultInfo = null;
        LogUtils.logError(InvoiceOrderPanel.class, "TStatic.curOrder.stationNumber", JsonUtil.toJson(AppState.currentOrder.stationNumber));
        ServiceFactory.getInvoiceApi().getDefaultInfo(AppState.currentOrder.stationNumber)
                .compose(RxLifecycleTransformers.getInstance().bindActivity(activity))
                .subscribe(new ApiSubscriber<PrivateResp<InvoiceDefaultInfo>>() {
                    @Override
                    public void handleResult(boolean success, PrivateResp<InvoiceDefaultInfo> resp) {
                        LogUtils.logError(InvoiceOrderPanel.class, "getDefaultInfo", JsonUtil.toJson(resp));
                        if (success && resp.isSuccess()) {
                            AppState.invoiceDefaultInfo = resp.getData();
                        }
                        fillOrderInfo();
                    }
                });
    }

    private void loadTaitouList() {
        if (AppState.step != 80) return;
        // The title is cleared first, then the first entry whose defaulted flag is true is kept; a
        // null flag counts as not default. With no match, invoiceTitle stays null and the claim
        // panel shows empty title text.
        AppState.invoiceTitle = null;
        ServiceFactory.getInvoiceApi().getTaitouList()
                .compose(RxLifecycleTransformers.getInstance().bindActivity(activity))
                .subscribe(new ApiSubscriber<PrivateListResp<Taitou>>() {
                    @Override
                    public void handleResult(boolean success, PrivateListResp<Taitou> resp) {
                        LogUtils.logError(InvoiceOrderPanel.class, "getTaitouList", JsonUtil.toJson(resp));
                        if (success && resp.isSuccess()) {
                            for (Taitou taitou : resp.getData()) {
                                if (taitou.defaulted != null && taitou.defaulted) {
                                    AppState.invoiceTitle = taitou;
                                    break;
                                }
                            }
                        }
                        fillOrderInfo();
                    }
                });
    }

    private void loadDefaultAddress() {
        // Both addresses are cleared first. The loop visits every entry, so if several defaulted
        // entries of one type qualify, the last one wins. Type 1 needs a non-empty email and type
        // 2 a non-empty receiver address.
        AppState.invoiceAddress = null;
        AppState.invoiceMailAddress = null;
        ServiceFactory.getInvoiceApi().getAddressList(null)
                .compose(RxLifecycleTransformers.getInstance().bindActivity(activity))
                .subscribe(new ApiSubscriber<PrivateListResp<InvoiceRAddress>>() {
                    @Override
                    public void handleResult(boolean success, PrivateListResp<InvoiceRAddress> resp) {
                        LogUtils.logError(InvoiceOrderPanel.class, "getDefaultAddress", JsonUtil.toJson(resp));
                        if (success && resp.isSuccess()) {
                            for (InvoiceRAddress ad : resp.getData()) {
                                if (ad.defaulted && ad.type != null && ad.type == 1 && !TextUtils.isEmpty(ad.email))
                                    AppState.invoiceAddress = ad;
                                if (ad.defaulted && ad.type != null && ad.type == 2 && !TextUtils.isEmpty(ad.receiverAddress))
                                    AppState.invoiceMailAddress = ad;
                            }
                        }
                        fillOrderInfo();
                    }
                });
    }

    private boolean canInvoice() {
        // isInvoiceable() runs first because it proves non-null every field the two channel checks
        // read. After that, one allowed channel, email or delivery, is enough.
        if (!isInvoiceable()) {
            LogUtils.logError(InvoiceOrderPanel.class, "check1  13");
            return false;
        }
        boolean addr = isAddressInvoiceAllowed();
        if (addr)
            return true;

        boolean send = isDeliveryInvoiceAllowed();
        if (send)
            return true;
        return false;
    }

    //邮件可开发票
    public static boolean isAddressInvoiceAllowed() {
        //没有邮件地址不能开发票
        if (AppState.invoiceDefaultInfo.address == null)
            return false;
        // Email needs the default info's address and a methodList containing "1".
        if (!NumberUtils.contains(AppState.invoiceDefaultInfo.stationInvoice.methodList, "1")) {
            LogUtils.logError(InvoiceOrderPanel.class, "check1  12");
            return false;
        }
        return true;
    }

    //邮寄可开发票
    public static boolean isDeliveryInvoiceAllowed() {
        //没配邮寄
        if (AppState.invoiceDefaultInfo.stationInvoice.deliverList == null
                || AppState.invoiceDefaultInfo.stationInvoice.deliverList.length == 0) {
            LogUtils.logError(InvoiceOrderPanel.class, "check1  3");
            return false;
        }

        // Delivery needs a non-empty deliverList containing "3" and a methodList containing "2".
        // For example, deliverList ["3"] with methodList ["1"] fails at the last check.
        if (!NumberUtils.contains(AppState.invoiceDefaultInfo.stationInvoice.deliverList, "3")) {
            LogUtils.logError(InvoiceOrderPanel.class, "check1  9");
            return false;
        }

        if (!NumberUtils.contains(AppState.invoiceDefaultInfo.stationInvoice.methodList, "2")) {
            LogUtils.logError(InvoiceOrderPanel.class, "check1  10");
            return false;
        }
        return true;
    }

    public static boolean isInvoiceable() {
        // The checks run in order, and each later one reads fields the earlier ones proved
        // non-null. A payMethod of 4 rejects first, then missing default info or station invoice,
        // an empty typeList or one without "1", an empty methodList, and a missing title or null
        // issueType. Only when all pass does it return true.
        if (AppState.currentOrder.payMethod != null && AppState.currentOrder.payMethod == 4)
            return false;

        if (AppState.invoiceDefaultInfo == null) {
            LogUtils.logError(InvoiceOrderPanel.class, "check1  1");
            return false;
        }
        if (AppState.invoiceDefaultInfo.stationInvoice == null) {
            LogUtils.logError(InvoiceOrderPanel.class, "check1  2");
            return false;
        }

        if (AppState.invoiceDefaultInfo.stationInvoice.typeList == null
                || AppState.invoiceDefaultInfo.stationInvoice.typeList.length == 0) {
            LogUtils.logError(InvoiceOrderPanel.class, "check1  4");
            return false;
        }

        if (!NumberUtils.contains(AppState.invoiceDefaultInfo.stationInvoice.typeList, "1")) {
            LogUtils.logError(InvoiceOrderPanel.class, "check1  8");
            return false;
        }

        if (AppState.invoiceDefaultInfo.stationInvoice.methodList == null
                || AppState.invoiceDefaultInfo.stationInvoice.methodList.length == 0) {
            LogUtils.logError(InvoiceOrderPanel.class, "check1  5");
            return false;
        }
        if (AppState.invoiceDefaultInfo.title == null) {
            LogUtils.logError(InvoiceOrderPanel.class, "check1  6");
            return false;
        }

        if (AppState.invoiceDefaultInfo.title.issueType == null) {
            LogUtils.logError(InvoiceOrderPanel.class, "check1  7");
            return false;
        }
        return true;
    }
}
