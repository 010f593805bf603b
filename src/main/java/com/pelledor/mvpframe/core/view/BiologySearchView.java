/*
 * Search callbacks: resultSucc gets a BiologyEntity list and a View, resultFail a message.
 */
package com.pelledor.mvpframe.core.view;

import android.view.View;

import com.pelledor.mvpframe.bean.BiologyEntity;

import java.util.List;

public interface BiologySearchView extends MvpView {
	void resultSucc(List<BiologyEntity> list, View view);
    void resultFail(String msg);
}
