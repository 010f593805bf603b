/*
 * Serializable holder for an image upload result, with getters and setters for the photo id and
 * path and for the media id and path. The Chinese name and the scientific name have getters only,
 * so no code here sets them.
 */
package com.galsalix.common.bean;

import java.io.Serializable;

/**
 * 图片上传结果：图片id与地址，识别图片时还有媒体id、地址和识别出的中文名、学名
 */
public class UploadImgEntity implements Serializable {

    private String photoid;
    private String photo_abspath;
    private String mediaid;
    private String mediapath;
    private String nameCn;
    private String nameLati;

    public String getPhotoid() {
        return photoid;
    }

    public void setPhotoid(String photoid) {
        this.photoid = photoid;
    }

    public String getPhoto_abspath() {
        return photo_abspath;
    }

    public void setPhoto_abspath(String photo_abspath) {
        this.photo_abspath = photo_abspath;
    }

    public String getMediaid() {
        return mediaid;
    }

    public void setMediaid(String mediaid) {
        this.mediaid = mediaid;
    }

    public String getMediapath() {
        return mediapath;
    }

    public void setMediapath(String mediapath) {
        this.mediapath = mediapath;
    }

    public String getNameCn() {
        return nameCn;
    }

    public String getNameLati() {
        return nameLati;
    }
}
