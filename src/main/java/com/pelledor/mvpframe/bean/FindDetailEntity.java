/*
 * Detail of one found record: id, Latin and Chinese species names, the poster's nickname, group
 * name, time string and media path. Each field is a plain getter/setter pair with no derived
 * values.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseEntity;

public class FindDetailEntity extends BaseEntity {
	private String id;
	private String species;
	private String nickname;
	private String species_cn;
	private String groupName_C;
	private String dtime;
	private String mediapath;
	
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public String getMediapath() {
		return mediapath;
	}
	
	public void setMediapath(String mediapath) {
		this.mediapath = mediapath;
	}
	
	public String getSpecies() {
		return species;
	}
	
	public void setSpecies(String species) {
		this.species = species;
	}
	
	public String getSpecies_cn() {
		return species_cn;
	}
	
	public void setSpecies_cn(String species_cn) {
		this.species_cn = species_cn;
	}
	
	public String getNickname() {
		return nickname;
	}
	
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	
	public String getDtime() {
		return dtime;
	}
	
	public void setDtime(String dtime) {
		this.dtime = dtime;
	}
	
	public String getGroupName_C() {
		return groupName_C;
	}
	
	public void setGroupName_C(String groupName_C) {
		this.groupName_C = groupName_C;
	}
	
}
