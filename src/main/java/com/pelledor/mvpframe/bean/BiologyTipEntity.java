/*
 * Holds one common name; BaikeEntity keeps a list of these as CommonnameInfo.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseEntity;

public class BiologyTipEntity extends BaseEntity {
	private String commonname;
	
	public String getCommonname() {
		return commonname;
	}
	
	public void setCommonname(String commonname) {
		this.commonname = commonname;
	}
}
