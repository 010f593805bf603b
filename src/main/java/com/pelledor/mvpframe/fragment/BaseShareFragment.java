/*
 * Base fragment whose getShareView returns getView(), which is null while no view exists.
 */
package com.pelledor.mvpframe.fragment;

import android.view.View;

import com.pelledor.mvpframe.fragment.base.BaseFragment;

public class BaseShareFragment extends BaseFragment {

	public View getShareView() {
		return getView();
	}

}
