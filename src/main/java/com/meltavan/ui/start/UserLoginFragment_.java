/*
 * Connects UserLoginFragment to its layout and adds an options menu. onCreate registers with this
 * fragment's own notifier and enables the options menu, and onViewCreated fires the notifier.
 * onViewChanged then looks up the widgets, wires the OK, forgot-password and WeChat clicks, and
 * calls init(). onDestroyView clears the root and the widget fields.
 */
package com.meltavan.ui.start;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivaro.zdcy.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserLoginFragment_ extends UserLoginFragment implements HasViews,
        OnViewChangedListener {

	private View rootView;

	private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This fragment's notifier is swapped in first so the static registration lands on it. The
		// previous notifier is put back afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
		registerNotifier(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// There is no root before onCreateView or after onDestroyView, so lookups give null then.
		if (rootView == null) {
			return null;
		}
		return rootView.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.rootView = super.onCreateView(inflater, container,
				savedInstanceState);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		this.rootView = null;
		this.phoneInput = null;
		this.phoneClearButton = null;
		this.passwordInput = null;
		this.passwordClearButton = null;
		this.passwordEyeButton = null;
		this.okButton = null;
	}

	private void registerNotifier(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// Without this call the framework would not invoke onCreateOptionsMenu, and the register
		// action would not appear.
		setHasOptionsMenu(true);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		viewChangedNotifier.notifyViewChanged(this);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		this.phoneInput = ((EditText) hasViews.internalFindViewById(R.id.phone));
		this.phoneClearButton = ((ImageView) hasViews
				.internalFindViewById(R.id.phoneDel));
		this.passwordInput = ((EditText) hasViews
				.internalFindViewById(R.id.password));
		this.passwordClearButton = ((ImageView) hasViews
				.internalFindViewById(R.id.passwordDel));
		this.passwordEyeButton = ((ImageView) hasViews
				.internalFindViewById(R.id.passwordEye));
		this.okButton = ((TextView) hasViews.internalFindViewById(R.id.okBtn));
		// These two views are kept only as locals for their click listeners, so onDestroyView has
		// no fields of theirs to clear.
		View forgetPassword = hasViews.internalFindViewById(R.id.forgetPassword);
		View weichatLogin = hasViews.internalFindViewById(R.id.weichatLogin);
		if (okButton != null) {
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					login();
				}
			});
		}
		// Each listener is attached only when its id exists in the layout.
		if(forgetPassword != null){
			forgetPassword.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					openForgetPassword();
				}
			});
		}
		if (weichatLogin!=null){
			weichatLogin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loginWithWechat();
				}
			});
		}
		init();
	}

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_register, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the register item is handled here; any other item goes to the base class.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_register) {
            goRegister();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
