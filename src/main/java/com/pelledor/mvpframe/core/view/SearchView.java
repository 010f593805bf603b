/*
 * MVP callbacks for search results, or a failure message.
 */
package com.pelledor.mvpframe.core.view;

import com.galsalix.common.presenter.MvpView;
import com.pelledor.mvpframe.bean.SearchList;

public interface SearchView extends MvpView {

    void searchSucc(SearchList datas);

    void searchFail(String msg);
}
