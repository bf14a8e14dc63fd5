/*
 * Drives the order flow on the main screen from shared AppState, turning cached pushes, the stored
 * bizState and STOMP messages into a numeric step plus EventBus posts. checkBizState reloads the
 * biz for states 1 and 2 and the order for the others. The fetch callbacks load station detail
 * only when AppState.lastGasStation does not already match the record's stationNumber, then call
 * dispatchBizState. dispatchBizState maps bizState to a step value and starts the STOMP
 * connection.
 */
package com.meltavan.ui.panel;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.base._BaseRxEventActivity;
import com.zenvira.tlib.rest.TextCodec;
import com.zenvira.tlib.rest.resp.PrivateResp;
import com.zenvira.tlib.rest.resp.PublicResp;
import com.zenvira.tlib.rx.ApiSubscriber;
import com.zenvira.tlib.util.JsonUtil;
import com.zenvira.tlib.util.LogUtils;
import com.zenvira.tlib.util.NetworkUtil;
import com.zenvira.tlib.util.RxLifecycleTransformers;
import com.zenvira.tlib.widget.WidgetHelper;
import com.zenvira.tlib.widget.dialog.CommonDialog;
import com.meltavan.AppState;
import com.meltavan.db.cache.CacheStore;
import com.meltavan.helper.PayManager;
import com.meltavan.helper.StompHelper;
import com.meltavan.rest.ServiceFactory;
import com.meltavan.rest.model.Biz;
import com.meltavan.rest.model.BizPush;
import com.meltavan.rest.model.GasStation;
import com.meltavan.rest.model.Order;
import com.meltavan.rest.model.StompInfo;
import com.meltavan.rest.model.User;
import com.meltavan.ui.Navigator;
import com.brivaro.zdcy.activity.MainActivity;

import java.util.HashMap;
import java.util.Timer;

public class OrderController {

	/**
	 * Static and shared. It is set true once the push dialog is about to show, and cleared on
	 * dismiss, after the createBiz result, and before each new 1004 push is handled.
	 */
	public static boolean dialogShowing;

	private final MainActivity activity;
	private final ViewGroup bar;
	private final ViewGroup panel;

	public OrderController(MainActivity activity, ViewGroup bar, ViewGroup panel) {
		this.activity = activity;
		this.bar = bar;
		this.panel = panel;
		// The bar stays hidden until updateVisibility sees a step above 10 with no refresh
		// pending.
		this.bar.setVisibility(View.GONE);
	}

	public void updateVisibility() {
		// For example, step 10 (a station just picked) keeps the bar hidden, and step 30 shows it
		// only while needsRefresh is false.
		if (!AppState.needsRefresh && AppState.step > 10) {
			bar.setVisibility(View.VISIBLE);
		} else {
			bar.setVisibility(View.GONE);
		}
	}

	public void onPushReceived() {
		// Ids other than 1004 and 1005 are simply cleared. A parse failure, or a null result from
		// Gson on absent JSON, throws here and skips clearCache, so the cached push stays in
		// place.
		try {
			String pushJson = CacheStore.load("");
			LogUtils.logError(OrderController.class, "pushReceived  str",pushJson);
			BizPush push = JsonUtil.gson.fromJson(pushJson, BizPush.class);
			switch (push.activityId) {
				case 1004:
					dialogShowing = false;
					showPushDialog(push);
					break;
				case 1005:
					org.greenrobot.eventbus.EventBus.getDefault().post(20026);
					break;
			}
			clearCache();
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
			LogUtils.logError(OrderController.class, "",e);
		}
	}

	private void clearCache() {
		CacheStore.remove("");
	}

