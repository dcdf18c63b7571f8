/*
 * Holds one order as text fields, each read and written through a matching getter and setter, plus
 * a list of goods beans for the order. Every scalar value, including amounts, times, statuses and
 * counts, is kept as a String and never parsed or checked here, so callers must convert and
 * validate. The only computed member builds an image address from its own arguments.
 */
package com.lordaria.client.bean;

import java.io.Serializable;
import java.util.List;

public class ShoppingMyOrderBean implements Serializable {
	/**
	 * Fields have package access, so code in this package can read or write them directly without
	 * the accessors.
	 */
	String orderid;
	String order_amount;
	String pay_time;
	String cctimes;
	String og_type;
	String goods_id;
	String goods_name;
	String imgurl;
	String order_status;
	String shipping_status;
	String pay_status;
	String pay_app;
	String addressee;
	String address;
	String mobile;
	String shipping_name;
	String shipping_code;
	String buy_number;
	String u_id;
	/**
	 * Starts as null and stays null until setIncludeMyOrderGoodsBeanList is called, so callers
	 * must check it before iterating.
	 */
	List<IncludeMyOrderGoodsBean> includeMyOrderGoodsBeans;

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrder_amount(String order_amount) {
		this.order_amount = order_amount;
	}

	public String getOrder_amount() {
		return order_amount;
	}

	public void setPay_time(String pay_time) {
		this.pay_time = pay_time;
	}

	public String getPay_time() {
		return pay_time;
	}

	public void setCctimes(String cctimes) {
		this.cctimes = cctimes;
	}

	public String getCctimes() {
		return cctimes;
	}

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

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	public String getOrder_status() {
		return order_status;
	}

	public void setShipping_status(String shipping_status) {
		this.shipping_status = shipping_status;
	}

	public String getShipping_status() {
		return shipping_status;
	}

	public void setPay_status(String pay_status) {
		this.pay_status = pay_status;
	}

	public String getPay_status() {
		return pay_status;
	}

	public void setPay_app(String pay_app) {
		this.pay_app = pay_app;
	}

	public String getPay_app() {
		return pay_app;
	}

	public void setAddressee(String addressee) {
		this.addressee = addressee;
	}

	public String getAddressee() {
		return addressee;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMobile() {
		return mobile;
	}

	public void setShipping_name(String shipping_name) {
		this.shipping_name = shipping_name;
	}

	public String getShipping_name() {
		return shipping_name;
	}

	public void setShipping_code(String shipping_code) {
		this.shipping_code = shipping_code;
	}

	public String getShipping_code() {
		return shipping_code;
	}

	public void setBuy_number(String buy_number) {
		this.buy_number = buy_number;
	}

	public String getBuy_number() {
		return buy_number;
	}

	public void setU_id(String u_id) {
		this.u_id = u_id;
	}

	public String getU_id() {
		return u_id;
	}

	/**
	 * This overload ignores the stored imgurl field. It joins a fixed host prefix, the folder and
	 * the file name with no separator added, so folder must carry its own slashes; for folder
	 * "/a/" and fileName "b.jpg" the result is the prefix followed by "/a/b.jpg". A null argument
	 * appears as the text "null".
	 */
	public String getImgurl(String fileName, String folder) {
		return "http://imgsp.vendor.example" + folder + fileName;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list show through the
	 * getter.
	 */
	public void setIncludeMyOrderGoodsBeanList(
			List<IncludeMyOrderGoodsBean> includeMyOrderGoodsBeans) {
		this.includeMyOrderGoodsBeans = includeMyOrderGoodsBeans;
	}

	public List<IncludeMyOrderGoodsBean> getIncludeMyOrderGoodsBeanList() {
		return includeMyOrderGoodsBeans;
	}

}
