/*
 * Base for share-card fragments; getShareView defaults to the fragment's root view.
 */
package com.pelledor.mvpframe.ui.camera.shareFragment;

import android.view.View;

import com.galsalix.common.base.BaseFragment;

public class BaseShareFragment extends BaseFragment {

    public View getShareView() {
        return getView();
    }

}
