/*
 * Serializable holder for a user's account data, with every value, including counts, levels and
 * timestamps, kept as a String, so callers must parse numbers themselves. Most accessors pass
 * fields through unchanged and can return null; getNickname is the exception and maps null to an
 * empty string. isExpert derives a flag from levelIndex by exact string match, and isattention is
 * another string flag kept with the profile.
 */
package com.galsalix.common.bean;

import java.io.Serializable;

/**
 * @describe: 用户数据
 */
public class UserInfo implements Serializable {
    /**
     * id : 3
     * username :
     * email :
     * status : 0
     * mobile :
     * score : 0
     * level : 0
     * levelname :
     * leveldesc :
     * uploadnum : 0
     * idnum : 0
     * avatar :
     * dtime : 1566802030
     * mark : 0
     * role : 1
     * nickname :
     * time_last_login : 0
     * resetmark : 0
     * resettime : 0
     * address :
     * introduction :
     * qqopenid :
     * qqnickname :
     * wxopenid :
     * wxnickname :
     * wbopenid :
     * wbnickname :
     * profile_picture :头像
     */

    private String id;
    private String username;
    private String email;
    private String status;
    private String mobile;
    /**
     * Numeric-looking values such as score, level, uploadnum and idnum are Strings, so "0" and ""
     * are distinct and any comparison is textual: "10" sorts before "9".
     */
    private String score;
    private String level;
    private String levelname;
    private String leveldesc;
    /**
     * levelIndex is separate from level; isExpert reads only this field, so setting level alone
     * does not change what isExpert reports.
     */
    private String levelIndex;
    private String uploadnum;
    private String idnum;
    private String avatar;
    /**
     * dtime, time_last_login and resettime hold the raw text of time values; no conversion happens
     * in this class.
     */
    private String dtime;
    private String mark;
    private String role;
    private String nickname;
    private String time_last_login;
    private String resetmark;
    private String resettime;
    private String address;
    private String introduction;
    /**
     * Open id and nickname pairs are stored per provider, each with its own getter and setter;
     * nothing here links them to username or nickname.
     */
    private String qqopenid;
    private String qqnickname;
    private String wxopenid;
    private String wxnickname;
    private String wbopenid;
    private String wbnickname;
    private String profile_picture;  //头像
    private String isattention;//判断是否关注

    /**
     * profile_picture is distinct from avatar; each has its own accessors and neither falls back
     * to the other.
     */
    public void setProfile_picture(String profile_picture) {
        this.profile_picture = profile_picture;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getStatus() {
        return status;
    }

    public String getMobile() {
        return mobile;
    }

    public String getScore() {
        return score;
    }

    public String getLevel() {
        return level;
    }

    public String getUploadnum() {
        return uploadnum;
    }

    public String getIdnum() {
        return idnum;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDtime() {
        return dtime;
    }

    public String getMark() {
        return mark;
    }

    public String getRole() {
        return role;
    }

    /**
     * Unlike the other getters, this one never returns null: a nickname that was never set, or was
     * set to null, comes back as "", so callers can concatenate or call length() without a null
     * check.
     */
    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public String getTime_last_login() {
        return time_last_login;
    }

    public String getResetmark() {
        return resetmark;
    }

    public String getResettime() {
        return resettime;
    }

    public String getProfile_picture() {
        return profile_picture;
    }

    public String getAddress() {
        return address;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getQqopenid() {
        return qqopenid;
    }

    public String getQqnickname() {
        return qqnickname;
    }

    public String getWxopenid() {
        return wxopenid;
    }

    public String getWxnickname() {
        return wxnickname;
    }

    public String getWbopenid() {
        return wbopenid;
    }

    public String getWbnickname() {
        return wbnickname;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Passing null is allowed; getNickname will then report an empty string rather than null.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * True only when levelIndex is exactly "4"; null, "04" or "4 " return false, and calling
     * equals on the constant means a null field never throws.
     */
    public boolean isExpert(){
        if("4".equals(levelIndex)){
            return true;
        }
        return false;
    }

    public String getIsattention() {
        return isattention;
    }

    public void setIsattention(String isattention) {
        this.isattention = isattention;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setUploadnum(String uploadnum) {
        this.uploadnum = uploadnum;
    }

    public void setIdnum(String idnum) {
        this.idnum = idnum;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDtime(String dtime) {
        this.dtime = dtime;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setTime_last_login(String time_last_login) {
        this.time_last_login = time_last_login;
    }

    public void setResetmark(String resetmark) {
        this.resetmark = resetmark;
    }

    public void setResettime(String resettime) {
        this.resettime = resettime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setQqopenid(String qqopenid) {
        this.qqopenid = qqopenid;
    }

    public void setQqnickname(String qqnickname) {
        this.qqnickname = qqnickname;
    }

    public void setWxopenid(String wxopenid) {
        this.wxopenid = wxopenid;
    }

    public void setWxnickname(String wxnickname) {
        this.wxnickname = wxnickname;
    }

    public void setWbopenid(String wbopenid) {
        this.wbopenid = wbopenid;
    }

    public void setWbnickname(String wbnickname) {
        this.wbnickname = wbnickname;
    }

    public String getLevelname() {
        return levelname;
    }

    public void setLevelname(String levelname) {
        this.levelname = levelname;
    }

    public String getLeveldesc() {
        return leveldesc;
    }

    public void setLeveldesc(String leveldesc) {
        this.leveldesc = leveldesc;
    }

    public String getLevelIndex() {
        return levelIndex;
    }

    /**
     * Setting levelIndex is the only way in this class to change what isExpert reports.
     */
    public void setLevelIndex(String levelIndex) {
        this.levelIndex = levelIndex;
    }
}
