/*
 * One comment on a media item: the comment id, the media id it belongs to, the poster's user id,
 * nickname and avatar, the text, and when it was added. All are exposed through getters only.
 */
package com.pelledor.mvpframe.bean;

import java.io.Serializable;

public class CommentResult implements Serializable {
	
	private String id;
	private String mediaid;
	private String userid;
	private String nickname;
	private String profile_picture;
	private String content;
	private String addtime;
	
	public String getId() {
		return id;
	}
	
	public String getMediaid() {
		return mediaid;
	}
	
	public String getUserid() {
		return userid;
	}
	
	public String getNickname() {
		return nickname;
	}
	
	public String getProfile_picture() {
		return profile_picture;
	}
	
	public String getContent() {
		return content;
	}
	
	public String getAddtime() {
		return addtime;
	}
}
