/*
 * Automatic identification response: the media id the results belong to and a list of
 * AutoIndentifyEntity candidates. The list starts empty, not null.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseEntity;
import com.mirevio.reslibrary.entity.AutoIndentifyEntity;

import java.util.ArrayList;

public class AutoIndentifyResp extends BaseEntity {
	private String mediaid;
	private ArrayList<AutoIndentifyEntity> autodata = new ArrayList<>();
	
	public String getMediaid() {
		return mediaid;
	}
	
	public void setMediaid(String mediaid) {
		this.mediaid = mediaid;
	}
	
	public ArrayList<AutoIndentifyEntity> getAutodata() {
		return autodata;
	}
	
	public void setAutodata(ArrayList<AutoIndentifyEntity> autodata) {
		this.autodata = autodata;
	}
}
