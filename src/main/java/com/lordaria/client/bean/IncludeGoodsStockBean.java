/*
 * Pairs one size label with its stock number, both kept as strings, as one element of
 * ShoppingGoodsBean's stock list.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

/**
 * 商品尺码和库存
 */
public class IncludeGoodsStockBean implements Serializable {

	String goods_number;
	String goods_size;

	public void setGoods_size(String goods_size) {
		this.goods_size = goods_size;
	}

	public String getGoods_size() {
		return goods_size;
	}

	public void setGoods_number(String goods_number) {
		this.goods_number = goods_number;
	}

	public String getGoods_number() {
		return goods_number;
	}
}
