/*
 * Serializable bean for one favorited tuji in account management, holding tujiName, tujiId,
 * tujiSrc, tujiDesc, tujiCnt and a total, with plain getters and setters and no checks.
 */
package com.torremex.tlw.model;

import java.io.Serializable;

/**
 * 账户管理-收藏图集序列化
 * */
public class ShouCang implements Serializable
{
/**
 * total is kept as a String, while tujiId and tujiCnt are ints that read 0 until set.
 */
private String total;
private String tujiName;
private int tujiId;
private String tujiSrc;
private String tujiDesc;
private int tujiCnt;

public String getTotal() {
	return total;
}
public void setTotal(String total) {
	this.total = total;
}
public String getTujiName() {
	return tujiName;
}
public void setTujiName(String tujiName) {
	this.tujiName = tujiName;
}
public int getTujiId() {
	return tujiId;
}
public void setTujiId(int tujiId) {
	this.tujiId = tujiId;
}
public String getTujiSrc() {
	return tujiSrc;
}
public void setTujiSrc(String tujiSrc) {
	this.tujiSrc = tujiSrc;
}
public String getTujiDesc() {
	return tujiDesc;
}
public void setTujiDesc(String tujiDesc) {
	this.tujiDesc = tujiDesc;
}
public int getTujiCnt() {
	return tujiCnt;
}
public void setTujiCnt(int tujiCnt) {
	this.tujiCnt = tujiCnt;
}

}
