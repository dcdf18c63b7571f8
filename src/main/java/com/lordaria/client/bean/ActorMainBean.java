/*
 * Holds the data for a star's home page: a picture path, a list of ModuleBean with a module url
 * and item, nine Dtimg entries for the page's sections, whether the viewer follows this user, and
 * a follow count. Only plain getters and setters act on it. The nine Dtimg fields each start as a
 * new instance and fwnums starts at "0", so an instance whose setters were never called still
 * returns non-null values for them.
 */
package com.lordaria.client.bean;

import java.util.List;

/**
 * 星主主页lst的bean
 */
public class ActorMainBean {
	private String itemimg;// 个人插画
	
	private List<ModuleBean> modules;
	public void setModules(List<ModuleBean> modules) {
		this.modules = modules;
	}

	public List<ModuleBean> getModules() {
		return modules;
	}

	private String modurl;
	private String moditem;
	
	
	public String getModurl() {
		return modurl;
	}

	public void setModurl(String modurl) {
		this.modurl = modurl;
	}

	public String getModitem() {
		return moditem;
	}

	public void setModitem(String moditem) {
		this.moditem = moditem;
	}

	/**
	 * Each of these nine starts as its own new Dtimg, so its getter returns null only if a setter
	 * was given null.
	 */
	private Dtimg jianli = new Dtimg();//简历
	private Dtimg tupian = new Dtimg();// 图片
	private Dtimg yinyue = new Dtimg();
	private Dtimg shipin = new Dtimg();
	private Dtimg fensi = new Dtimg();

	private Dtimg xcheng = new Dtimg();// 星程
	private Dtimg wenben = new Dtimg();// 文本
	private Dtimg shyin = new Dtimg();// 演讲
	private Dtimg huati = new Dtimg();// 话题
	/**
	 * isfw is kept as a string, not a boolean, and its value is never checked here.
	 */
	private String isfw;// 是否关注此人
	private String fwnums = "0";// 关注数量

	public String getItemimg() {
		return itemimg;
	}

	public void setItemimg(String itemimg) {
		this.itemimg = itemimg;
	}

	public Dtimg getJianli() {
		return jianli;
	}

	public void setJianli(Dtimg jianli) {
		this.jianli = jianli;
	}

	public Dtimg getTupian() {
		return tupian;
	}

	public void setTupian(Dtimg tupian) {
		this.tupian = tupian;
	}

	public Dtimg getYinyue() {
		return yinyue;
	}

	public void setYinyue(Dtimg yinyue) {
		this.yinyue = yinyue;
	}

	public Dtimg getShipin() {
		return shipin;
	}

	public void setShipin(Dtimg shipin) {
		this.shipin = shipin;
	}

	public Dtimg getFensi() {
		return fensi;
	}

	public void setFensi(Dtimg fensi) {
		this.fensi = fensi;
	}

	public Dtimg getXcheng() {
		return xcheng;
	}

	public void setXcheng(Dtimg xcheng) {
		this.xcheng = xcheng;
	}

	public Dtimg getWenben() {
		return wenben;
	}

	public void setWenben(Dtimg wenben) {
		this.wenben = wenben;
	}

	public Dtimg getShyin() {
		return shyin;
	}

	public void setShyin(Dtimg shyin) {
		this.shyin = shyin;
	}

	public Dtimg getHuati() {
		return huati;
	}

	public void setHuati(Dtimg huati) {
		this.huati = huati;
	}

	public String getIsfw() {
		return isfw;
	}

	public void setIsfw(String isfw) {
		this.isfw = isfw;
	}

	public String getFwnums() {
		return fwnums;
	}

	public void setFwnums(String fwnums) {
		this.fwnums = fwnums;
	}

	/**
	 * The output leaves out modules, modurl and moditem, so logged instances do not show them.
	 */
	@Override
	public String toString() {
		return "ActorMainBean [itemimg=" + itemimg + ", jianli=" + jianli
				+ ", tupian=" + tupian + ", yinyue=" + yinyue + ", shipin="
				+ shipin + ", fensi=" + fensi + ", xcheng=" + xcheng
				+ ", wenben=" + wenben + ", shyin=" + shyin + ", huati="
				+ huati + ", isfw=" + isfw + ", fwnums=" + fwnums + "]";
	}

}
