package com.mirevio.project.entity.event;

import com.galsalix.common.bean.base.BaseEntity;

/**
 * 通知项目详情刷新
 */
public class ProjectDetailRefreshEvent extends BaseEntity {

}
