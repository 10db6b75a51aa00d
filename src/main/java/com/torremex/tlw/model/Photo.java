/*
 * Holds a picture attached to a message. Only src has a getter; id and desc are set but not read
 * back here.
 */
package com.torremex.tlw.model;

/**
 * @ClassName: Photo
 * @Desc 消息所带的图片
 */
public class Photo {

	private int id;
	private String desc;
	private String src;

	public void setId(int id) {
		this.id = id;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}
}
