/*
 * One description section with a type, a title and text content, read through getters only.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseEntity;

public class BiologyDescEntity extends BaseEntity {
	private String destype;
	//文字
	private String descontent;
	//标题
	private String destitle;
	
	public String getDescontent() {
		return descontent;
	}
	
	public String getDestitle() {
		return destitle;
	}
	
	public String getDestype() {
		return destype;
	}
}
