/*
 * Runtime permission requests for an RxAppCompatActivity through EasyPermissions. Each taskX
 * method checks one permission group; when all its permissions are held it runs the matching
 * taskXCallback (by default a debug toast that subclasses override) and returns true, otherwise it
 * asks for them with a rationale and its own request code and returns false.
 * onRequestPermissionsResult hands the system answer to EasyPermissions, which calls
 * onPermissionsGranted or onPermissionsDenied and re-runs the task method whose
 * @AfterPermissionGranted code matches, so a granted request ends in the callback. When a denied
 * permission is permanently denied, a settings dialog names the missing groups.
 */
package com.zenvira.tlib.base;

import android.Manifest;
import android.support.annotation.NonNull;

import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.util.LogUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Activity基类
 *
 * 接入第三方(现支持EasyPermissions)
 */
public class _BasePermActivity extends RxAppCompatActivity
        implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

    /**
     * 日历权限
     */
    public void taskCalendarReadCallback() {
        // Default callback only shows a debug toast; subclasses override these callbacks to do the
        // work that needed the permission.
        AppContext.getInstance().toastDebug("TODO: 日历");
    }

    /**
     * The annotation code must equal the request code passed to requestPermissions below;
     * EasyPermissions then calls this no-argument method again once all requested permissions are
     * granted, and its return value is then ignored.
     */
    @AfterPermissionGranted(3301)
    public boolean taskCalendarRead() {
        String[] perms = {Manifest.permission.READ_CALENDAR};
        // hasPermissions is true only when every listed permission is granted.
        if (EasyPermissions.hasPermissions(this, perms)) {
            taskCalendarReadCallback();
            return true;
        } else {
            // The rationale text is shown first when the system says a rationale is due, that is
            // after an earlier denial; onRationaleAccepted and onRationaleDenied report the user's
            // choice.
            EasyPermissions.requestPermissions(this, "请求日历权限", 3301, perms);
        }
        return false;
    }

    /**
     * 相机权限
     */
    public void taskCameraCallback() {
        AppContext.getInstance().toastDebug("TODO: 相机");
    }

    @AfterPermissionGranted(3302)
    public boolean taskCamera() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            taskCameraCallback();
            return true;
        } else {
            EasyPermissions.requestPermissions(this, "请求相机权限", 3302, perms);
        }
        return false;
    }

    /**
     * 通讯录权限
     */
    public void taskContactsReadCallback() {
        AppContext.getInstance().toastDebug("TODO: 通讯录");
    }

    @AfterPermissionGranted(3303)
    public boolean taskContactsRead() {
        String[] perms = {Manifest.permission.READ_CONTACTS};
        if (EasyPermissions.hasPermissions(this, perms)) {
            taskContactsReadCallback();
            return true;
        } else {
            EasyPermissions.requestPermissions(this, "请求通讯录权限", 3303, perms);
        }
        return false;
    }

    /**
     * 位置权限
     */
    public void taskLocationCallback() {
        AppContext.getInstance().toastDebug("TODO: 位置");
    }

    @AfterPermissionGranted(3304)
    public boolean taskLocation() {
        // Both location permissions are requested together; holding only one still counts as not
        // granted and triggers a request.
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            taskLocationCallback();
            return true;
        } else {
            EasyPermissions.requestPermissions(this, "请求位置权限", 3304, perms);
        }
        return false;
    }


    /**
     * 麦克风权限
     */
    public void taskRecordCallback() {
        AppContext.getInstance().toastDebug("TODO: 麦克风");
    }

    @AfterPermissionGranted(3305)
    public boolean taskRecord() {
        String[] perms = {Manifest.permission.RECORD_AUDIO};
        if (EasyPermissions.hasPermissions(this, perms)) {
            taskRecordCallback();
            return true;
        } else {
            EasyPermissions.requestPermissions(this, "请求麦克风权限", 3305, perms);
        }
        return false;
    }

    /**
     * 电话权限
     */
    public void taskPhoneCallback() {
        AppContext.getInstance().toastDebug("TODO: 电话");
    }

    @AfterPermissionGranted(3306)
    public boolean taskPhone() {
        // All four phone permissions must be held; if any one is missing the whole set is
        // requested again under 3306.
        String[] perms = {Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CALL_LOG,
                Manifest.permission.PROCESS_OUTGOING_CALLS};
        if (EasyPermissions.hasPermissions(this, perms)) {
            taskPhoneCallback();
            return true;
        } else {
            EasyPermissions.requestPermissions(this, "请求电话权限", 3306, perms);
        }
        return false;
    }

    /**
     * 手机状态
     */
    public void taskPhoneStateCallback() {
        AppContext.getInstance().toastDebug("TODO: 设备识别码");
    }

    /**
     * READ_PHONE_STATE alone, under its own code 33061, so granting it re-runs only this method
     * and not taskPhone.
     */
    @AfterPermissionGranted(33061)
    public boolean taskPhoneState() {
        String[] perms = { Manifest.permission.READ_PHONE_STATE };
        if (EasyPermissions.hasPermissions(this, perms)) {
            taskPhoneStateCallback();
            return true;
        } else {
            EasyPermissions.requestPermissions(this, "请求设备识别码权限", 33061, perms);
        }
        return false;
    }

    /**
     * 传感器权限
     */
    public void taskSensorCallback() {
        AppContext.getInstance().toastDebug("TODO: 传感器");
    }

    @AfterPermissionGranted(3307)
    public boolean taskSensor() {
        String[] perms = {Manifest.permission.BODY_SENSORS};
        if (EasyPermissions.hasPermissions(this, perms)) {
            taskSensorCallback();
            return true;
        } else {
            EasyPermissions.requestPermissions(this, "请求传感器权限", 3307, perms);
        }
        return false;
    }

    /**
     * 短信权限
     */
    public void taskSmsCallback() {
        AppContext.getInstance().toastDebug("TODO: 短信");
    }

    @AfterPermissionGranted(3308)
    public boolean taskSms() {
        String[] perms = {Manifest.permission.READ_SMS,
                Manifest.permission.SEND_SMS};
        if (EasyPermissions.hasPermissions(this, perms)) {
            taskSmsCallback();
            return true;
        } else {
            EasyPermissions.requestPermissions(this, "请求短信权限", 3308, perms);
        }
        return false;
    }

    /**
     * 存储权限
     */
    public void taskStorageCallback() {
        AppContext.getInstance().toastDebug("TODO: 存储");
    }

    @AfterPermissionGranted(3309)
    public boolean taskStorage() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            taskStorageCallback();
            return true;
        } else {
            EasyPermissions.requestPermissions(this, "请求存储权限", 3309, perms);
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding EasyPermissions gets no result, so neither the granted/denied
        // callbacks nor the annotated task methods would run.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override                                               //用户已经同意权限
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only logs; the task itself is re-run through its @AfterPermissionGranted method.
        LogUtils.logError(_BasePermActivity.class, "请求权限成功  onPermissionsGranted", requestCode, perms.size());
    }

    @Override                                               //用户拒绝了权限
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        LogUtils.logError(_BasePermActivity.class, "用户授权失败  onPermissionsDenied", requestCode, perms.size());

        // Only when the user refused with "don't ask again" is the settings dialog shown; a plain
        // denial shows nothing and the task can simply be called again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {                    //拒绝且不再提醒
            // Keys are the group names to show; the map only removes duplicates and its values are
            // unused, so denying both storage permissions yields one "存储" entry.
            HashMap<String, Integer> permMap = new HashMap<>();

            for (String perm : perms) {
                // Each permission is checked against every group, so one pass can add to any
                // group; a permission outside these lists adds nothing.
                if (perm.equals(Manifest.permission.READ_CALENDAR) ||
                        perm.equals(Manifest.permission.WRITE_CALENDAR)) {
                    permMap.put("日历", 0);
                }
                if (perm.equals(Manifest.permission.CAMERA)) {
                    permMap.put("相机", 0);
                }
                if (perm.equals(Manifest.permission.READ_CONTACTS) ||
                        perm.equals(Manifest.permission.WRITE_CONTACTS) ||
                        perm.equals(Manifest.permission.GET_ACCOUNTS)) {
                    permMap.put("通讯录", 0);
                }
                if (perm.equals(Manifest.permission.ACCESS_FINE_LOCATION) ||
                        perm.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    permMap.put("位置", 0);
                }
                if (perm.equals(Manifest.permission.RECORD_AUDIO)) {
                    permMap.put("麦克风", 0);
                }
                // The phone group also covers permissions that taskPhone never requests, so
                // denials from other requests are named too.
                if (perm.equals(Manifest.permission.READ_PHONE_STATE) ||
                        perm.equals(Manifest.permission.CALL_PHONE) ||
                        perm.equals(Manifest.permission.READ_CALL_LOG) ||
                        perm.equals(Manifest.permission.WRITE_CALL_LOG) ||
                        perm.equals(Manifest.permission.ADD_VOICEMAIL) ||
                        perm.equals(Manifest.permission.USE_SIP) ||
                        perm.equals(Manifest.permission.PROCESS_OUTGOING_CALLS)) {
                    permMap.put("电话", 0);
                }
                if (perm.equals(Manifest.permission.BODY_SENSORS)) {
                    permMap.put("传感器", 0);
                }
                if (perm.equals(Manifest.permission.SEND_SMS) ||
                        perm.equals(Manifest.permission.RECEIVE_SMS) ||
                        perm.equals(Manifest.permission.READ_SMS) ||
                        perm.equals(Manifest.permission.RECEIVE_WAP_PUSH) ||
                        perm.equals(Manifest.permission.RECEIVE_SMS)) {
                    permMap.put("短信", 0);
                }
                if (perm.equals(Manifest.permission.READ_EXTERNAL_STORAGE) ||
                        perm.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    permMap.put("存储", 0);
                }
            }
            String tip = "";
            // HashMap key order is unspecified, so the order of groups in the text can vary.
            Iterator<String> iterator = permMap.keySet().iterator();

            while (iterator.hasNext()) {
                String key = iterator.next();
                // Names are joined without a separator, e.g. denied camera and location give
                // "相机权限位置权限" or the reverse.
                tip += key + "权限";
            }
            // The message says that without these permissions the app may not work properly and
            // that they can be changed in the app settings panel.
            tip = "没有" + tip + "，此应用程序可能无法正常工作。\n您可以打开应用程序设置面板去修改权限。";

            // The positive button of EasyPermissions' AppSettingsDialog opens the system settings
            // screen for this app.
            new AppSettingsDialog.Builder(this)
                    .setRationale(tip)
                    .setTitle("温馨提示")
                    .setPositiveButton("确定")
                    .setNegativeButton("取消")
                    .build().show();
        }
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        // Rationale choices are only logged.
        LogUtils.logError(_BasePermActivity.class, "onRationaleAccepted", requestCode);
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        LogUtils.logError(_BasePermActivity.class, "onRationaleDenied", requestCode);
    }
}
