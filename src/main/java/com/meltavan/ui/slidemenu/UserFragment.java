/*
 * Shows the signed-in user's profile and lets them change the avatar, city, birthday and WeChat
 * binding. initWidgets fills the views from AppState.loadUser() and closes the host activity when
 * no user is stored. Each edit sends a small JSON object, encoded by TextCodec, to updateUserInfo.
 * On success the returned User is saved to AppState and event code 20004 is posted, the code that
 * handleEvent answers by calling initWidgets again. An avatar change takes two requests: the image
 * file is uploaded first, and the resource id it returns is then sent as avatarId. Every request
 * is bound to the fragment's lifecycle through RxLifecycleTransformers.
 */
package com.meltavan.ui.slidemenu;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.lzy.imagepicker.bean.ImageItem;
import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.base.BaseRxEventFragment;
import com.zenvira.tlib.base._BaseRxEventActivity;
import com.zenvira.tlib.rest.TextCodec;
import com.zenvira.tlib.rest.resp.PrivateResp;
import com.zenvira.tlib.rx.ApiSubscriber;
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
import com.zenvira.tlib.widget.dialog.BottomSheetDialogFragmentBase;
import com.meltavan.AppState;
import com.meltavan.db.LabelMapper;
import com.meltavan.endpoints.ServerUrls;
import com.meltavan.helper.RegionPicker;
import com.meltavan.rest.ServiceFactory;
import com.meltavan.rest.model.NetArea;
import com.meltavan.rest.model.NetCity;
import com.meltavan.rest.model.NetProvince;
import com.meltavan.rest.model.Resource;
import com.meltavan.rest.model.User;
import com.meltavan.sync.SyncHelper;
import com.meltavan.ui.Navigator;
import com.meltavan.ui.face.FaceVerifyDialog;
import com.brivaro.zdcy.R;
import com.brivaro.zdcy.wxapi.WXEntryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心
 */
public class UserFragment extends BaseRxEventFragment {
    ImageView avatar;
    TextView nickName;
    TextView phone;
    TextView birthday;
    TextView area;
    TextView verify;
    TextView wechat;
    TextView wechatBind;
    /**
     * Copy of the stored user taken by initWidgets. openNickNameEditor and pickBirthday read it
     * directly, so they assume initWidgets has already run with a non-null user.
     */
    private User user;
    /**
     * Created once and reused, so every tap on the avatar row goes through the same dialog
     * instance.
     */
    private BottomSheetDialogFragmentBase bottomSheetDialog;
    /**
     * Created on the first pickArea call and kept for later calls.
     */
    private RegionPicker cityPicker;

    @Override
    public void handleEvent(Integer eventCode, HashMap data) {
        // Code 20004 only redraws from the stored user. Code 20037 redraws at once, reloads the
        // user through SyncHelper, and redraws again when the reload finishes, whether or not it
        // succeeded. Because initWidgets reads AppState and not resp, the new data appears only if
        // SyncHelper stores it there.
        switch (eventCode) {
            case 20004:
                initWidgets();
                break;
            case 20037:
                initWidgets();
                SyncHelper.loadUserInfo()
                        .compose(RxLifecycleTransformers.getInstance().bindFragment(this))
                        .subscribe(new ApiSubscriber<PrivateResp<User>>() {
                            @Override
                            public void handleResult(boolean success, PrivateResp<User> resp) {
                                LogUtils.logError(UserFragment.class, "getUserInfo", JsonUtil.toJson(resp));
                                initWidgets();
                            }
                        });
                break;
        }
    }

