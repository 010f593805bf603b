/*
 * Wraps the absolute path of a found audio file. The path is fixed when the object is built, since
 * there is no setter.
 */
package com.mirevio.project.entity;

import com.galsalix.common.bean.base.BaseEntity;

/**
 * @包名: com.mirevio.project.entity
 * @类名: MusicInfo
 * @简述: 本地音频文件
 */
public class MusicInfo extends BaseEntity {

    private String path;

    public MusicInfo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
