/*
 * Appraisal detail response holding a comment description and a list of IdentifyDetailResult
 * records. The list has no initializer, so it stays null until set.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseEntity;
import com.mirevio.reslibrary.entity.IdentifyDetailResult;

import java.util.ArrayList;

public class AppraisalDetailEntity extends BaseEntity {
	
	private String commentdesc;
	private ArrayList<IdentifyDetailResult> idrecorddata;
	
	public String getCommentdesc() {
		return commentdesc;
	}
	
	public void setCommentdesc(String commentdesc) {
		this.commentdesc = commentdesc;
	}
	
	public ArrayList<IdentifyDetailResult> getIdrecorddata() {
		return idrecorddata;
	}
	
	public void setIdrecorddata(ArrayList<IdentifyDetailResult> idrecorddata) {
		this.idrecorddata = idrecorddata;
	}
}
