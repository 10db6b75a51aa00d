package com.torremex.tlw.model;

import java.io.Serializable;

/**
 * @ClassName: UserImformation
 * @Desc 登录用户信息 实现序列化（UILApplication保存）
 */
public class UserImformation implements Serializable {

	private int userId;
	private String usernickname;
	private String useravatar;
	private String useremail;
	private int usertype;
	private String usercorpname;
	private String logo;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUsernickname() {
		return usernickname;
	}

	public void setUsernickname(String usernickname) {
		this.usernickname = usernickname;
	}

	public String getUseravatar() {
		return useravatar;
	}

	public void setUseravatar(String useravatar) {
		this.useravatar = useravatar;
	}

	public void setUseremail(String useremail) {
		this.useremail = useremail;
	}

	public int getUsertype() {
		return usertype;
	}

	public void setUsertype(int usertype) {
		this.usertype = usertype;
	}

	public String getUsercorpname() {
		return usercorpname;
	}

	public void setUsercorpname(String usercorpname) {
		this.usercorpname = usercorpname;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}
}
