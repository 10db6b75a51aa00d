/*
 * Serializable bean that carries the settings of one upload of an existing picture between
 * screens. These include its local path, tags, description, target tuji and publish options.
 * Getters and setters store and return values unchanged with no validation, so callers must fill
 * the fields their flow needs.
 */
package com.torremex.tlw.model;

import java.io.Serializable;

/**
 * @ClassName: UploadPhoto
 * @Desc 上传已有图片相关的属性 实现序列化
 */
public class UploadPhoto implements Serializable {

	private String pic_path;// 图片的本地路径
	private String biaoqian;// 图片的进行分享时的标签 空格隔开
	private String content;// 图片的文字描述
	/**
	 * Kept as a String, so the new-collection case is the text "0", not the number.
	 */
	private String tuji_id;// 图片所加入的图集的id 为0 表示新建图集
	private String tupiancontent;// 性质，只有为新建图集的时候，此字段有效
	/**
	 * type and type_fabu are ints that read 0 until set, while the String fields read null.
	 */
	private int type;
	private String shiyongfanwei;
	private String jiagequjian;
	private String otherLogin;// 是否需要填写各个网站的key

	private int type_fabu;

	public String getOtherLogin() {
		return otherLogin;
	}

	public void setOtherLogin(String otherLogin) {
		this.otherLogin = otherLogin;
	}

	public int getType_fabu() {
		return type_fabu;
	}

	public void setType_fabu(int type_fabu) {
		this.type_fabu = type_fabu;
	}

	public String getPic_path() {
		return pic_path;
	}

	public void setPic_path(String pic_path) {
		this.pic_path = pic_path;
	}

	public String getBiaoqian() {
		return biaoqian;
	}

	public void setBiaoqian(String biaoqian) {
		this.biaoqian = biaoqian;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTuji_id() {
		return tuji_id;
	}

	public void setTuji_id(String tuji_id) {
		this.tuji_id = tuji_id;
	}

	public String getTupiancontent() {
		return tupiancontent;
	}

	public void setTupiancontent(String tupiancontent) {
		this.tupiancontent = tupiancontent;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getShiyongfanwei() {
		return shiyongfanwei;
	}

	public void setShiyongfanwei(String shiyongfanwei) {
		this.shiyongfanwei = shiyongfanwei;
	}

	public String getJiagequjian() {
		return jiagequjian;
	}

	public void setJiagequjian(String jiagequjian) {
		this.jiagequjian = jiagequjian;
	}
}
