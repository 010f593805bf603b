package com.mirevio.project.entity.event;

import com.galsalix.common.bean.base.BaseEntity;

/**
 * 项目记录删除成功通知更新
 */
public class ProjectRecordDelEvent extends BaseEntity {

}
