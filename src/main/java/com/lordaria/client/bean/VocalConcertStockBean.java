/*
 * Serializable pair of strings, shop_price and goods_number, with plain getters and setters; with
 * no serialVersionUID declared, the JVM computes one from the class shape.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

public class VocalConcertStockBean implements Serializable{

	String shop_price;
	String goods_number;
	
	public void setShop_price(String shop_price){
		this.shop_price = shop_price;
	}
	
	public String getShop_price(){
		return this.shop_price;
	}
	
	public void setGoods_number(String goods_number){
		this.goods_number = goods_number;
	}
	
	public String getGoods_number(){
		return this.goods_number;
	}
}
