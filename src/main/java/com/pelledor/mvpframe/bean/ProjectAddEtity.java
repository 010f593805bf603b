/*
 * Carries one string field isadd with a getter and a setter; nothing here turns its value into a
 * number or a flag.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseEntity;

public class ProjectAddEtity extends BaseEntity {

    /**
     * isadd : 1（加入成功，已是成员，）
     */

    private String isadd;

    public String getIsadd() {
        return isadd;
    }

    public void setIsadd(String isadd) {
        this.isadd = isadd;
    }
}
