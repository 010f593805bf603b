/*
 * Event carrying a tab index, set in the constructor and read back by getTabIndex.
 */
package com.pelledor.mvpframe.bean.event;

import com.galsalix.common.bean.base.BaseEntity;

/**
 * 切换标签页事件
 */

public class ChangeTabEvent extends BaseEntity {

    /**
     * Public and not final, so it can still change after construction.
     */
    public int tabIndex;

    public ChangeTabEvent(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }
}
