/*
 * Holds one user in a followed, fan or recommended list, with getters and setters for avatar, id
 * and name. isfan can be set but has no getter here.
 */
package com.torremex.tlw.model;

/**
 * @ClassName: FocusFensi
 * @Desc 关注/粉丝/推荐用户
 */
public class FocusFensi {

	private String avatar;
	private int id;
	private String name;
	private boolean isfan;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIsfan(boolean isfan) {
		this.isfan = isfan;
	}
}