	/**
	 * The pushed biz is offered only to a logged-in user with no current bizId. The main screen is
	 * restarted before a non-cancelable dialog is shown.
	 */
	private void showPushDialog(final BizPush push) {
		if (!Navigator.checkLogin(activity, false)) {
			return;
		}
		if (AppState.loadUser().bizId != null) {
			return;
		}
		Navigator.restartMain(activity, null);

		String body = push.ext.body;
		dialogShowing = true;
		CommonDialog dialog = new CommonDialog(activity)
				.setMessage(body)
				.setNegativeButton("", null)
				.setPositiveButton("", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Confirming first loads the station named in the push and stores it as
						// lastGasStation. The biz is submitted only when that lookup succeeds.
						ServiceFactory
								.getStationApi()
								.getStationDetail(push.ext.stationNumber)
								.compose(RxLifecycleTransformers.getInstance().bindActivity(activity))
								.subscribe(new ApiSubscriber<PublicResp<GasStation>>() {
									@Override
									public void handleResult(boolean ok, PublicResp<GasStation> r) {
										if (ok && r.isSuccess()) {
											AppState.lastGasStation = r.getData();
											submitPush();
										}
									}

									private void submitPush() {
										// The push extension is serialised back to JSON and
										// converted to bytes, the form createBiz takes.
										byte[] bytes = TextCodec.stringToBytes(JsonUtil.gson.toJson(push.ext));
										activity.showWatingDialog2(true);
										ServiceFactory
												.getBizApi()
												.createBiz(bytes)
												.compose(RxLifecycleTransformers.getInstance().bindActivity(activity))
												.subscribe(new ApiSubscriber<PrivateResp<Object>>() {
													@Override
													public void handleResult(boolean ok, PrivateResp<Object> r) {
														LogUtils.logError(OrderController.class, "",JsonUtil.toJsonString(r));
														// On success the refresh flag is dropped and 20026
														// is posted. The waiting dialog is hidden and the
														// flag cleared whether or not the call succeeded.
														if (ok && r.isSuccess()) {
															AppState.needsRefresh = false;
															org.greenrobot.eventbus.EventBus.getDefault().post(20026);
														}
														activity.hideWatingDialog2();
														dialogShowing = false;
													}

													@Override
													protected void dispatchResult(boolean okOrNoPermission, PrivateResp<Object> r) {
														super.dispatchResult(okOrNoPermission, r);
														dialogShowing = false;
													}
												});
									}
								});
					}
				});
		dialog.setDismissCallback(new CommonDialog.DismissCallback() {
			@Override
			public void onDismiss() {
				LogUtils.logError(OrderController.class, "setDismissListener  dismiss");
				dialogShowing = false;
			}
		});
		dialog.setCancelable(false);
		dialog.show();
	}


	/**
	 * bizState 1 or 2 reloads the biz. State 5 reloads the order with payNow true, and any other
	 * non-null state reloads it with false. With no bizId the session is reset and step 0 is
	 * posted through 20041.
	 */
	public void checkBizState() {
		if (AppState.loadUser().bizId != null) {
			// Without a biz state there is nothing to dispatch yet, as in dispatchBizState.
			if (AppState.loadUser().bizState == null) {
				return;
			} else if (AppState.loadUser().bizState == 1 || AppState.loadUser().bizState == 2) {
				fetchBiz(AppState.loadUser().bizId);
			} else if (AppState.loadUser().bizState == 5) {
				fetchOrder(true);
			} else {
				fetchOrder(false);
			}
		} else {
			resetState();
			AppState.step = 0;
			org.greenrobot.eventbus.EventBus.getDefault().post(20041);
		}
	}

	/**
	 * The waiting dialog is hidden before the result is checked. A failure in either the biz
	 * request or the station request returns before dispatchBizState, so the step stays where it
	 * was.
	 */
	private void fetchBiz(int bizId) {
		activity.showWatingDialog2(true);
		ServiceFactory.getOrderApi()
				.getBiz(bizId)
				.compose(RxLifecycleTransformers.getInstance().bindActivity(activity))
				.subscribe(new ApiSubscriber<PrivateResp<Biz>>() {
					@Override
					public void handleResult(boolean ok, PrivateResp<Biz> r) {
						LogUtils.logError(OrderController.class, "",JsonUtil.toJsonString(r));
						activity.hideWatingDialog2();
						if (ok && r.isSuccess()) {
							AppState.selectedBiz = r.getData();
							// Reusing the cached station avoids a second request when the biz
							// points at the station already loaded.
							if (AppState.lastGasStation != null && AppState.lastGasStation.number.equals(AppState.selectedBiz.stationNumber)) {
								dispatchBizState(activity);
							} else {
								//拉到订单中的站点信息
								ServiceFactory
										.getStationApi()
										.getStationDetail(AppState.selectedBiz.stationNumber)
										.compose(RxLifecycleTransformers.getInstance().bindActivity(activity))
										.subscribe(new ApiSubscriber<PublicResp<GasStation>>() {
											@Override
											public void handleResult(boolean ok, PublicResp<GasStation> r) {
												LogUtils.logError(OrderController.class, "getStationDetail",JsonUtil.toJsonString(r));
												if (ok && r.isSuccess()) {
													AppState.lastGasStation = r.getData();
													dispatchBizState(activity);
												}
											}
										});
							}
						}
					}
				});
	}

	private void fetchOrder(final boolean payNow) {
		final String orderNumber;
		// The in-memory order number is preferred when present and non-empty; otherwise the number
		// saved on the user is used.
		if (AppState.currentOrder != null && !TextUtils.isEmpty(AppState.currentOrder.orderNumber)) {
			orderNumber = AppState.currentOrder.orderNumber;
		} else {
			orderNumber = AppState.loadUser().orderNumber;
		}
		activity.showWatingDialog2(true);
		// The coupon flag is true only when payNow is set and a couponId exists, while couponId
		// itself is always passed. For example, state 6 with a coupon chosen sends false plus the
		// id.
		ServiceFactory.getOrderApi()
				.getOrder(orderNumber, payNow && OrderPayView.couponId != null, OrderPayView.couponId)
				.compose(RxLifecycleTransformers.getInstance().bindActivity(activity))
				.subscribe(new ApiSubscriber<PrivateResp<Order>>() {
					@Override
					public void handleResult(boolean ok, PrivateResp<Order> r) {
						LogUtils.logError(OrderController.class,"",payNow,orderNumber,OrderPayView.couponId,JsonUtil.toJsonString(r));
						activity.hideWatingDialog2();
						if (ok && r.isSuccess()) {
							// A fresh order resets the coupon amount to 0.0 before it is stored.
							// The same station-match test as in fetchBiz then decides whether
							// detail must be fetched.
							OrderPayView.couponAmount = 0.0;
							AppState.currentOrder = r.getData();
							if (AppState.lastGasStation != null && AppState.lastGasStation.number.equals(AppState.currentOrder.stationNumber)) {
								dispatchBizState(activity);
							} else {
								ServiceFactory
										.getStationApi()
										.getStationDetail(AppState.currentOrder.stationNumber)
										.compose(RxLifecycleTransformers.getInstance().bindActivity(activity))
										.subscribe(new ApiSubscriber<PublicResp<GasStation>>() {
											@Override
											public void handleResult(boolean ok, PublicResp<GasStation> r) {
												LogUtils.logError(OrderController.class, "getStationDetail2",JsonUtil.toJsonString(r));
												if (ok && r.isSuccess()) {
													AppState.lastGasStation = r.getData();
													dispatchBizState(activity);
												}
											}
										});
							}
						}
					}
				});
	}

	/**
	 * Clears the coupon choice, closes STOMP, clears session and widget state, then posts 20036.
	 * It leaves step alone; checkBizState sets step to 0 right after calling it.
	 */
	public void resetState() {
		OrderPayView.couponId = null;
		OrderPayView.couponAmount = 0.0;
		StompHelper.getInstance().close();
		AppState.clearSessionState();
		WidgetHelper.reset();
		org.greenrobot.eventbus.EventBus.getDefault().post(20036);
	}

	static Timer timer;

	/**
	 * Synchronized on this instance. Returns without any change to the step when the user, bizId
	 * or bizState is missing, or the network check fails. Otherwise the mapping is 1 to step 30, 2
	 * to 40, 3 and 4 to 50, 5 to 60, and 6 to 70, and every step change posts 20041. State 6 also
	 * clears fuelOrderNumber and posts 20022, state 100 posts only 20026, and 101 or unknown
	 * states do nothing after STOMP starts.
	 */
	public synchronized void dispatchBizState(_BaseRxEventActivity activity) {
		cancelTimer();
		if (AppState.loadUser() == null || AppState.loadUser().bizId == null || AppState.loadUser().bizState == null) {
			return;
		}
		if (!NetworkUtil.checkNetwork(activity, true)) {
			return;
		}
		Navigator.restartMain(activity, null);
		StompHelper.getInstance().start();
		LogUtils.logError(OrderController.class, "bizState=",AppState.loadUser().bizState);
		switch (AppState.loadUser().bizState) {
			case 1:
				AppState.step = 30;
				org.greenrobot.eventbus.EventBus.getDefault().post(20041);
				break;
			case 2:
				AppState.step = 40;
				org.greenrobot.eventbus.EventBus.getDefault().post(20041);
				break;
			case 3:
				AppState.step = 50;
				org.greenrobot.eventbus.EventBus.getDefault().post(20041);
				break;

			case 4:
				AppState.step = 50;
				org.greenrobot.eventbus.EventBus.getDefault().post(20041);
				break;
			case 5:
				AppState.step = 60;
				org.greenrobot.eventbus.EventBus.getDefault().post(20041);
				break;
			case 6:
				AppState.step = 70;
				org.greenrobot.eventbus.EventBus.getDefault().post(20041);
				PayManager.fuelOrderNumber = null;
				org.greenrobot.eventbus.EventBus.getDefault().post(20022);
				break;

			case 100:
				org.greenrobot.eventbus.EventBus.getDefault().post(20026);
				break;
			case 101:
				break;
		}

	}

	/**
	 * Static, so one call cancels the shared timer for every instance; nulling it lets a repeated
	 * call return early.
	 */
	public static void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * BIZ_UPDATED reloads the order for state 5 (with payNow) and state 6, and dispatches directly
	 * for any other state. TXT_UPDATED and COUPON_PRESENT are forwarded as a map holding key 20042
	 * and the whole message as JSON under value.
	 */
	public void onStompMessage(StompInfo info) {
		if (info.type.equals("BIZ_UPDATED")) {
			LogUtils.logError(OrderController.class, "receivedStompMessage bizState=", info.content.bizState);
			User user = AppState.loadUser();
			user.bizState = info.content.bizState;
			// The user is saved first because dispatchBizState rereads bizState through loadUser
			// rather than from the message.
			AppState.saveUser(user);
			if (AppState.currentOrder != null) {
				AppState.currentOrder.staffName = info.content.staffName;
			}
			if (info.content.bizState == 5) {
				fetchOrder(true);
			} else if (info.content.bizState == 6) {
				fetchOrder(false);
			} else {
				dispatchBizState(activity);
			}
		} else if (info.type.equals("")) {
			AppContext.getInstance().toastDebug("");
		} else if (info.type.equals("TXT_UPDATED") || info.type.equals("COUPON_PRESENT")) {
			AppContext.getInstance().toastDebug("");
			HashMap<String, Object> data = new HashMap<>();
			data.put("key", 20042);
			data.put("value", JsonUtil.gson.toJson(info));
			org.greenrobot.eventbus.EventBus.getDefault().post(data);
		}

	}
}
