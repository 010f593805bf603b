/*
 * Contract through which biology search results come back to a view as a list plus a related View,
 * or as an error message.
 */
package com.mirevio.reslibrary.view;

import android.view.View;

import com.galsalix.common.presenter.MvpView;
import com.mirevio.reslibrary.entity.BiologyEntity;

import java.util.List;

public interface BiologySearchView extends MvpView {
    void resultSucc(List<BiologyEntity> resultEntity, View view);
    void resultFail(String msg);
}
