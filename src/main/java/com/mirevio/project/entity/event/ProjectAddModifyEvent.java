/*
 * Event object that carries one flag about the saved project. The no-argument constructor leaves
 * isOpen false.
 */
package com.mirevio.project.entity.event;

import com.galsalix.common.bean.base.BaseEntity;

/**
 * 项目添加、修改或删除后通知更新
 */
public class ProjectAddModifyEvent extends BaseEntity {
    /**
     * 保存的是否为公开项目
     */
    private boolean isOpen;

    public ProjectAddModifyEvent() {
    }

    public ProjectAddModifyEvent(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public boolean isOpen() {
        return isOpen;
    }
}
