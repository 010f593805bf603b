/*
 * Serializable id and name pair for a stage.
 */
package com.galsalix.common.bean.base;

import java.io.Serializable;

/**
 * 生物物候期（阶段）：id与名称，选择器中显示名称
 */
public class BiologicalStageEntity implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Returns only the name, so a widget that shows objects through toString shows the name; a
        // null name gives null.
        return name;
    }
}
