/*
 * Holds one goods item with its prices, sizes, stock and images, all as strings, and splits two
 * comma-separated fields into arrays when they are set. goods_sizes feeds goods_size_array and
 * imgurls feeds imgurlsList, but only through their setters, so direct field assignment leaves the
 * arrays as they were. Per-size stock and a list of image strings live in separate lists. These
 * start empty and are replaced whole by their setters. The class is Serializable with a fixed
 * version id.
 */
package com.lordaria.client.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品实体类
 */
public class ShoppingGoodsBean implements Serializable {

	private static final long serialVersionUID = 1L;
	String goods_id;
	String goods_name;
	String store_id;
	String store_name;
	String market_price;
	String shop_price;
	String goods_sizes;
	String goods_txt;
	String buynum_max;
	/**
	 * Filled only by setGoods_sizes; null until a non-empty value arrives.
	 */
	String[] goods_size_array;
	String is_shipping;//是否免邮，只有分享给朋友，才免邮，0否，1是
	String goods_nums;//商品总的库存量,如果是0就代表库存不足了
	String[] imgurlsList;//已经被分解后的商品图片
	String imgurls;//商品图片组
	String goodsid;
	String is_on_sale;
	String img;//大图
	String stock;
	
	/**
	 * Starts as an empty list, so getStockList is non-null by default; setStockList stores
	 * whatever list it gets, null included.
	 */
	List<IncludeGoodsStockBean> stockList=new ArrayList<IncludeGoodsStockBean>();
	List<String> imgurlList=new ArrayList<String>();
	
	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}

	public String getGoodsid() {
		return goodsid;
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

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public String getStore_id() {
		return store_id;
	}

	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}

	public String getStore_name() {
		return store_name;
	}

	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}

	public String getMarket_price() {
		return market_price;
	}

	public void setShop_price(String shop_price) {
		this.shop_price = shop_price;
	}

	public String getShop_price() {
		return shop_price;
	}
	
	public void setIs_shipping(String is_shipping) {
		this.is_shipping = is_shipping;
	}

	public String getIs_shipping() {
		return is_shipping;
	}

	public void setGoods_nums(String goods_nums) {
		this.goods_nums = goods_nums;
	}

	public String getGoods_nums() {
		return goods_nums;
	}

	public void setBuynum_max(String buynum_max) {
		this.buynum_max = buynum_max;
	}

	public String getBuynum_max() {
		return buynum_max;
	}

	/**
	 * Splits on commas without trimming: S,M,L gives three entries, and "S, M" gives S and a space
	 * followed by M. Null, an empty string or the literal text null skip the split and leave any
	 * array from an earlier call in place.
	 */
	public void setGoods_sizes(String goods_sizes) {
		this.goods_sizes = goods_sizes;
		if(goods_sizes!=null&&!goods_sizes.equals("")&&!goods_sizes.equals("null")){
			goods_size_array=goods_sizes.split(",");
		}
	}

	public String getGoods_sizes() {
		return goods_sizes;
	}
	
	public String[] getGoodsSizeArray(){
		
		// Returns the stored array itself, so changing its elements changes this bean.
		return goods_size_array;
	}

	public void setGoods_txt(String goods_txt) {
		this.goods_txt = goods_txt;
	}

	public String getGoods_txt() {
		return goods_txt;
	}

	public void setImgurls(String imgurls) {
		this.imgurls = imgurls;
		// Follows the same rule as setGoods_sizes: a,b gives two entries, while null, empty or
		// null text leave imgurlsList unchanged. The List field imgurlList is not touched.
		if(imgurls!=null&&!imgurls.equals("")&&!imgurls.equals("null")){
			imgurlsList=imgurls.split(",");
		}
	}

	public String getImgurls() {
		return imgurls;
	}

	public String[] getImgurlsArray(){
		return imgurlsList;
	}
	
	public String getShoppingMallImg(String fileName,String dirPath){
		// Joins the shop image host, dirPath and fileName with no separator added, so dirPath /g/
		// with a.jpg ends in /g/a.jpg; no field of this bean is read.
		return "http://shopimg.host.example"+dirPath+fileName;
	}
	/**商品尺码和库存**/
	public void setStockList(List<IncludeGoodsStockBean> stockList){
		this.stockList=stockList;
	}
	/**商品尺码和库存**/
	public List<IncludeGoodsStockBean> getStockList(){
		return stockList;
	}
	
	public void setImgurlList(List<String> imgurlList){
		// Replaces the initial empty list; nothing keeps it in step with imgurls or imgurlsList.
		this.imgurlList=imgurlList;
	}
	public List<String> getImgurlList(){
		return imgurlList;
	}

	public void setIs_on_sale(String is_on_sale) {
		this.is_on_sale = is_on_sale;
	}

	public String getIs_on_sale() {
		return is_on_sale;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getImg() {
		return img;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public String getStock() {
		return stock;
	}
	
	
}
