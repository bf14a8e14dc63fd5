/*
 * Wraps EasyPermissions runtime requests for several permission groups in an RxFragment. Each task
 * method checks whether all of its permissions are held. If they are, it calls its matching
 * on...Granted hook at once and returns true; otherwise it starts a request under its own code and
 * returns false. onRequestPermissionsResult hands the system result to EasyPermissions, which
 * calls the task method annotated with that code again once every permission is granted, so the
 * hook then runs. The hooks' defaults only show a debug toast and are meant to be overridden.
 */
package com.zenvira.tlib.base;

import android.support.annotation.NonNull;

import com.zenvira.tlib.AppContext;
import com.trello.rxlifecycle.components.support.RxFragment;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 9个权限组:
 * <p>
 * CALENDAR - READ_CALENDAR WRITE_CALENDAR<br/>
 * 
 * CAMERA - CAMERA<br/>
 * 
 * CONTACTS - READ_CONTACTS WRITE_CONTACTS
 * GET_ACCOUNTS<br/>读取联系人信息,写入联系人信息,获取生成此设备的用户列表
 * 
 * LOCATION - ACCESS_FINE_LOCATION ACCESS_COARSE_LOCATION<br/>
 * 
 * MICROPHONE - RECORD_AUDIO<br/>
 * PHONE - READ_PHONE_STATE CALL_PHONE READ_CALL_LOG WRITE_CALL_LOG ADD_VOICEMAIL
 * USE_SIP PROCESS_OUTGOING_CALLS<br/>读取电话状态,
 * 直接拨打电话且不需要用户确认(详见开发者文档),读取用户通话记录,写入或修改用户通话记录,允许程序添加语音邮件,程序能使用SIP视频服务,
 * 程序处理正在拨打的电话，提供已拨电话的号码
 * 
 * SENSORS - BODY_SENSORS<br/>读取用于测量用户身体内发生情况的传感器数据，如心率
 * 
 * SMS - SEND_SMS RECEIVE_SMS READ_SMS RECEIVE_WAP_PUSH RECEIVE_MMS<br/>
 * 意味着可以发送一条短信,接受短信,读取短信,接受Wap Push,接受彩信
 * 
 * STORAGE - READ_EXTERNAL_STORAGE WRITE_EXTERNAL_STORAGE<br/>
 */
public abstract class BasePermFragment extends RxFragment {

	/**
	 * 成功访问日历时被通知
	 */
	public void onCalendarGranted() {
		// Default hook only shows a debug toast; a subclass overrides the hooks it actually uses.
		AppContext.getInstance().toastDebug("TODO: 日历");
	}

	/**
	 * 任务:请求读取日历的权限
	 * 
	 * @return <font color="red">若权限已存在, 将会在调用此方法的同一个线程中调用回调</font>
	 *         <p>
	 */
	@AfterPermissionGranted(3301)
	public boolean taskCalendarRead() {
		// The code in @AfterPermissionGranted must equal the one passed to requestPermissions, or
		// the method is not re-run after the user grants.
		String[] perms = { "android.permission.READ_CALENDAR" };// 权限集合
		if (EasyPermissions.hasPermissions(getContext(), perms)) {
			onCalendarGranted();
			return true;
		} else {
			// The result comes back later through onRequestPermissionsResult, not here, so false
			// only means "requested", not "denied".
			EasyPermissions.requestPermissions(this, "请求日历权限", 3301, perms);
			return false;
		}
	}

	/**
	 * 成功访问相机时被通知
	 */
	public void onCameraPermissionGranted() {
		// Reached either directly from taskCamera or on the re-run of taskCamera after a grant, so
		// it may run twice if the caller also acts on the true return.
		AppContext.getInstance().toastDebug("TODO: 相机");
	}

	/**
	 * 任务:请求相机权限
	 * 
	 * @return <font color="red">若权限已存在, 将会在调用此方法的同一个线程中调用回调</font>
	 */
	@AfterPermissionGranted(3302)
	public boolean taskCamera() {
		String[] perms = { "android.permission.CAMERA" };// 权限集合
		if (EasyPermissions.hasPermissions(getContext(), perms)) {
			onCameraPermissionGranted();
			return true;
		} else {
			EasyPermissions.requestPermissions(this, "请求相机权限", 3302, perms);
			return false;
		}
	}

	/**
	 * 成功访问通讯录时被通知
	 */
	public void onContactsGranted() {
		AppContext.getInstance().toastDebug("TODO: 通讯录");
	}

	/**
	 * 任务:请求读取联系人的权限
	 * 
	 * @return <font color="red">若权限已存在, 将会在调用此方法的同一个线程中调用回调</font>
	 */
	@AfterPermissionGranted(3303)
	public boolean taskContactsRead() {
		String[] perms = { "android.permission.READ_CONTACTS" };// 权限集合
		// hasPermissions is true only when every listed permission is held; one denied entry sends
		// the whole set to a new request.
		if (EasyPermissions.hasPermissions(getContext(), perms)) {
			onContactsGranted();
			return true;
		} else {
			EasyPermissions.requestPermissions(this, "请求通讯录权限", 3303, perms);
			return false;
		}
	}

	/**
	 * 成功访问位置时被通知
	 */
	public void onLocationGranted() {
		AppContext.getInstance().toastDebug("TODO: 位置");
	}

