/*
 * Groups the typed payloads a feed entry can carry: one Image, one MV, one Music, four VideoBean
 * slots, one StarAudioBean, one WeiboBean, one RouteBean and one CompanyItemBean. Every field
 * starts null and has only a plain getter and setter, so any combination may be set, and callers
 * must null-check the slot they read. Nothing here decides which slot applies.
 */
package com.lordaria.client.bean;

public class TrendsDatas {

	private Image photo;
	private MV mv;
	private Music music;
	private VideoBean vfilm;
	private VideoBean vtv;
	private VideoBean vshow;
	private VideoBean vother;
	private StarAudioBean voice;
	private WeiboBean text;
	private RouteBean xcheng;

	private CompanyItemBean item;

	public Image getPhoto() {
		return photo;
	}

	public void setPhoto(Image photo) {
		this.photo = photo;
	}

	public MV getMv() {
		return mv;
	}

	public void setMv(MV mv) {
		this.mv = mv;
	}

	public Music getMusic() {
		return music;
	}

	public void setMusic(Music music) {
		this.music = music;
	}

	public VideoBean getVfilm() {
		return vfilm;
	}

	public void setVfilm(VideoBean vfilm) {
		this.vfilm = vfilm;
	}

	public VideoBean getVtv() {
		return vtv;
	}

	public void setVtv(VideoBean vtv) {
		this.vtv = vtv;
	}

	public VideoBean getVshow() {
		return vshow;
	}

	public void setVshow(VideoBean vshow) {
		this.vshow = vshow;
	}

	public VideoBean getVother() {
		return vother;
	}

	public void setVother(VideoBean vother) {
		this.vother = vother;
	}

	public StarAudioBean getVoice() {
		return voice;
	}

	public void setVoice(StarAudioBean voice) {
		this.voice = voice;
	}

	public WeiboBean getText() {
		return text;
	}

	public void setText(WeiboBean text) {
		this.text = text;
	}

	public RouteBean getXcheng() {
		return xcheng;
	}

	public void setXcheng(RouteBean xcheng) {
		this.xcheng = xcheng;
	}

	public CompanyItemBean getItem() {
		return item;
	}

	public void setItem(CompanyItemBean item) {
		this.item = item;
	}

}
