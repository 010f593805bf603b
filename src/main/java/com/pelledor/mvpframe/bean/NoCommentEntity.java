/*
 * Subclass of BaseEntity that adds nothing; only its type tells it apart.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseEntity;

public class NoCommentEntity  extends BaseEntity {
}
