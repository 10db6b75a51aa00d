/*
 * Holds one picture in a list, with its author, counts and flags. It implements Serializable so
 * that a list of them can travel in an Intent extra. Only some fields have getters: pubtime,
 * bumpup, collects, isfan and isfavor are set but not read here.
 */
package com.torremex.tlw.model;

import java.io.Serializable;

/**
 * @ClassName: Picture
 * @Desc 图片列表项 实现序列化（作为"imagelist"传给ImageInfo）
 */
public class Picture implements Serializable {

	/**
	 * Every field is a primitive or a String, which keeps the class serializable; a field of a
	 * non-serializable type would make putting the list into an Intent fail.
	 */
	private int id;
	private String src;
	private String desc;
	private String author;
	private String avatar;
	private int uid;
	private String pubtime;
	private int bumpup;
	private int collects;
	private boolean isfan;
	private boolean isfavor;
	/**
	 * Width and hight are kept as the strings they are set with, so callers must parse them before
	 * doing any arithmetic.
	 */
	private String width;
	private String hight;
	private int type;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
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

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setPubtime(String pubtime) {
		this.pubtime = pubtime;
	}

	public void setBumpup(int bumpup) {
		this.bumpup = bumpup;
	}

	public void setCollects(int collects) {
		this.collects = collects;
	}

	public void setIsfan(boolean isfan) {
		this.isfan = isfan;
	}

	public void setIsfavor(boolean isfavor) {
		this.isfavor = isfavor;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHight() {
		return hight;
	}

	public void setHight(String hight) {
		this.hight = hight;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
