/*
 * Starts payments for four kinds of order (card, fuel, goods and fuel card) and tracks which of
 * them still await confirmation. Each pay method sends a JSON body to the server. In the methods
 * that accept it, payMethod 4 with a password finishes at once on a successful reply. Otherwise
 * the returned order number goes into a static field and the SDK chosen by payMethod takes over: 1
 * sends a WeChat request, 2 runs an Alipay PayTask on a new thread and 3 starts UnionPay. Alipay
 * results return through paymentHandler, which on success calls queryPaymentStatus and otherwise
 * calls clearPendingOrders; both post integer events on the default EventBus.
 */
package com.meltavan.helper;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.rx.ApiSubscriber;
import com.zenvira.tlib.base._BaseRxEventActivity;
import com.zenvira.tlib.rest.TextCodec;
import com.zenvira.tlib.rest.model.AuthResult;
import com.zenvira.tlib.rest.model.PayResult;
import com.zenvira.tlib.rest.resp.PrivateResp;
import com.zenvira.tlib.util.JsonUtil;
import com.zenvira.tlib.util.LogUtils;
import com.zenvira.tlib.util.RxLifecycleTransformers;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.meltavan.domain.share.ShareHelper;
import com.meltavan.rest.ServiceFactory;
import com.meltavan.rest.model.PayInfo;
import com.unionpay.UPPayAssistEx;
import com.brivaro.zdcy.activity.MainActivity;
import com.brivaro.zdcy.wxapi.WXPayEntryActivity;

import java.util.HashMap;
import java.util.Map;

public class PayManager {

