/*
 * Describes one identification result for a record's media as a Serializable bean. It renames two
 * JSON keys and starts two fields with non-null defaults.
 */
package com.mirevio.project.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @包名: com.mirevio.project.entity
 * @类名: ProjectIdentifyResultEntity
 * @简述: 项目在线鉴定返回结果实体类
 */
public class ProjectIdentifyResultEntity implements Serializable {

    private String  idrecordid;
    private String  mediaid;
    private String  pic;
    /**
     * Read from the JSON key identfyCount, spelled exactly so; it starts as "0", which stays in
     * place if no value is ever assigned.
     */
    @SerializedName(value = "identfyCount")
    private String   count = "0";
    private String  species_cn;
    private String  desc;
    /**
     * Read from the JSON key mychoice and kept as a raw string with no interpretation here.
     */
    @SerializedName(value = "mychoice")
    private String   isSelect;
    /**
     * Starts as an empty string rather than null, so string calls on getSpecies() do not fail
     * before a value is set.
     */
    private String   species = "";
    private String userrole;

    public String getIdrecordid() {
        return idrecordid;
    }

    public void setIdrecordid(String idrecordid) {
        this.idrecordid = idrecordid;
    }

    public String getMediaid() {
        return mediaid;
    }

    public void setMediaid(String mediaid) {
        this.mediaid = mediaid;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getSpecies_cn() {
        return species_cn;
    }

    public void setSpecies_cn(String species_cn) {
        this.species_cn = species_cn;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public String getSpecies() {
        return species;
    }

    public void setSpecies(String species) {
        this.species = species;
    }

    public String getUserrole() {
        return userrole;
    }

    public void setUserrole(String userrole) {
        this.userrole = userrole;
    }

}
