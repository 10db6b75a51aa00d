/*
 * Holds one album entry for the discover list: id, name, cnt and the src of its image, each with a
 * plain getter and setter.
 */
package com.torremex.tlw.model;

/**
 * @ClassName: FaXian
 * @Desc 发现-图集
 */
public class FaXian {

	private int id;
	private String name;
	private int cnt;
	private String src;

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

	public int getCnt() {
		return cnt;
	}

	public void setCnt(int cnt) {
		this.cnt = cnt;
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}
}