  /**
   * The no-argument Handler binds to the Looper of the thread that first initializes this class,
   * so PayManager must first be used on a thread with a Looper, normally the main thread.
   * handleMessage then runs there, which lets results from the Alipay worker threads be toasted
   * and acted on from that thread.
   */
  @SuppressLint("HandlerLeak")
  private static Handler paymentHandler = new Handler() {
    @Override
    @SuppressWarnings("unused")
    public void handleMessage(Message msg) {
      // what 1 carries the Map returned by PayTask.payV2 from the worker threads below, what 2
      // expects an auth result map, and any other value is ignored.
      switch (msg.what) {
        case 1: {
          PayResult payResult = new PayResult((Map<String, String>) msg.obj);
          /*
           * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
           */
          String resultInfo = payResult.getResult(); // 同步返回需要验证的信息
          // A 9000 status leads to a server query of every recorded order, not just the one just
          // paid; any other status clears every recorded order and posts each one's event.
          String resultStatus = payResult.getResultStatus();
          // 判断resultStatus 为9000则代表支付成功
          if (TextUtils.equals(resultStatus, "9000")) {
            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
            queryPaymentStatus();
          } else {
            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
            AppContext.getInstance().toast("支付失败");
            clearPendingOrders();
          }
          break;
        }
        case 2: {
          @SuppressWarnings("unchecked")
          AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
          String resultStatus = authResult.getResultStatus();
          // 判断resultStatus 为“9000”且result_code
          // 为“200”则代表授权成功
          if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
            AppContext.getInstance().toast("授权成功");
          } else {
            // 其他状态值则为授权失败
            AppContext.getInstance().toast("授权失败");
          }
          break;
        }
        default:
          break;
      }
    }
  };
  /**
   * Order numbers awaiting confirmation, one per order kind, where non-null means pending. They
   * are static and shared by all callers, so a second payment of the same kind overwrites the
   * first number. Three of the fields are public, so outside code can also set or clear them.
   */
  public static String goodsOrderNumber;
  private static String cardOrderNumber;
  public static String fuelOrderNumber;
  public static String fuelCardOrderNumber;

  /**
   * Called once the server answers a pay request, whether or not it succeeded, and before any SDK
   * is launched. It is not called when a method returns early for a missing password.
   */
  public interface PaymentCallback {
    void onPaymentFinished();
  }

  // 清除待支付的订单信息并发送通知
  public static void clearPendingOrders() {
    // Each non-null number is reset and its own event posted, so a second call in a row posts
    // nothing. Unlike queryPaymentStatus, an empty but non-null number still counts as pending
    // here.
    if (!(cardOrderNumber == null)) {
      cardOrderNumber = null;
      org.greenrobot.eventbus.EventBus.getDefault()
          .post(20032);
    }
    if (!(fuelOrderNumber == null)) {
      fuelOrderNumber = null;
      org.greenrobot.eventbus.EventBus.getDefault()
          .post(20023);
    }
    if (!(goodsOrderNumber == null)) {
      goodsOrderNumber = null;
      org.greenrobot.eventbus.EventBus.getDefault()
          .post(20039);
    }
    if (!(fuelCardOrderNumber == null)) {
      fuelCardOrderNumber = null;
      org.greenrobot.eventbus.EventBus.getDefault()
          .post(20046);
    }
  }

  // 查询待支付订单的支付状态
  public static void queryPaymentStatus() {
    // Card, fuel and goods numbers are checked with isPaid using types 2, 1 and 3, the same codes
    // sendWxPay uses for those kinds. Each check runs independently and is bound to the lifecycle
    // of MainActivity.instance.
    if (!TextUtils.isEmpty(cardOrderNumber)) {
      // 购买卡
      ServiceFactory.getOrderApi()
          .isPaid(cardOrderNumber, 2)
          .compose(RxLifecycleTransformers.getInstance()
              .bindActivity(MainActivity.instance))
          .subscribe(new ApiSubscriber<PrivateResp<Boolean>>() {
            @Override
            public void handleResult(boolean success, PrivateResp<Boolean> booleanResp) {
              LogUtils.logError(PayManager.class, "isPaid", JsonUtil.toJson(booleanResp));
              // Only a successful call whose data is true clears the number and posts the paid
              // event; a false or failed reply leaves the number recorded, so a later query can
              // check it again.
              if (success && booleanResp.isSuccess() && booleanResp.getData()) {
                cardOrderNumber = null;
                org.greenrobot.eventbus.EventBus.getDefault()
                    .post(20031);
              }
            }
          });
    }

    if (!TextUtils.isEmpty(fuelOrderNumber)) {
      ServiceFactory.getOrderApi()
          .isPaid(fuelOrderNumber, 1)
          .compose(RxLifecycleTransformers.getInstance()
              .bindActivity(MainActivity.instance))
          .subscribe(new ApiSubscriber<PrivateResp<Boolean>>() {
            @Override
            public void handleResult(boolean success, PrivateResp<Boolean> booleanResp) {
              LogUtils.logError(PayManager.class, "isPaid", JsonUtil.toJson(booleanResp));
              if (success && booleanResp.isSuccess() && booleanResp.getData()) {
                fuelOrderNumber = null;
                org.greenrobot.eventbus.EventBus.getDefault()
                    .post(20022);
              }
            }
          });
    }

    if (!TextUtils.isEmpty(goodsOrderNumber)) {
      ServiceFactory.getOrderApi()
          .isPaid(goodsOrderNumber, 3)
          .compose(RxLifecycleTransformers.getInstance()
              .bindActivity(MainActivity.instance))
          .subscribe(new ApiSubscriber<PrivateResp<Boolean>>() {
            @Override
            public void handleResult(boolean success, PrivateResp<Boolean> booleanResp) {
              LogUtils.logError(PayManager.class, "isPaid", JsonUtil.toJson(booleanResp));
              if (success && booleanResp.isSuccess() && booleanResp.getData()) {
                goodsOrderNumber = null;
                org.greenrobot.eventbus.EventBus.getDefault()
                    .post(20038);
              }
            }
          });
    }

    // The fuel-card order is not checked with the server: any non-empty number is cleared and its
    // event posted straight away.
    if (!TextUtils.isEmpty(fuelCardOrderNumber)) {
      fuelCardOrderNumber = null;
      org.greenrobot.eventbus.EventBus.getDefault()
          .post(20045);
    }
  }

  /**
   * When ShareHelper reports no WeChat, the user gets a toast and nothing is saved or sent. The
   * type picks which WXPayEntryActivity field receives the prepayId (1 fuel, 2 card, 3 goods, 4
   * fuel card), matching the callers below, and any other type saves none. The app id is stored
   * there too, and the app is registered with payReq.appId before the request is sent.
   */
  public static void sendWxPay(_BaseRxEventActivity activity, PayReq payReq, int type) {
    LogUtils.logError(PayManager.class, "doResultWX", JsonUtil.toJson(payReq));
    if (!ShareHelper.isWeChatInstalled(activity)) {
      AppContext.getInstance().toast("请先安装微信");
      return;
    }

    // 按订单类型保存prepayId
    switch (type) {
      case 1:
        WXPayEntryActivity.prepayId_fuel = payReq.prepayId;
        break;
      case 2:
        WXPayEntryActivity.prepayId_card = payReq.prepayId;
        break;
      case 3:
        WXPayEntryActivity.prepayId_goods = payReq.prepayId;
        break;
      case 4:
        WXPayEntryActivity.prepayId_fuelcard = payReq.prepayId;
        break;
    }
    WXPayEntryActivity.APP_ID = payReq.appId;
    IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, null);
    msgApi.registerApp(payReq.appId);
    msgApi.sendReq(payReq);
  }

  // 购买卡时的支付
  public static void createAndPay(final _BaseRxEventActivity activity, final int payMethod, int orderId,
                                  final PaymentCallback callback) {
    // Only payMethod goes in the body, so payMethod 2 becomes {"payMethod":2}, turned into bytes
    // by TextCodec; the order itself is identified by orderId in the call.
    Map<String, Integer> paramsMap = new HashMap<>();
    paramsMap.put("payMethod", payMethod);
    byte[] params = TextCodec.stringToBytes(JsonUtil.GSON.toJson(paramsMap));

    // The waiting dialog is hidden as the first step of handleResult, whether or not the request
    // succeeded.
    activity.showWatingDialog();
    ServiceFactory.getCardApi()
        .createAndPay(orderId, params)
        .compose(RxLifecycleTransformers.getInstance()
            .bindActivity(activity))
        .subscribe(new ApiSubscriber<PrivateResp<PayInfo>>() {
          @Override
          public void handleResult(boolean success, final PrivateResp<PayInfo> payInfoResp) {
            activity.hideWatingDialog();
            callback.onPaymentFinished();
            if (success && payInfoResp.isSuccess()) {
              LogUtils.logError(PayManager.class, "createAndPay ", payMethod, payInfoResp.getData().aliInfo);
              // The number is recorded before any SDK starts, so that the Alipay handler's call to
              // queryPaymentStatus or clearPendingOrders can find this card order. No branch below
              // handles payMethod 4, so for it only the number is recorded.
              cardOrderNumber = payInfoResp.getData().number;
              if (payMethod == 2) {
                // payV2 blocks until the Alipay flow finishes, so it runs on a new thread, and its
                // result map reaches paymentHandler as what 1.
                Runnable payRunnable = new Runnable() {
                  @Override
                  public void run() {
                    PayTask alipay = new PayTask(activity);
                    Map<String, String> result = alipay.payV2(payInfoResp.getData().aliInfo, true);
                    LogUtils.logError(PayManager.class, "result", result.toString());

                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    paymentHandler.sendMessage(msg);
                  }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
              } else if (payMethod == 3) {
                // Nothing in this class receives the UnionPay or WeChat outcome; the recorded
                // number stays until queryPaymentStatus or clearPendingOrders is called.
                UPPayAssistEx.startPay(activity, null, null, payInfoResp.getData().unionInfo, "01");
              } else if (payMethod == 1) {
                // Type 2 stores the prepayId in the card field.
                sendWxPay(activity, payInfoResp.getData().wxInfo, 2);
              }
            }
          }
        });
  }

  /**
   * Passes a null password, so with payMethod 4 payOrderWithPassword stops at its password check
   * and callback is never called.
   */
  public static void payOrder(_BaseRxEventActivity activity, int payMethod, String orderNum, Integer couponId,
                              PaymentCallback callback) {
    payOrderWithPassword(activity, payMethod, orderNum, couponId, null, callback);
  }

  // 支付燃油订单
  public static void payOrderWithPassword(final _BaseRxEventActivity activity, final int payMethod, String orderNum, Integer couponId,
                                          String password, final PaymentCallback callback) {
    // For example, orderNum "A1", payMethod 2 and couponId 5 give orderNumber "A1", payMethod 2
    // and attach {couponId: 5}. A null or non-positive couponId leaves out attach.
    Map<String, Object> paramsMap = new HashMap<>();
    paramsMap.put("orderNumber", orderNum);
    paramsMap.put("payMethod", payMethod);
    if (!(couponId == null || couponId <= 0)) {
      Map<String, Integer> couponMap = new HashMap<>();
      couponMap.put("couponId", couponId);
      paramsMap.put("attach", couponMap);
    }

    // payMethod 4 needs a password; an empty one ends the call with toastDebug before any request
    // is made.
    if (payMethod == 4) {
      if (TextUtils.isEmpty(password)) {
        AppContext.getInstance().toastDebug("需要密码");
        return;
      }
      Map<String, String> passwordMap = new HashMap<>();
      passwordMap.put("password", password);
      paramsMap.put("recharge", passwordMap);
    }

    // 日志中不输出密码
    Map<String, Object> logMap = new HashMap<>(paramsMap);
    // The copy is shallow, but removing the key from it still leaves the password in paramsMap for
    // the request.
    logMap.remove("recharge");
    LogUtils.logError(PayManager.class, "map", JsonUtil.toJson(logMap));
    byte[] params = TextCodec.stringToBytes(JsonUtil.GSON.toJson(paramsMap));

    ServiceFactory.getOrderApi()
        .pay(params)
        .compose(RxLifecycleTransformers.getInstance()
            .bindActivity(activity))
        .subscribe(new ApiSubscriber<PrivateResp<PayInfo>>() {
          @Override
          public void handleResult(boolean success, final PrivateResp<PayInfo> payInfoResp) {
            LogUtils.logError(PayManager.class, "pay", payMethod, JsonUtil.toJson(payInfoResp));
            callback.onPaymentFinished();
            if (success && payInfoResp.isSuccess()) {
              // 余额支付直接刷新，其余方式需要查询
              if (payMethod == 4) {
                fuelOrderNumber = null;
                org.greenrobot.eventbus.EventBus.getDefault()
                    .post(20022);
              } else {
                // Other methods record the returned number for the later status query before
                // launching their SDK.
                fuelOrderNumber = payInfoResp.getData().number;

                if (payMethod == 2) {
                  Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                      PayTask alipay = new PayTask(activity);
                      Map<String, String> result = alipay.payV2(payInfoResp.getData().aliInfo, true);
                      Log.i("msp", result.toString());

                      Message msg = new Message();
                      msg.what = 1;
                      msg.obj = result;
                      paymentHandler.sendMessage(msg);
                    }
                  };
                  Thread payThread = new Thread(payRunnable);
                  payThread.start();
                } else if (payMethod == 3) {
                  UPPayAssistEx.startPay(activity, null, null, payInfoResp.getData().unionInfo, "01");
                } else if (payMethod == 1) {
                  // Type 1 stores the prepayId in the fuel field.
                  sendWxPay(activity, payInfoResp.getData().wxInfo, 1);
                }
              }
            }
          }
        });
  }

  // 支付商品的简单方法
  public static void payGoods(_BaseRxEventActivity activity, int payMethod, String orderNum,
                              PaymentCallback callback) {
    // Passes a null coupon and password, so with payMethod 4 payGoodsOrder ends at its password
    // check without calling callback.
    payGoodsOrder(activity, payMethod, orderNum, null, null, callback);
  }

  // 支付商品
  public static void payGoodsOrder(final _BaseRxEventActivity activity, final int payMethod, String orderNum,
                                   Integer couponId, String password, final PaymentCallback callback) {
    // The body is built as in payOrderWithPassword; only the recorded field, the success toast,
    // the event and the WeChat type (3) differ.
    Map<String, Object> paramsMap = new HashMap<>();
    paramsMap.put("orderNumber", orderNum);
    paramsMap.put("payMethod", payMethod);
    if (!(couponId == null || couponId <= 0)) {
      Map<String, Integer> couponMap = new HashMap<>();
      couponMap.put("couponId", couponId);
      paramsMap.put("attach", couponMap);
    }

    if (payMethod == 4) {
      if (TextUtils.isEmpty(password)) {
        AppContext.getInstance().toastDebug("需要密码");
        return;
      }
      Map<String, String> passwordMap = new HashMap<>();
      passwordMap.put("password", password);
      paramsMap.put("recharge", passwordMap);
    }

    // 日志中不输出密码
    Map<String, Object> logMap = new HashMap<>(paramsMap);
    logMap.remove("recharge");
    LogUtils.logError(PayManager.class, "map", JsonUtil.toJson(logMap));
    byte[] params = TextCodec.stringToBytes(JsonUtil.GSON.toJson(paramsMap));

    ServiceFactory.getOrderApi()
        .pay(params)
        .compose(RxLifecycleTransformers.getInstance()
            .bindActivity(activity))
        .subscribe(new ApiSubscriber<PrivateResp<PayInfo>>() {
          @Override
          public void handleResult(boolean success, final PrivateResp<PayInfo> payInfoResp) {
            LogUtils.logError(PayManager.class, "pay", payMethod, JsonUtil.toJson(payInfoResp));
            callback.onPaymentFinished();
            if (success && payInfoResp.isSuccess()) {
              // 余额支付直接刷新，其余方式需要查询
              if (payMethod == 4) {
                // This is the same event queryPaymentStatus posts when a goods order is confirmed
                // paid.
                goodsOrderNumber = null;
                AppContext.getInstance().toast("商品购买支付成功！");
                org.greenrobot.eventbus.EventBus.getDefault()
                    .post(20038);
              } else {
                goodsOrderNumber = payInfoResp.getData().number;

                if (payMethod == 2) {
                  Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                      PayTask alipay = new PayTask(activity);
                      Map<String, String> result = alipay.payV2(payInfoResp.getData().aliInfo, true);
                      Log.i("msp", result.toString());

                      Message msg = new Message();
                      msg.what = 1;
                      msg.obj = result;
                      paymentHandler.sendMessage(msg);
                    }
                  };
                  Thread payThread = new Thread(payRunnable);
                  payThread.start();
                } else if (payMethod == 3) {
                  UPPayAssistEx.startPay(activity, null, null, payInfoResp.getData().unionInfo, "01");
                } else if (payMethod == 1) {
                  sendWxPay(activity, payInfoResp.getData().wxInfo, 3);
                }
              }
            }
          }
        });
  }

  // 购买加油卡时的支付
  public static void payFuelCard(final _BaseRxEventActivity activity, final int payMethod, String payMethodValue, String cardUuid,
                                 String goodsId, String type, String password, final PaymentCallback callback) {
    // Unlike the other pay methods, the server receives payMethodValue as a string while the int
    // payMethod only picks the branch, so the two must agree. goodsId is sent as configUuid, and
    // no coupon is sent.
    Map<String, Object> paramsMap = new HashMap<>();
    paramsMap.put("payMethod", payMethodValue);
    paramsMap.put("cardUuid", cardUuid);
    paramsMap.put("configUuid", goodsId);
    paramsMap.put("type", type);

    if (payMethod == 4) {
      if (TextUtils.isEmpty(password)) {
        AppContext.getInstance().toastDebug("需要密码");
        return;
      }
      Map<String, String> passwordMap = new HashMap<>();
      passwordMap.put("password", password);
      paramsMap.put("recharge", passwordMap);
    }

    // 日志中不输出密码
    Map<String, Object> logMap = new HashMap<>(paramsMap);
    logMap.remove("recharge");
    LogUtils.logError(PayManager.class, "payOfFuelCard  map", JsonUtil.toJson(logMap));
    byte[] params = TextCodec.stringToBytes(JsonUtil.GSON.toJson(paramsMap));

    ServiceFactory.getOrderApi()
        .payOfFuelCard(params)
        .compose(RxLifecycleTransformers.getInstance()
            .bindActivity(activity))
        .subscribe(new ApiSubscriber<PrivateResp<PayInfo>>() {
          @Override
          public void handleResult(boolean success, final PrivateResp<PayInfo> payInfoResp) {
            LogUtils.logError(PayManager.class, "payOfFuelCard", payMethod, JsonUtil.toJson(payInfoResp));
            callback.onPaymentFinished();
            if (success && payInfoResp.isSuccess()) {
              // 余额支付直接刷新，其余方式需要查询
              if (payMethod == 4) {
                // Balance payment clears the number and posts the same event that
                // queryPaymentStatus posts for a fuel card.
                fuelCardOrderNumber = null;
                AppContext.getInstance().toast("加油卡支付成功！");
                org.greenrobot.eventbus.EventBus.getDefault()
                    .post(20045);
              } else {
                fuelCardOrderNumber = payInfoResp.getData().number;

                if (payMethod == 2) {
                  Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                      PayTask alipay = new PayTask(activity);
                      Map<String, String> result = alipay.payV2(payInfoResp.getData().aliInfo, true);
                      Log.i("msp", result.toString());

                      Message msg = new Message();
                      msg.what = 1;
                      msg.obj = result;
                      paymentHandler.sendMessage(msg);
                    }
                  };
                  Thread payThread = new Thread(payRunnable);
                  payThread.start();
                } else if (payMethod == 3) {
                  UPPayAssistEx.startPay(activity, null, null, payInfoResp.getData().unionInfo, "01");
                } else if (payMethod == 1) {
                  // Type 4 stores the prepayId in the fuel-card field.
                  sendWxPay(activity, payInfoResp.getData().wxInfo, 4);
                }
              }
            }
          }
        });
  }

}
