/*
 * Abstract fragment base that keeps a check-mode flag and toolbar menu labels, and takes
 * adapter-view item clicks and long clicks.
 */
package com.zenvira.tlib.base;

import android.widget.AdapterView;

import com.zenvira.tlib.R;
import com.zenvira.tlib.util.ResourceUtils;

public abstract class BaseFragmentCheckable extends BaseRxEventFragment
		implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	protected boolean checkMode = false;

	/**
	 * Labels resolve once per instance, when the field initializes; index 0 stays an empty string.
	 */
	protected String[] menuItems = new String[] { "",
			ResourceUtils.getString(R.string.toolbar_noAll),
			ResourceUtils.getString(R.string.toolbar_all), "移动到群组..." };

}
