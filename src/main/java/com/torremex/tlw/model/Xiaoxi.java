package com.torremex.tlw.model;

/**
 * @ClassName: Xiaoxi
 * @Desc 消息
 */
public class Xiaoxi {

	private int fromid;
	private String content;
	private int type;
	private Photo photo;
	private String pubtime;
	private String nickname;
	private String avatar;

	public void setFromid(int fromid) {
		this.fromid = fromid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Photo getPhoto() {
		return photo;
	}

	public void setPhoto(Photo photo) {
		this.photo = photo;
	}

	public void setPubtime(String pubtime) {
		this.pubtime = pubtime;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
