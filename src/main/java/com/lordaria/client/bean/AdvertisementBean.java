/*
 * Holds one startup advertisement as received: id, image, link target and display limit, all kept
 * as strings.
 */
package com.lordaria.client.bean;

/**
 * 启动页广告。show为最多显示次数，"-1"表示每次都显示
 */
public class AdvertisementBean {
	private String adid;
	private String img;
	private String url;
	/**
	 * Kept as a string, so a caller must parse it; "-1" is the unlimited value.
	 */
	private String show;

	public String getAdid() {
		return adid;
	}

	public void setAdid(String adid) {
		this.adid = adid;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getShow() {
		return show;
	}

	public void setShow(String show) {
		this.show = show;
	}
}
