/*
 * Drives the invoice claim card, shown only while AppState.step is 90, where the user asks for an
 * invoice for AppState.currentOrder by email or on paper. show() toggles the card by step and
 * calls fillDetails(), which picks the visible groups from the mode field. The email and paper
 * buttons set mode, build an InvoiceClaim and submit it; success redraws in that mode and failure
 * falls back to MODE_DEFAULT. The confirm buttons move the shared step to 100 and post 20041. All
 * data comes from the AppState fields that InvoiceOrderPanel loads at step 80.
 */
package com.meltavan.ui.panel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.base._BaseRxEventActivity;
import com.zenvira.tlib.rest.TextCodec;
import com.zenvira.tlib.rest.resp.PrivateResp;
import com.zenvira.tlib.util.JsonUtil;
import com.zenvira.tlib.util.LogUtils;
import com.zenvira.tlib.util.NumberUtils;
import com.zenvira.tlib.util.RxLifecycleTransformers;
import com.zenvira.tlib.util.ViewUtils;
import com.zenvira.tlib.rx.ApiSubscriber;
import com.meltavan.AppState;
import com.meltavan.rest.ServiceFactory;
import com.meltavan.rest.model.InvoiceClaim;
import com.brivaro.zdcy.R;

import org.greenrobot.eventbus.EventBus;

public class InvoiceClaimPanel {

    private final int MODE_DEFAULT = 1;//显示确认，邮寄，发邮件，取消按钮
    private final int MODE_PAPER = 2;//显示纸质收件人输入界面
    private final int MODE_EMAIL = 3;//显示发邮件界面
    private InvoiceClaim claim;//申请发票参数
    /**
     * Read only by fillDetails(). The claim buttons set it before the request, and it is reset to
     * MODE_DEFAULT on failure or when show() hides the panel.
     */
    private int mode = MODE_DEFAULT;

    private final _BaseRxEventActivity activity;
    private View rootView;

    private ViewGroup taxNumberGroup;
    private ViewGroup typeGroup;
    private ViewGroup emailBtn;
    private ViewGroup paperBtn;
    private ViewGroup closeBtn;
    private View spaceView;

    private ViewGroup paperGroup;
    private TextView paperTip;
    private TextView paperOk;

    private ViewGroup emailGroup;
    private View emailOk;

    private View lookView;

    private ViewGroup infoGroup;
    private ViewGroup btnsGroup;

    public InvoiceClaimPanel(_BaseRxEventActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        rootView.setVisibility(View.GONE);

        taxNumberGroup = rootView.findViewById(R.id.taxNumberVg);
        typeGroup = rootView.findViewById(R.id.typeVg);
        emailBtn = rootView.findViewById(R.id.emailBtn);
        paperBtn = rootView.findViewById(R.id.paperBtn);
        closeBtn = rootView.findViewById(R.id.closeBtn);
        spaceView = rootView.findViewById(R.id.space);

        paperGroup = rootView.findViewById(R.id.paperVg);
        paperTip = rootView.findViewById(R.id.paperTip);
        paperOk = rootView.findViewById(R.id.paperOk);

        emailGroup = rootView.findViewById(R.id.emalVg);
        emailOk = rootView.findViewById(R.id.emailOk);

        lookView = rootView.findViewById(R.id.look);
        infoGroup = rootView.findViewById(R.id.infoVg);
        btnsGroup = rootView.findViewById(R.id.btnsVg);

        // mode must be set before submitting, because the success callback redraws through
        // fillDetails(), which reads it; until then the groups stay unchanged.
        emailBtn.setOnClickListener((v) -> {
            mode = MODE_EMAIL;
            claimEmail();
        });

        paperBtn.setOnClickListener((v) -> {
            mode = MODE_PAPER;
            claimPaper();
        });

        closeBtn.setOnClickListener((v) -> {
            EventBus.getDefault().post(20026);
        });

        // Both confirm buttons set step 100, after which show() hides this panel and
        // InvoiceOrderPanel draws the order with its close button.
        paperOk.setOnClickListener((v) -> {
            AppState.step = 100;//设置状态
            EventBus.getDefault().post(20041);
        });

        emailOk.setOnClickListener((v) -> {
            AppState.step = 100;//设置状态
            EventBus.getDefault().post(20041);
        });
    }

    /**
     * The email claim uses the address id from the default info, which isAddressInvoiceAllowed()
     * requires to be non-null before emailBtn is shown. It also sends receiveMethod 1, the default
     * title and type 1.
     */
    private void claimEmail() {
        claim = new InvoiceClaim();
        claim.addressId = AppState.invoiceDefaultInfo.address.id;
        claim.orderNumbers = new String[]{AppState.currentOrder.orderNumber};
        claim.receiveMethod = 1;
        claim.titleId = AppState.invoiceDefaultInfo.title.id;
        claim.type = 1;
        submitClaim();
    }

