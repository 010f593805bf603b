/*
 * MVP callbacks for an update check, returning the entity or a message.
 */
package com.pelledor.mvpframe.core.view;

import com.galsalix.common.presenter.MvpView;
import com.pelledor.mvpframe.bean.UpdateEntity;

public interface UpdateView extends MvpView{
    void updateSuc(UpdateEntity data);

    void updateFail(String msg);
}
