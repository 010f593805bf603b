/*
 * Subclass of BaseEntity that adds no fields or methods.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseEntity;

public class ClusterEntity extends BaseEntity {
}