    /**
     * The paper claim differs from the email one only in a null address id and receiveMethod 3.
     */
    private void claimPaper() {
        claim = new InvoiceClaim();
        claim.addressId = null;
        claim.orderNumbers = new String[]{AppState.currentOrder.orderNumber};
        claim.receiveMethod = 3;
        claim.titleId = AppState.invoiceDefaultInfo.title.id;
        claim.type = 1;
        submitClaim();
    }

    /**
     * Serializes claim to JSON, logs it, encodes it with TextCodec and posts it with the fixed
     * argument "OIL", bound to the activity through RxLifecycleTransformers. The waiting dialog is
     * hidden on every outcome before the result is checked.
     */
    void submitClaim() {
        LogUtils.logError(InvoiceClaimPanel.class, "invoiceClaim", JsonUtil.gson.toJson(claim));
        byte[] body = TextCodec.encode(JsonUtil.gson.toJson(claim));
        activity.showWatingDialog();
        ServiceFactory.getInvoiceApi().claimInvoice(body, "OIL")
                .compose(RxLifecycleTransformers.getInstance().bindActivity(activity))
                .subscribe(new ApiSubscriber<PrivateResp>() {
                    @Override
                    public void handleResult(boolean success, PrivateResp resp) {
                        activity.hideWatingDialog();
                        if (success && resp.isSuccess()) {
                            AppContext.getInstance().toast("索取发票成功!");
                            fillDetails();
                        } else {
                            // Nothing is redrawn on failure, so the groups shown before the click
                            // stay visible.
                            mode = MODE_DEFAULT;
                            AppContext.getInstance().toast("索取发票失败!");
                        }
                    }
                });
    }

    public void show(){
        if(AppState.step == 90){
            rootView.setVisibility(View.VISIBLE);
            fillDetails();
        }else{
            // Leaving step 90 resets mode, so each new visit starts on the default buttons.
            mode = MODE_DEFAULT;
            rootView.setVisibility(View.GONE);
        }
    }

    private void fillDetails(){
        // All four groups are hidden first so only the current mode's set remains. Default shows
        // info and buttons, paper shows info and the paper group, and email shows only the email
        // group.
        infoGroup.setVisibility(View.GONE);
        btnsGroup.setVisibility(View.GONE);
        paperGroup.setVisibility(View.GONE);
        emailGroup.setVisibility(View.GONE);

        if (mode == MODE_DEFAULT) {
            infoGroup.setVisibility(View.VISIBLE);
            btnsGroup.setVisibility(View.VISIBLE);
        } else if (mode == MODE_PAPER) {
            infoGroup.setVisibility(View.VISIBLE);
            paperGroup.setVisibility(View.VISIBLE);
        } else if (mode == MODE_EMAIL) {
            emailGroup.setVisibility(View.VISIBLE);
        }

        updateVisibility();

        // A null payPrice leaves the existing price text. The title and tax number fall back to
        // empty strings when no default title was found.
        if (AppState.currentOrder.payPrice != null)
            ViewUtils.setTextById(rootView, R.id.payPrice, "￥" + NumberUtils.formatDecimal(AppState.currentOrder.payPrice.doubleValue(), true));
        ViewUtils.setTextById(rootView, R.id.taitouName, AppState.invoiceTitle == null ? "" : AppState.invoiceTitle.title);
        ViewUtils.setTextById(rootView, R.id.taxNumber, AppState.invoiceTitle == null ? "" : AppState.invoiceTitle.taxNumber);
    }

    private void updateVisibility() {
        // issueType 1 hides the tax number and type rows. The spacer shows unless both channel
        // buttons are visible; for example, with email allowed and delivery not, the card shows
        // the email button plus the spacer.
        if (AppState.invoiceDefaultInfo.title.issueType.intValue() == 1) {
            taxNumberGroup.setVisibility(View.GONE);
            typeGroup.setVisibility(View.GONE);
        } else {
            taxNumberGroup.setVisibility(View.VISIBLE);
            typeGroup.setVisibility(View.VISIBLE);
        }


        if (InvoiceOrderPanel.isAddressInvoiceAllowed()) {
            emailBtn.setVisibility(View.VISIBLE);
        } else {
            emailBtn.setVisibility(View.GONE);
        }
        if (InvoiceOrderPanel.isDeliveryInvoiceAllowed()) {
            paperBtn.setVisibility(View.VISIBLE);
        } else {
            paperBtn.setVisibility(View.GONE);
        }

        if (InvoiceOrderPanel.isAddressInvoiceAllowed() && InvoiceOrderPanel.isDeliveryInvoiceAllowed()) {
            spaceView.setVisibility(View.GONE);
        } else {
            spaceView.setVisibility(View.VISIBLE);
        }
    }

}
