/*
 * Subclass of UserFragment that binds its views and click handlers through AndroidAnnotations'
 * OnViewChangedNotifier. onCreate makes viewBinder the current notifier while it registers this
 * fragment and runs super.onCreate, then restores the previous notifier. Once the view exists,
 * onViewCreated fires viewBinder. Its callback onViewChanged looks up each view in rootView, fills
 * the inherited fields, attaches click handlers to the row containers and finally calls init().
 * onDestroyView clears rootView and every bound field.
 */
package com.meltavan.ui.slidemenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivaro.zdcy.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserFragment_
    extends UserFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds this fragment to whichever notifier is current, so
        // registerListener must run while viewBinder is current. The previous notifier is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewBinder);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has run and after onDestroyView, so lookups made then
        // find nothing.
        return ((rootView == null)?null:rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the root returned by the base class; internalFindViewById searches only inside it.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        avatar = null;
        nickName = null;
        phone = null;
        birthday = null;
        area = null;
        verify = null;
        wechat = null;
        wechatBind = null;
    }

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so the view tree exists when onViewChanged looks up
        // views.
        viewBinder.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        avatar = ((ImageView) hasViews.internalFindViewById(R.id.portrait));
        nickName = ((TextView) hasViews.internalFindViewById(R.id.nickName));
        phone = ((TextView) hasViews.internalFindViewById(R.id.phone));
        birthday = ((TextView) hasViews.internalFindViewById(R.id.birthday));
        area = ((TextView) hasViews.internalFindViewById(R.id.areaId));
        verify = ((TextView) hasViews.internalFindViewById(R.id.verify));
        // The field wechat is bound to R.id.wechatBind and the field wechatBind to
        // R.id.wechatBind2, so field names and view ids do not match one to one.
        wechat = ((TextView) hasViews.internalFindViewById(R.id.wechatBind));
        wechatBind = ((TextView) hasViews.internalFindViewById(R.id.wechatBind2));
        View view_portraitVg = hasViews.internalFindViewById(R.id.portraitVg);
        View view_nickNameVg = hasViews.internalFindViewById(R.id.nickNameVg);
        View view_verifyVg = hasViews.internalFindViewById(R.id.verifyVg);
        View view_paySettingVg = hasViews.internalFindViewById(R.id.paySettingVg);
        View view_deviceVg = hasViews.internalFindViewById(R.id.deviceVg);
        View view_areaVg = hasViews.internalFindViewById(R.id.areaVg);
        View view_birthdayVg = hasViews.internalFindViewById(R.id.birthdayVg);
        View view_wechatBindVg = hasViews.internalFindViewById(R.id.wechatBindVg);
        // Each handler is attached only when its row exists in the layout. A missing id leaves
        // that row with no click action and raises no error.
        if (view_portraitVg!= null) {
            view_portraitVg.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    showPhotoChooser();
                }

            });
        }
        if (view_nickNameVg!= null) {
            view_nickNameVg.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    openNickNameEditor();
                }

            });
        }
        if (view_verifyVg!= null) {
            view_verifyVg.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    openRealNameAuth();
                }

            });
        }
        if (view_paySettingVg!= null) {
            view_paySettingVg.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    openPaySetting();
                }

            });
        }
        // The deviceVg row leads to openFaceVerify.
        if (view_deviceVg!= null) {
            view_deviceVg.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    openFaceVerify();
                }

            });
        }
        if (view_areaVg!= null) {
            view_areaVg.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    pickArea();
                }

            });
        }
        if (view_birthdayVg!= null) {
            view_birthdayVg.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    pickBirthday();
                }

            });
        }
        if (view_wechatBindVg!= null) {
            view_wechatBindVg.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    bindWechat();
                }

            });
        }
        // init() comes last, so it sees every bound field and listener already in place.
        init();
    }

}
