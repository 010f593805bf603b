/*
 * Holds a user avatar address that the constructor presets to a fixed default. getUserAvater
 * returns null only if null is passed to the setter.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseEntity;

public class HomeRecordEntity extends BaseEntity {
	private String userAvater;
	
	public HomeRecordEntity() {
		this.userAvater = "http://avatar.example/default_avatar.png";
	}
	
	public String getUserAvater() {
		return userAvater;
	}
	
	public void setUserAvater(String userAvater) {
		this.userAvater = userAvater;
	}
}
