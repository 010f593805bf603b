/*
 * Encyclopedia entry for one organism. It holds multimedia strings, scientific and Chinese names,
 * authorship, common names as BiologyTipEntity items and description sections as BiologyDescEntity
 * items. None of the three lists is initialized, so each list getter returns null until its setter
 * is called.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseEntity;

import java.util.ArrayList;

/**
 * @Describe：百科实体类
 */
public class BaikeEntity extends BaseEntity {

	/**
	 * The capitalized fields are assigned without "this." because their setter parameters start
	 * lowercase. Renaming a parameter to match its field exactly would turn that assignment into a
	 * self-assignment.
	 */
	private ArrayList<String> MultimediaInfo;
	private String scientificName;
	private String chinesename;
	private String authorship;
	private ArrayList<BiologyTipEntity> CommonnameInfo;
	private ArrayList<BiologyDescEntity> DescriptionInfo;

	public ArrayList<String> getMultimediaInfo() {
		return MultimediaInfo;
	}

	public void setMultimediaInfo(ArrayList<String> multimediaInfo) {
		MultimediaInfo = multimediaInfo;
	}

	public String getScientificName() {
		return scientificName;
	}

	public void setScientificName(String scientificName) {
		this.scientificName = scientificName;
	}

	public String getChinesename() {
		return chinesename;
	}

	public void setChinesename(String chinesename) {
		this.chinesename = chinesename;
	}

	public String getAuthorship() {
		return authorship;
	}

	public void setAuthorship(String authorship) {
		this.authorship = authorship;
	}

	public ArrayList<BiologyTipEntity> getCommonnameInfo() {
		return CommonnameInfo;
	}

	public void setCommonnameInfo(ArrayList<BiologyTipEntity> commonnameInfo) {
		CommonnameInfo = commonnameInfo;
	}

	public ArrayList<BiologyDescEntity> getDescriptionInfo() {
		return DescriptionInfo;
	}

	public void setDescriptionInfo(ArrayList<BiologyDescEntity> descriptionInfo) {
		DescriptionInfo = descriptionInfo;
	}
}
