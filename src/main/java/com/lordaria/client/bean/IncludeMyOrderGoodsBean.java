/*
 * Holds one ordered goods line (id, name, image url, bought quantity and og_type) as strings, and
 * can build a shop image address from a directory and a file name.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

/**
 * 订单数据
 */
public class IncludeMyOrderGoodsBean implements Serializable {

	String goods_id;
	String goods_name;
	String imgurl;
	String buy_number;
	String og_type;

	public void setOg_type(String og_type) {
		this.og_type = og_type;
	}

	public String getOg_type() {
		return og_type;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setBuy_number(String buy_number) {
		this.buy_number = buy_number;
	}

	public String getBuy_number() {
		return buy_number;
	}

	/**
	 * 获取商品图片
	 * 
	 * @param fileName
	 *            文件名
	 * @param dirPath
	 *            文件路径
	 * @return 图片地址
	 */
	public String getImgurl(String fileName, String dirPath) {
		// Adds no separator between host, dirPath and fileName, so dirPath /g/ with a.jpg ends in
		// /g/a.jpg; the stored imgurl field is not read here.
		return "http://shopimg.host.example" + dirPath + fileName;
	}
}
