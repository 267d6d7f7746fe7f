/*
 * Holds one set of feature switches and upgrade-package details as a plain mutable bean. Each
 * field is read and written only through its own getter and setter, with no checks, so any integer
 * is stored as given, including values other than 0 and 1. LxxdConstant keeps a shared static
 * reference of this type, which is null until something assigns it.
 */
package com.garlador.sdk.Entity;

public class ActionSwitch {

	private int vouchWeb; // 在线验证开关
	private int wvSwitch; // 乐影视频开关，1为可以播放，0不可以播放
	private int ucSwitch; // UC社区开关，1为显示，0不显示
	private String ucUrl; // UC访问的网址
	private int csSwitch; // 客服中心开关，1为显示，0不显示
	private String csUrl; // 客服中心访问的网址
	private int gvSwitch; // 游戏视频开关 1为开，0为关闭
	private int vfSwitch; // 验证码开关，1为显示，0不显示
	private String pakUri; // 游戏升级时的下载地址
	/**
	 * Kept as a long so that values above Integer.MAX_VALUE still fit; it reads 0 until it is set.
	 */
	private long pakSize; // 游戏apk的大小
	private String pkgMd5;	//包的Md5校验值

	public int getVouchWeb() {
		return vouchWeb;
	}

	public void setVouchWeb(int vouchWeb) {
		this.vouchWeb = vouchWeb;
	}

	public int getWvSwitch() {
		return wvSwitch;
	}

	public void setWvSwitch(int wvSwitch) {
		this.wvSwitch = wvSwitch;
	}

	public int getUcSwitch() {
		return ucSwitch;
	}

	public void setUcSwitch(int ucSwitch) {
		this.ucSwitch = ucSwitch;
	}

	public String getUcUrl() {
		return ucUrl;
	}

	public void setUcUrl(String ucUrl) {
		this.ucUrl = ucUrl;
	}

	public int getCsSwitch() {
		return csSwitch;
	}

	public void setCsSwitch(int csSwitch) {
		this.csSwitch = csSwitch;
	}

	public String getCsUrl() {
		return csUrl;
	}

	public void setCsUrl(String csUrl) {
		this.csUrl = csUrl;
	}

	public int getGvSwitch() {
		return gvSwitch;
	}

	public void setGvSwitch(int gvSwitch) {
		this.gvSwitch = gvSwitch;
	}

	public int getVfSwitch() {
		return vfSwitch;
	}

	public void setVfSwitch(int vfSwitch) {
		this.vfSwitch = vfSwitch;
	}

	public String getPakUri() {
		return pakUri;
	}

	public void setPakUri(String pakUri) {
		this.pakUri = pakUri;
	}

	public long getPakSize() {
		return pakSize;
	}

	public void setPakSize(long pakSize) {
		this.pakSize = pakSize;
	}

	public String getPkgMd5() {
		return pkgMd5;
	}

	public void setPkgMd5(String pkgMd5) {
		this.pkgMd5 = pkgMd5;
	}

	/**
	 * Lists every field in declaration order; unset string fields print as null and unset numbers
	 * print as 0.
	 */
	@Override
	public String toString() {
		return "ActionSwitch [vouchWeb=" + vouchWeb + ", wvSwitch=" + wvSwitch + ", ucSwitch=" + ucSwitch + ", ucUrl="
				+ ucUrl + ", csSwitch=" + csSwitch + ", csUrl=" + csUrl + ", gvSwitch=" + gvSwitch + ", vfSwitch="
				+ vfSwitch + ", pakUri=" + pakUri + ", pakSize=" + pakSize + ", pkgMd5=" + pkgMd5 + "]";
	}

}
