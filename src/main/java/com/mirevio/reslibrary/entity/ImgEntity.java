/*
 * Image entry that pairs a server id with a local image path. The class comment's rule about an
 * empty id is not enforced here; callers check id themselves.
 */
package com.mirevio.reslibrary.entity;

import java.io.Serializable;

/**
 * 记录中的图片：id 为空的是还未上传的本地图片
 */
public class ImgEntity implements Serializable {

    /**
     * Null or empty until set.
     */
    private String id;
    /**
     * 本地图片路径
     */
    private String userPath;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserPath() {
        return userPath;
    }

    public void setUserPath(String userPath) {
        this.userPath = userPath;
    }
}
