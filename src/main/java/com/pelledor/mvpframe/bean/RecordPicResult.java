package com.pelledor.mvpframe.bean;

import java.io.Serializable;

/**
 * One picture row. isid and dtime stay text, so compare isid with "0" or "1" and parse dtime with
 * the noted pattern.
 */
public class RecordPicResult implements Serializable {

    /**
     * id 观察记录数据表 id
     * profile_picture : 用户头像
     * nickname : 用户昵称
     * mediapath : 图片id (公式见返回数据)
     * mediatype : 图片 后缀(.png .jpg .jpeg )
     * medianame :（备注） 后缀
     * isid ：是否鉴定 0否 1是
     * dtime ：时间  yyyy-MM-dd HH:mm:ss
     */

    private String id;
    private String profile_picture;
    private String nickname;
    private String mediapath;
    private String mediatype;
    private String medianame;
    private String isid;
    private String dtime;

    public String getId() {
        return id;
    }

    public String getProfile_picture() {
        return profile_picture;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMediapath() {
        return mediapath;
    }

    public String getMediatype() {
        return mediatype;
    }

    public String getMedianame() {
        return medianame;
    }

    public String getIsid() {
        return isid;
    }

    public String getDtime() {
        return dtime;
    }
}
