/*
 * Holds one file entry (type code and media id, both strings) for the list sent with an
 * observation record. It only stores and returns values.
 */
package com.mirevio.project.entity;

import com.galsalix.common.bean.base.BaseEntity;

/**
 * @包名: com.mirevio.project.entity
 * @类名: FileSrcEntity
 * @简述: 提交观察记录时的文件信息（mediaIdStr 中的一项）
 */
public class FileSrcEntity extends BaseEntity {

    /**
     * 文件类型：1 图片，2 视频，3 音频
     */
    private String type;
    private String mediaid;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMediaid() {
        return mediaid;
    }

    public void setMediaid(String mediaid) {
        this.mediaid = mediaid;
    }
}
