/*
 * Holds one search hit with media, species, group, user, location and time fields, all as strings.
 * Every field has a getter, and none has a setter or derived logic, so each value comes back
 * exactly as stored, or null if never assigned.
 */
package com.pelledor.mvpframe.bean;

import java.io.Serializable;

public class SearchResult implements Serializable {

    private String tags;
    private String habitat;
    private String id;
    private String nickname;
    private String groupsname_c;
    private String groups;
    private String groupsname;
    /**
     * Coordinates are strings; they need parsing before map or distance use, and a parse fails on
     * empty text.
     */
    private String lat;
    private String lng;
    private String species_cn;
    private String photographer;
    private String filename;
    private String dtime;
    private String dsid;
    private String behavior;
    private String lid;
    private String userid;
    /**
     * status and isid come back raw here, unlike IdentifyResult.isHaveIndentify, which turns isid
     * into a boolean; compare them with equals.
     */
    private String status;
    private String mediapath;
    /**
     * mediapath, mediatype and medianame are separate strings; nothing here joins them into a file
     * name or address.
     */
    private String mediatype;
    private String species;
    private String medianame;
    /**
     * stime and dtime are both unparsed strings; this class checks no format.
     */
    private String stime;

    private String idnote;
    private String isid;
    private String groupsid;

    public String getId() {
        return id;
    }

    public String getUserid() {
        return userid;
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


    public String getSpecies() {
        return species;
    }

    public String getSpecies_cn() {
        return species_cn;
    }

    public String getIsid() {
        return isid;
    }

    public String getDtime() {
        return dtime;
    }

    public String getDsid() {
        return dsid;
    }

    public String getLid() {
        return lid;
    }

    public String getStatus() {
        return status;
    }

    public String getTags() {
        return tags;
    }

    public String getGroups() {
        return groups;
    }

    public String getFilename() {
        return filename;
    }

    public String getHabitat() {
        return habitat;
    }

    public String getBehavior() {
        return behavior;
    }

    public String getStime() {
        return stime;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getPhotographer() {
        return photographer;
    }

    public String getIdnote() {
        return idnote;
    }


    public String getGroupsid() {
        return groupsid;
    }

    public String getGroupsname() {
        return groupsname;
    }

    public String getGroupsname_c() {
        return groupsname_c;
    }

}
