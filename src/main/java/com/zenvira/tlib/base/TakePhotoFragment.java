/*
 * Abstract fragment that owns a lazily created TakePhoto instance behind a
 * TakePhotoInvocationHandler proxy and forwards the fragment's lifecycle, activity-result and
 * permission-result callbacks to it. invoke checks permissions with this fragment as context and
 * keeps the InvokeParam only when the answer is WAIT. onRequestPermissionsResult then resumes that
 * request through PermissionManager, passing the host activity from getActivity. The take*
 * callbacks only log.
 */
package com.zenvira.tlib.base;

import android.content.Intent;
import android.os.Bundle;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.util.LogUtils;

abstract class TakePhotoFragment
    extends BaseViewFragment
    implements TakePhoto.TakeResultListener, InvokeListener {
  private TakePhoto takePhoto;
  private InvokeParam invokeParam;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Called before super.onCreate so the instance has restored its state from savedInstanceState
    // before the base fragment's setup runs.
    getTakePhoto().onCreate(savedInstanceState);
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    getTakePhoto().onSaveInstanceState(outState);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

    // Logs the TakePhoto instance at error level on every result before handling it; getTakePhoto
    // creates the instance here if none exists yet.
    LogUtils.logError(TakePhotoFragment.class, "getTakePhoto", getTakePhoto());
    try {
      getTakePhoto().onActivityResult(requestCode, resultCode, data);
    } catch (Exception e) {
      ThrowableExtension.printStackTrace(e);
      AppContext.getInstance().toast("无效的照片");
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
  }

  public TakePhoto getTakePhoto() {
    if (takePhoto == null) {
      takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
    }
    return takePhoto;
  }

  @Override
  public void takeSuccess(TResult result) {
    LogUtils.logAll(this, "takeSuccess：", result.getImage().getCompressPath());
  }

  @Override
  public void takeFail(TResult result, String msg) {
    LogUtils.logAll(this, "takeFail:", msg);
  }

  @Override
  public void takeCancel() {
    LogUtils.logAll(this, "takeCancel");
  }

  @Override
  public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
    PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
    if (PermissionManager.TPermissionType.WAIT.equals(type)) {
      // Other answers are returned without touching the stored param, so it still holds the last
      // WAIT request.
      this.invokeParam = invokeParam;
    }
    return type;
  }
}
