/*
 * Groups record images (RecordImgEntity) under one city name. Java serialization of this object
 * also requires the list's elements to be serializable.
 */
package com.pelledor.mvpframe.bean;

import com.mirevio.reslibrary.entity.RecordImgEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class CityImgResult implements Serializable {
	
	private String city;
	private ArrayList<RecordImgEntity> pic;
	
	public String getCity() {
		return city;
	}
	
	public void setCity(String city) {
		this.city = city;
	}
	
	public ArrayList<RecordImgEntity> getPic() {
		return pic;
	}
	
	public void setPic(ArrayList<RecordImgEntity> pic) {
		this.pic = pic;
	}
}
