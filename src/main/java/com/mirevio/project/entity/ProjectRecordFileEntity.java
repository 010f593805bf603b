/*
 * Abstract base for uploaded record files: subclasses supply the type code, path and duration, and
 * ProjecRecordEntity implements all three.
 */
package com.mirevio.project.entity;

import com.galsalix.common.bean.base.BaseEntity;

/**
 * @包名: com.mirevio.project.entity
 * @类名: ProjectRecordFileEntity
 * @简述: 观察记录上传文件的基类
 */
public abstract class ProjectRecordFileEntity  extends BaseEntity {

    public abstract int getFileType();
    public abstract String getFilePath();
    public abstract int getFileDuration();

}