	/**
	 * 任务:请求准备位置信息
	 * 
	 * @return <font color="red">若权限已存在, 将会在调用此方法的同一个线程中调用回调</font>
	 */
	@AfterPermissionGranted(3304)
	public boolean taskLocation() {
		// Both location permissions must be held; having only coarse location still requests the
		// pair.
		String[] perms = { "android.permission.ACCESS_FINE_LOCATION",
				"android.permission.ACCESS_COARSE_LOCATION" };// 权限集合
		if (EasyPermissions.hasPermissions(getContext(), perms)) {
			onLocationGranted();
			return true;
		} else {
			EasyPermissions.requestPermissions(this, "请求位置权限", 3304, perms);
			return false;
		}
	}

	/**
	 * 成功访问麦克风时被通知
	 */
	public void onRecordGranted() {
		AppContext.getInstance().toastDebug("TODO: 麦克风");
	}

	/**
	 * 任务:请求麦克风权限
	 * 
	 * @return <font color="red">若权限已存在, 将会在调用此方法的同一个线程中调用回调</font>
	 */
	@AfterPermissionGranted(3305)
	public boolean taskRecord() {
		String[] perms = { "android.permission.RECORD_AUDIO" };// 权限集合
		if (EasyPermissions.hasPermissions(getContext(), perms)) {
			onRecordGranted();
			return true;
		} else {
			EasyPermissions.requestPermissions(this, "请求麦克风权限", 3305, perms);
			return false;
		}
	}

	/**
	 * 成功访问电话时被通知
	 */
	public void onPhoneGranted() {
		AppContext.getInstance().toastDebug("TODO: 电话");
	}

	/**
	 * 任务:请求电话权限
	 * 
	 * @return <font color="red">若权限已存在, 将会在调用此方法的同一个线程中调用回调</font>
	 */
	@AfterPermissionGranted(3306)
	public boolean taskPhone() {
		// Four phone permissions go in one request, and onPhoneGranted fires only after all four
		// are granted.
		String[] perms = { "android.permission.READ_PHONE_STATE",
				"android.permission.CALL_PHONE",
				"android.permission.READ_CALL_LOG",
				"android.permission.PROCESS_OUTGOING_CALLS" };// 权限集合
		if (EasyPermissions.hasPermissions(getContext(), perms)) {
			onPhoneGranted();
			return true;
		} else {
			EasyPermissions.requestPermissions(this, "请求电话权限", 3306, perms);
			return false;
		}
	}

	/**
	 * 成功访问电话State时被通知
	 */
	public void onPhoneStateGranted() {
		AppContext.getInstance().toastDebug("TODO: 设备识别码");
	}

	/**
	 * 任务:请求电话State权限
	 * 
	 * @return <font color="red">若权限已存在, 将会在调用此方法的同一个线程中调用回调</font>
	 */
	@AfterPermissionGranted(33061)
	public boolean taskPhoneState() {
		// Overlaps taskPhone on READ_PHONE_STATE but uses its own code, 33061, so a grant re-runs
		// only the method whose request it answers.
		String[] perms = { "android.permission.READ_PHONE_STATE" };// 权限集合
		if (EasyPermissions.hasPermissions(getContext(), perms)) {
			onPhoneStateGranted();
			return true;
		} else {
			EasyPermissions.requestPermissions(this, "请求设备识别码权限", 33061,
					perms);
			return false;
		}
	}

	/**
	 * 成功访问传感器时被通知
	 */
	public void onSensorGranted() {
		AppContext.getInstance().toastDebug("TODO: 传感器");
	}

	/**
	 * 任务:请求传感器权限
	 * 
	 * @return <font color="red">若权限已存在, 将会在调用此方法的同一个线程中调用回调</font>
	 */
	@AfterPermissionGranted(3307)
	public boolean taskSensor() {
		String[] perms = { "android.permission.BODY_SENSORS" };// 权限集合
		if (EasyPermissions.hasPermissions(getContext(), perms)) {
			onSensorGranted();
			return true;
		} else {
			// If the user denies, the annotated method is not re-run, and the hook never fires for
			// this request.
			EasyPermissions.requestPermissions(this, "请求传感器权限", 3307, perms);
			return false;
		}
	}

	/**
	 * 成功访问短信时被通知
	 */
	public void onSmsGranted() {
		AppContext.getInstance().toastDebug("TODO: 短信");
	}

	/**
	 * 任务:请求短信权限
	 * 
	 * @return <font color="red">若权限已存在, 将会在调用此方法的同一个线程中调用回调</font>
	 */
	@AfterPermissionGranted(3308)
	public boolean taskSms() {
		// Granting read but not send (or the reverse) leaves hasPermissions false, so onSmsGranted
		// does not run.
		String[] perms = { "android.permission.READ_SMS",
				"android.permission.SEND_SMS", };// 权限集合
		if (EasyPermissions.hasPermissions(getContext(), perms)) {
			onSmsGranted();
			return true;
		} else {
			EasyPermissions.requestPermissions(this, "请求短信权限", 3308, perms);
			return false;
		}
	}

	/**
	 * 成功访问存储时被通知
	 */
	public void onStorageGranted() {
		AppContext.getInstance().toastDebug("TODO: 存储");
	}

	/**
	 * 任务:请求存储权限
	 * 
	 * @return <font color="red">若权限已存在, 将会在调用此方法的同一个线程中调用回调</font>
	 */
	@AfterPermissionGranted(3309)
	public boolean taskStorage() {
		String[] perms = { "android.permission.READ_EXTERNAL_STORAGE",
				"android.permission.WRITE_EXTERNAL_STORAGE" };// 权限集合
		if (EasyPermissions.hasPermissions(getContext(), perms)) {
			onStorageGranted();
			return true;
		} else {
			EasyPermissions.requestPermissions(this, "请求存储权限", 3309, perms);
			return false;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// EasyPermissions uses this fragment as the receiver when it looks up the annotated method
		// for requestCode.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

}
