/*
 * Holds one feed entry as a flat set of fields plus a nested TrendsDatas object, all with plain
 * getters and setters and no other logic. Blank lines split the fields into groups, but no code
 * ties a group to mtype or any other field, and nothing checks which fields are filled. The int
 * fields mtype, cmnums, shnums and zannums default to 0, and every other field defaults to null.
 */
package com.lordaria.client.bean;

public class Trends {
	private String id;
	private String u_id;
	/**
	 * A plain int, so an absent value cannot be told apart from 0.
	 */
	private int mtype;
	private String cctimes;
	private String asname;
	private String uimg;
	private String uimgext;
	private int cmnums;
	private int shnums;

	/**
	 * A nested object holding typed sub-beans; it is null until setDatas is called, so callers
	 * must check it before reading through it.
	 */
	private TrendsDatas datas;

	private String pid;

	/**
	 * imgpath, imgext and imgratio are stored raw; unlike StarAudioBean, this class builds no
	 * image address from them.
	 */
	private String imgpath;
	private String imgext;
	private String imgratio;

	private String xceid;
	private String xcename;
	private String txt;

	/**
	 * Time fields such as mctimes, xtimes, timea and timeb are kept as given and never parsed or
	 * compared here.
	 */
	private String mcpath;
	private String mctimes;
	private String title;
	private String addr;
	private String xtimes;
	private String timea;
	private String timeb;
	private String venue;
	/**
	 * Text, although cmnums, shnums and zannums are ints; no conversion happens in either
	 * direction.
	 */
	private String counts;

	private String url;

	/**
	 * mvimg and mvimgext are kept as separate parts, and no code here joins them into an address.
	 */
	private String mvname;
	private String mvimg;
	private String mvimgext;
	private String albumid;

	private String mcname;

	/**
	 * vitem and vimg are stored as given; the matching extension is held in vimgext further down.
	 */
	private String vitem;
	private String vimg;

	/**
	 * Written through setGoodsid but read back through getGoodid; there is no getGoodsid.
	 */
	private String goodsid;

	private int zannums;
	private String vimgext;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getU_id() {
		return u_id;
	}

	public void setU_id(String u_id) {
		this.u_id = u_id;
	}

	public int getMtype() {
		return mtype;
	}

	public void setMtype(int mtype) {
		this.mtype = mtype;
	}

	public String getCctimes() {
		return cctimes;
	}

	public void setCctimes(String cctimes) {
		this.cctimes = cctimes;
	}

	public String getAsname() {
		return asname;
	}

	public void setAsname(String asname) {
		this.asname = asname;
	}

	public String getUimg() {
		return uimg;
	}

	public void setUimg(String uimg) {
		this.uimg = uimg;
	}

	public String getUimgext() {
		return uimgext;
	}

	public void setUimgext(String uimgext) {
		this.uimgext = uimgext;
	}

	public int getCmnums() {
		return cmnums;
	}

	public void setCmnums(int cmnums) {
		this.cmnums = cmnums;
	}

	public int getShnums() {
		return shnums;
	}

	public void setShnums(int shnums) {
		this.shnums = shnums;
	}

	public TrendsDatas getDatas() {
		return datas;
	}

	public void setDatas(TrendsDatas datas) {
		this.datas = datas;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getImgpath() {
		return imgpath;
	}

	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}

	public String getImgext() {
		return imgext;
	}

	public void setImgext(String imgext) {
		this.imgext = imgext;
	}

	public String getImgratio() {
		return imgratio;
	}

	public void setImgratio(String imgratio) {
		this.imgratio = imgratio;
	}

	public String getXceid() {
		return xceid;
	}

	public void setXceid(String xceid) {
		this.xceid = xceid;
	}

	public String getXcename() {
		return xcename;
	}

	public void setXcename(String xcename) {
		this.xcename = xcename;
	}

	public String getTxt() {
		return txt;
	}

	public void setTxt(String txt) {
		this.txt = txt;
	}

	public String getMctimes() {
		return mctimes;
	}

	public void setMctimes(String mctimes) {
		this.mctimes = mctimes;
	}

	public String getMcpath() {
		return mcpath;
	}

	public void setMcpath(String mcpath) {
		this.mcpath = mcpath;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getXtimes() {
		return xtimes;
	}

	public void setXtimes(String xtimes) {
		this.xtimes = xtimes;
	}

	public String getTimea() {
		return timea;
	}

	public void setTimea(String timea) {
		this.timea = timea;
	}

	public String getTimeb() {
		return timeb;
	}

	public void setTimeb(String timeb) {
		this.timeb = timeb;
	}

	public String getVenue() {
		return venue;
	}

	public void setVenue(String venue) {
		this.venue = venue;
	}

	public String getCounts() {
		return counts;
	}

	public void setCounts(String counts) {
		this.counts = counts;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMvname() {
		return mvname;
	}

	public void setMvname(String mvname) {
		this.mvname = mvname;
	}

	public String getMvimg() {
		return mvimg;
	}

	public void setMvimg(String mvimg) {
		this.mvimg = mvimg;
	}

	public String getMvimgext() {
		return mvimgext;
	}

	public void setMvimgext(String mvimgext) {
		this.mvimgext = mvimgext;
	}

	public String getAlbumid() {
		return albumid;
	}

	public void setAlbumid(String albumid) {
		this.albumid = albumid;
	}

	public String getMcname() {
		return mcname;
	}

	public void setMcname(String mcname) {
		this.mcname = mcname;
	}

	public String getVitem() {
		return vitem;
	}

	public void setVitem(String vitem) {
		this.vitem = vitem;
	}

	public String getVimg() {
		return vimg;
	}

	public void setVimg(String vimg) {
		this.vimg = vimg;
	}

	/**
	 * Returns goodsid. This is the only getter in the class whose name differs from its field, so
	 * callers must use this name to read the goods id.
	 */
	public String getGoodid() {
		return goodsid;
	}

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}

	public int getZannums() {
		return zannums;
	}

	public void setZannums(int zannums) {
		this.zannums = zannums;
	}

	public String getVimgext() {
		return vimgext;
	}

	public void setVimgext(String vimgext) {
		this.vimgext = vimgext;
	}

}
