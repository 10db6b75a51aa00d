/*
 * Holds one message that mentions the user, filled through its setters. Only content, author and
 * avatar can be read back; id, pubtime and uid have setters only.
 */
package com.torremex.tlw.model;

/**
 * @ClassName: AtMe
 * @Desc 提到我的
 */
public class AtMe {

	private int id;
	private String content;
	private String pubtime;
	private int uid;
	private String author;
	private String avatar;

	public void setId(int id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setPubtime(String pubtime) {
		this.pubtime = pubtime;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
