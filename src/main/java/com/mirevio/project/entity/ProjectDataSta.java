/*
 * Holds four project-wide counters as boxed Integers, each with a plain getter and setter and no
 * derived logic.
 */
package com.mirevio.project.entity;

import com.galsalix.common.bean.base.BaseEntity;

/**
 * @包名: com.mirevio.project.entity
 * @类名: ProjectDataSta
 * @简述: 项目中心总的数据统计：观察数，物种数，贡献用户数，鉴定中数量
 */
public class ProjectDataSta extends BaseEntity {

    /**
     * The counters are Integer rather than int, so all four stay null until set. Unboxing a null
     * into int throws NullPointerException, so callers should check each getter's result first.
     */
    private Integer recordCount;
    private Integer speciesCount;
    private Integer guanchaUserCount;
    private Integer jiandingCount;


    public Integer getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(Integer recordCount) {
        this.recordCount = recordCount;
    }

    public Integer getSpeciesCount() {
        return speciesCount;
    }

    public void setSpeciesCount(Integer speciesCount) {
        this.speciesCount = speciesCount;
    }

    public Integer getGuanchaUserCount() {
        return guanchaUserCount;
    }

    public void setGuanchaUserCount(Integer guanchaUserCount) {
        this.guanchaUserCount = guanchaUserCount;
    }

    public Integer getJiandingCount() {
        return jiandingCount;
    }

    public void setJiandingCount(Integer jiandingCount) {
        this.jiandingCount = jiandingCount;
    }
}
