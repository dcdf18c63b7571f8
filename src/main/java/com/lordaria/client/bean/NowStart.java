/*
 * Holds udid, times, nowkey, ret and imid strings plus one nested NowStartData object, each with a
 * plain getter and setter.
 */
package com.lordaria.client.bean;

public class NowStart {
	private String udid;
	private String times;
	private String nowkey;
	private String ret;
	public String getImid() {
		return imid;
	}
	public void setImid(String imid) {
		this.imid = imid;
	}
	/**
	 * Declared after its accessors, which makes no difference in Java; it reads null until setImid
	 * runs.
	 */
	private String imid;
	
	public String getNowkey() {
		return nowkey;
	}
	public void setNowkey(String nowkey) {
		this.nowkey = nowkey;
	}
	public String getTimes() {
		return times;
	}
	public void setTimes(String times) {
		this.times = times;
	}
	public String getUdid() {
		return udid;
	}
	public void setUdid(String udid) {
		this.udid = udid;
	}
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
	public NowStartData getDatas() {
		return datas;
	}
	public void setDatas(NowStartData datas) {
		this.datas = datas;
	}
	/**
	 * Null until setDatas is called; getDatas returns that same object.
	 */
	private NowStartData datas;
}