    @Override
    protected void initWidgets() {
        // The cached field is refreshed on every call, so later edit methods see the latest saved
        // user.
        user = AppState.loadUser();
        if (user != null) {
            ImageUtils.loadImageAdaptive(avatar, user.avatarURL, R.mipmap.ic_portrait_default2);
            if (!TextUtils.isEmpty(user.name)) {
                nickName.setText(user.name);
            } else {
                nickName.setText("");
            }
            phone.setText(user.mobile);
            birthday.setText(user.birthday);

            // Both names must be non-empty. If only one is present the area is cleared instead of
            // showing half a pair such as "Province - ".
            if (!TextUtils.isEmpty(user.provinceName) && !TextUtils.isEmpty(user.cityName)) {
                area.setText(user.provinceName + " - " + user.cityName);
            } else {
                area.setText("");
            }
            // A missing verifyState is labelled as state 1. Only state 2 gets the primary colour
            // and the left icon below; any other value, including null, gets grey text with a
            // right arrow.
            verify.setText(LabelMapper.label(user.verifyState == null ? 1 : user.verifyState));
            //已认证
            if (user.verifyState != null && user.verifyState == 2) {
                verify.setTextColor(ResourceUtils.getColor(R.color.colorPrimaryDark));
                ViewUtils.setDrawableLeft(verify, R.mipmap.z_renzheng_ok);
                verify.setCompoundDrawablePadding(4);
            } else {
                verify.setTextColor(ResourceUtils.getColor(com.zenvira.tlib.R.color.black_99));
                ViewUtils.setDrawableRight(verify, com.zenvira.tlib.R.mipmap.ic_arrow_right_gray1);
                verify.setCompoundDrawablePadding(26);
            }
            // wechat shows the bound nickname and wechatBind shows the action label. A null wechat
            // object means there is no binding, so the action label is blanked.
            if (user.wechat == null) {
                wechatBind.setText("");
                wechat.setText("未绑定");
                wechat.setTextColor(ResourceUtils.getColor(com.zenvira.tlib.R.color.black_66));
            } else {
                wechatBind.setText("更换");
                wechat.setText(user.wechat.nickname);
                wechat.setTextColor(ResourceUtils.getColor(com.zenvira.tlib.R.color.black_22));
            }
        } else {
            // With no stored user there is nothing to show or edit, so the screen closes.
            finishHostActivity();
        }
    }

