package com.mirevio.project.entity;

import com.galsalix.common.bean.base.BaseEntity;

/**
 * @包名: com.mirevio.project.entity
 * @类名: ProjectCenterEntity
 * @简述: 项目中心
 */
public class ProjectCenterEntity extends BaseEntity {

}
