/*
 * Holds one comment with its text, author name, author id, publish time and avatar, set through
 * setters. Only content, author and avatar have getters, so id, authorid and pubtime can be stored
 * but not read here.
 */
package com.torremex.tlw.model;

/**
 * @ClassName: Comment
 * @Desc 评论
 */
public class Comment {

	private int id;
	private String content;
	private int authorid;
	private String author;
	private String pubtime;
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

	public void setAuthorid(int authorid) {
		this.authorid = authorid;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setPubtime(String pubtime) {
		this.pubtime = pubtime;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
