package com.mirevio.project.entity;

import com.galsalix.common.bean.base.BaseEntity;

/**
 * @包名: com.mirevio.project.entity
 * @类名: ProjectRecordDetailOptionEntity
 * @简述: 项目观察记录选项
 */
public class ProjectRecordDetailOptionEntity extends BaseEntity {
}
