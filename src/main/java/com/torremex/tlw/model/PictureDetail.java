package com.torremex.tlw.model;

/**
 * @ClassName: PictureDetail
 * @Desc 图片详情
 */
public class PictureDetail {

	private int id;
	private String src;
	private String desc;
	private int type;
	private String scope;
	private String pricerange;
	private String[] tags;
	private String uid;
	private String author;
	private String pubtime;
	private int bumpup;
	private int collects;
	private boolean isfan;
	private boolean isfavor;

	public void setId(int id) {
		this.id = id;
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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public String getPricerange() {
		return pricerange;
	}

	public void setPricerange(String pricerange) {
		this.pricerange = pricerange;
	}

	public String[] getTags() {
		return tags;
	}

	public void setTags(String[] tags) {
		this.tags = tags;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setPubtime(String pubtime) {
		this.pubtime = pubtime;
	}

	public int getBumpup() {
		return bumpup;
	}

	public void setBumpup(int bumpup) {
		this.bumpup = bumpup;
	}

	public int getCollects() {
		return collects;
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
}