    void showPhotoChooser() {
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialogFragmentBase();
        }
        // The dialog is set up and shown only when ViewUtils.isFragmentInactive returns true for
        // it; otherwise the tap does nothing.
        if (ViewUtils.isFragmentInactive(bottomSheetDialog)) {
            List<String> list = new ArrayList<>();
            list.add("拍照");
            list.add("从相册选择");
            bottomSheetDialog.setData("取消", list, new BottomSheetDialogFragmentBase.BottomSheetListener() {
                @Override
                public void onItemSelected(int position) {
                    // Positions follow the order of list: 0 is the camera entry and 1 is the
                    // gallery entry, so reordering the list means changing these indexes. Both
                    // calls pass ServerUrls.avatarCropSize for both size arguments.
                    if (position == 0) {
                        TakePhotoUtils.pickFromCapture(getTakePhoto(), ServerUrls.avatarCropSize, ServerUrls.avatarCropSize, true, true);
                    } else if (position == 1) {
                        TakePhotoUtils.pickFromGallery(getTakePhoto(), ServerUrls.avatarCropSize, ServerUrls.avatarCropSize, true, true);
                    }
                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onConfirm() {

                }
            });
            bottomSheetDialog.show(getFragmentManager(), bottomSheetDialog.getTag());
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        LogUtils.logError(this, "takeSuccess", JsonUtil.toJson(result));
        List<String> filenames = new ArrayList<>();
        for (TImage image : result.getImages()) {
            // Uses the compressed copy and falls back to the original path when no compressed path
            // was produced.
            String filename = TextUtils.isEmpty(image.getCompressPath()) ? image.getOriginalPath() : image.getCompressPath();
            File file = new File(filename);
            // A missing file shows a toast and returns from the whole method, so images after it
            // are not uploaded either.
            if (!file.exists()) {
                AppContext.getInstance().toast(com.zenvira.tlib.R.string.file_no_exist);
                return;
            }
            RequestBody requestBody = RequestBody.create(MediaType.parse(ImageUtils.getMimeType(file.getName())), file);
            // Sent as a multipart part named "file", with the MIME type taken from the file name.
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            // Each image starts its own independent upload and loading dialog, and each successful
            // upload calls uploadAvatar with its own resource id.
            showLoadingDialog(true);
            ServiceFactory
                    .getResourceApi()
                    .upload(part)
                    .compose(RxLifecycleTransformers.getInstance().bindFragment(this))
                    .subscribe(new ApiSubscriber<PrivateResp<Resource>>() {
                        @Override
                        public void handleResult(boolean success, PrivateResp<Resource> resp) {
                            hideLoadingDialog();
                            // Both local copies are deleted as soon as the upload answers, whether
                            // it succeeded or not; the two results are only logged.
                            boolean originalDeleted = FileUtils.deleteFile(image.getOriginalPath());
                            boolean compressDeleted = FileUtils.deleteFile(image.getCompressPath());
                            LogUtils.logError(UserFragment.this, "takeSuccess", originalDeleted, compressDeleted);
                            // getData() is read only when both the subscriber's success flag and
                            // resp.isSuccess() are true.
                            if (success && resp.isSuccess()) {
                                uploadAvatar(resp.getData().getId());
                            } else {
                                AppContext.getInstance().toast("图片上传失败!");
                            }
                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.logError(UserFragment.class, "onActivityResult", requestCode, resultCode, data);
        // Gallery results are routed through ImagePickerUtils and go through the same upload steps
        // as takeSuccess. super is called afterwards, so the base class still receives every
        // result.
        ImagePickerUtils.onActivityResult(requestCode, resultCode, data, new ImagePickerUtils.ImagePickCallback() {
            @Override
            public void onImagesPicked(ArrayList<ImageItem> images) {
                for (ImageItem item : images) {
                    // The picked path is used as it is; unlike takeSuccess, there is no compressed
                    // copy to prefer.
                    String filename = item.path;
                    File file = new File(filename);
                    if (!file.exists()) {
                        AppContext.getInstance().toast(com.zenvira.tlib.R.string.file_no_exist);
                        return;
                    }
                    RequestBody requestBody = RequestBody.create(MediaType.parse(ImageUtils.getMimeType(file.getName())), file);
                    MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                    showLoadingDialog(true);
                    ServiceFactory
                            .getResourceApi()
                            .upload(part)
                            .compose(RxLifecycleTransformers.getInstance().bindFragment(UserFragment.this))
                            .subscribe(new ApiSubscriber<PrivateResp<Resource>>() {
                                @Override
                                public void handleResult(boolean success, PrivateResp<Resource> resp) {
                                    hideLoadingDialog();
                                    // deleteTempImages is given the whole picked list, not just
                                    // this item, once this item's upload answers.
                                    ImagePickerUtils.deleteTempImages(images);
                                    if (success && resp.isSuccess()) {
                                        uploadAvatar(resp.getData().getId());
                                    } else {
                                        AppContext.getInstance().toast("图片上传失败!");
                                    }
                                }
                            });
                }
            }
        });
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void uploadAvatar(int resourceId) {
        try {
            // Only avatarId is sent, for example {"avatarId":42} for resource 42. A failed update
            // just hides the dialog, with no toast.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("avatarId", resourceId);
            byte[] params = TextCodec.stringToBytes(jsonObject.toString());

            // The loading dialog starts only after the JSON has been built, so a JSONException
            // leaves no dialog open and sends no request.
            showLoadingDialog(true);
            ServiceFactory
                    .getUserApi()
                    .updateUserInfo(params)
                    .compose(RxLifecycleTransformers.getInstance().bindFragment(this))
                    .subscribe(new ApiSubscriber<PrivateResp<User>>() {
                        @Override
                        public void handleResult(boolean success, PrivateResp<User> resp) {
                            hideLoadingDialog();
                            if (success && resp.isSuccess()) {
                                AppContext.getInstance().toast("头像已修改");
                                AppState.saveUser(resp.getData());
                                EventBus.getDefault().post(20004);
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void openNickNameEditor() {
        // Passes the cached user's current name to gotoChangeName, so user must already have been
        // set by initWidgets.
        Navigator.gotoChangeName(getHostActivity(), user.name);
    }

    void openRealNameAuth() {
        Navigator.gotoRealNameAuth(getHostActivity());
    }

    void openPaySetting() {
        Navigator.gotoPaySetting(getHostActivity());
    }

    void openFaceVerify() {
        // The callback navigates to face login only after FaceVerifyDialog reports success.
        new FaceVerifyDialog(getHostActivity(), new FaceVerifyDialog.Callback() {
            @Override
            public void onSuccess() {
                Navigator.gotoFaceLogin(getHostActivity());
            }
        });
    }

    void pickArea() {
        if (cityPicker == null) {
            cityPicker = new RegionPicker();
        }

        // The host activity is cast to _BaseRxEventActivity, so any other host makes this throw
        // ClassCastException. Only onCitySelected acts; province and area selections are ignored.
        cityPicker.loadProvinces((_BaseRxEventActivity) getHostActivity(), true, false, new RegionPicker.RegionListener() {
            @Override
            public void onCitySelected(final NetCity city) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // One update carries both the selected city's code and its provinceCode.
                    jsonObject.put("cityCode", city.code);
                    jsonObject.put("provinceCode", city.provinceCode);
                    byte[] params = TextCodec.stringToBytes(jsonObject.toString());

                    showLoadingDialog(true);
                    ServiceFactory
                            .getUserApi()
                            .updateUserInfo(params)
                            .compose(RxLifecycleTransformers.getInstance().bindFragment(UserFragment.this))
                            .subscribe(new ApiSubscriber<PrivateResp<User>>() {
                                @Override
                                public void handleResult(boolean success, PrivateResp<User> resp) {
                                    hideLoadingDialog();
                                    if (success && resp.isSuccess()) {
                                        // At first only the city name is shown. If event 20004
                                        // reaches handleEvent, initWidgets then rewrites the text
                                        // as "province - city" from the saved user.
                                        area.setText(city.name);
                                        AppContext.getInstance().toast("地区已修改");
                                        AppState.saveUser(resp.getData());
                                        EventBus.getDefault().post(20004);
                                    }
                                }
                            });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAreaSelected(NetArea area) {

            }

            @Override
            public void onProvinceSelected(NetProvince province) {

            }
        });
    }

    void pickBirthday() {
        // With no stored birthday, the picker opens 30 days before today.
        Calendar initialDate = DateUtils.addDays(Calendar.getInstance(), -30);
        if (!TextUtils.isEmpty(user.birthday)) {
            initialDate.setTime(DateUtils.parseDate(user.birthday));
        }
        DatePickerDialog dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, as Calendar expects, so it is passed on unchanged.
                // Picking 5 March 2000 gives (2000, 2, 5), which saveBirthday formats as
                // "2000-03-05".
                saveBirthday(year, monthOfYear, dayOfMonth);
            }
        }, initialDate.get(Calendar.YEAR), initialDate.get(Calendar.MONTH), initialDate.get(Calendar.DAY_OF_MONTH));
        // Today, truncated to the start of the day, is the latest day that can be picked, so
        // future birthdays are excluded.
        dialog.getDatePicker().setMaxDate(DateUtils.truncateToDay(new Date()).getTime());
        dialog.show();
    }

    private void saveBirthday(int year, int month, int day) {
        try {
            Calendar calendar = Calendar.getInstance();
            // set keeps the current time of day, and the "yyyy-MM-dd" format then drops it.
            calendar.set(year, month, day);
            String dateStr = DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd");

            JSONObject jsonObject = new JSONObject();
            // Sends, for example, {"birthday":"2000-03-05"}. As with the other edits, a failure
            // only hides the dialog.
            jsonObject.put("birthday", dateStr);
            byte[] params = TextCodec.stringToBytes(jsonObject.toString());

            showLoadingDialog(true);
            ServiceFactory
                    .getUserApi()
                    .updateUserInfo(params)
                    .compose(RxLifecycleTransformers.getInstance().bindFragment(this))
                    .subscribe(new ApiSubscriber<PrivateResp<User>>() {
                        @Override
                        public void handleResult(boolean success, PrivateResp<User> resp) {
                            hideLoadingDialog();
                            if (success && resp.isSuccess()) {
                                AppContext.getInstance().toast("生日已修改");
                                AppState.saveUser(resp.getData());
                                EventBus.getDefault().post(20004);
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void bindWechat() {
        // The mode is a static field on WXEntryActivity, and it is set before wechatAuth is called
        // so that it is already in place when the flow starts.
        WXEntryActivity.MODE_wechat = 1;//绑定微信
        WXEntryActivity.wechatAuth(getContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user;
    }
}
