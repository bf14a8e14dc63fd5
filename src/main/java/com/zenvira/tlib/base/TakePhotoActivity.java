/*
 * Toolbar activity that hosts a TakePhoto instance and forwards the lifecycle, activity-result and
 * permission-result callbacks to it. getTakePhoto builds the instance lazily behind a
 * TakePhotoInvocationHandler proxy bound to this activity, so invoke runs as the permission check
 * for its calls. When that check answers WAIT, the pending InvokeParam is kept until
 * onRequestPermissionsResult hands it back to PermissionManager. The take* callbacks only log, and
 * subclasses override them to use the result.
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

class TakePhotoActivity
    extends ToolbarActivity
    implements TakePhoto.TakeResultListener, InvokeListener {
  private TakePhoto takePhoto;
  private InvokeParam invokeParam;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Runs before super.onCreate so the TakePhoto instance exists and has restored its saved state
    // before BaseActivity's setup and before any subclass code that follows the super call.
    getTakePhoto().onCreate(savedInstanceState);
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    getTakePhoto().onSaveInstanceState(outState);
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    try {

      // A failure while processing the returned photo is printed and reported to the user with a
      // toast instead of crashing; super still runs afterwards.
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
    PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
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
      this.invokeParam = invokeParam;
    }
    return type;
  }
}
