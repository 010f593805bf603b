package com.pelledor.mvpframe.bean;

import java.io.Serializable;

/**
 * Carries the logged-in user's profile as returned by the login call, with every field kept as a
 * String. Only id and profile_picture have setters. Every other field has only a getter, so it can
 * be filled only by something that writes fields directly, such as a reflective JSON mapper, and
 * not through ordinary calls. The last four fields are declared after the getters, which Java
 * allows and which changes nothing.
 */
public class LoginResult implements Serializable {

    /**
     * uploadnum : 16
     * mark :
     * avatar :
     * email :
     * role : 0
     * id : 335
     * score : 0
     * resetmark :
     * dtime : 1471505112
     * status : 1
     * time_last_login : 1474078032
     * idnum : 1
     * resettime : 0
     * level : 0
     * qqopenid : null
     * qqnickname : null
     * wbnickname : null
     * wbopenid : null
     * profile_picture
     */

    private String uploadnum;
    private String mark;
    private String avatar;
    private String email;
    private String role;
    private String id;
    private String score;
    private String resetmark;
    /**
     * dtime, time_last_login and resettime are numeric text in the sample and are not turned into
     * dates here.
     */
    private String dtime;
    private String status;
    private String time_last_login;
    private String username;
    private String mobile;
    private String idnum;
    private String nickname;
    private String resettime;
    private String level;
    private String address;
    private String introduction;
    /**
     * The third-party login fields can be JSON null, as the sample shows, so their getters can
     * return null even after a successful login.
     */
    private String qqopenid;
    private String qqnickname;
    private String wxnickname;

    public String getAddress() {
        return address;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDtime() {
        return dtime;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public String getIdnum() {
        return idnum;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getLevel() {
        return level;
    }

    public String getMark() {
        return mark;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }


    /**
     * profile_picture is one of only two fields a caller can change, through setProfile_picture
     * further down.
     */
    public String getProfile_picture() {
        return profile_picture;
    }

    public String getQqnickname() {
        return qqnickname;
    }

    public String getQqopenid() {
        return qqopenid;
    }

    public String getResetmark() {
        return resetmark;
    }

    public String getResettime() {
        return resettime;
    }

    public String getRole() {
        return role;
    }

    public String getScore() {
        return score;
    }

    public String getStatus() {
        return status;
    }

    public String getTime_last_login() {
        return time_last_login;
    }

    public String getUploadnum() {
        return uploadnum;
    }

    public String getUsername() {
        return username;
    }

    public String getWbnickname() {
        return wbnickname;
    }

    public String getWbopenid() {
        return wbopenid;
    }

    public String getWxnickname() {
        return wxnickname;
    }

    public String getWxopenid() {
        return wxopenid;
    }

    /**
     * These fields sit below the getters that read them; field order in the class does not affect
     * those getters.
     */
    private String wbnickname;
    private String wbopenid;
    private String profile_picture;
    private String wxopenid;


    /**
     * One of the two writable fields; changing id here does not refresh any request that already
     * copied it.
     */
    public void setId(String id) {
        this.id = id;
    }


    public void setProfile_picture(String profile_picture) {
        this.profile_picture = profile_picture;
    }

}
