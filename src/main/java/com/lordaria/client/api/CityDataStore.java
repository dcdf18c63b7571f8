/*
 * Loads the province and city lists for the membership sign-up, plus its description page and its
 * recommended image. loadCityData must run before the getters return anything: they read the
 * provinces and cities lists that it fills, and these start empty. getProvinceData and getCityData
 * turn those lists into the parallel name arrays a city picker needs.
 */
package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.CityInfoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开通会员用到的数据：省市列表、开通会员页的说明、推荐图片（第二步）
 */
public class CityDataStore extends BaseEngine {
	List<CityInfoBean> provinces = new ArrayList<CityInfoBean>();
	/**
	 * Index i here always belongs to provinces.get(i).
	 */
	List<ArrayList<CityInfoBean>> cities = new ArrayList<ArrayList<CityInfoBean>>();

	public CityDataStore(Context context) {
		super(context);
	}

	/**
	 * 取省市列表：省的pid为"0"，市的pid为所属省的cityid；按省的顺序分好每个省的市
	 */
	public boolean loadCityData() {
		String datas = post("http://apps.fanclub.example/Member/getcity", new HashMap<String, Object>());
		// If the request fails, the lists from the last successful load are kept.
		if (datas == null)
			return false;
		List<CityInfoBean> all = JSON.parseArray(datas, CityInfoBean.class);
		// New lists are made instead of clearing the old ones, so lists handed out earlier are
		// left as they were.
		provinces = new ArrayList<CityInfoBean>();
		cities = new ArrayList<ArrayList<CityInfoBean>>();
		for (CityInfoBean city : all) {
			if ("0".equals(city.getPid()))
				provinces.add(city);
		}
		// Goes through all entries once for each province. For example, a province with cityid
		// "10" collects every entry whose pid is "10", in the order the server sent them.
		for (CityInfoBean province : provinces) {
			ArrayList<CityInfoBean> list = new ArrayList<CityInfoBean>();
			for (CityInfoBean city : all) {
				if (province.getCityid().equals(city.getPid()))
					list.add(city);
			}
			cities.add(list);
		}
		return true;
	}

	public List<CityInfoBean> getProvinces() {
		return provinces;
	}

	/**
	 * 每个省的市，与getProvinces的顺序相同
	 */
	public List<ArrayList<CityInfoBean>> getCities() {
		return cities;
	}

	/**
	 * 省名（城市选择框用）
	 */
	public String[] getProvinceData() {
		String[] names = new String[provinces.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = provinces.get(i).getCityname();
		return names;
	}

	/**
	 * 每个省的市名（城市选择框用）
	 */
	public String[][] getCityData() {
		// For each i, names[i] holds the city names of getProvinceData()[i], so a picker can index
		// both arrays with the same province position.
		String[][] names = new String[cities.size()][];
		for (int i = 0; i < names.length; i++) {
			names[i] = new String[cities.get(i).size()];
			for (int j = 0; j < names[i].length; j++)
				names[i][j] = cities.get(i).get(j).getCityname();
		}
		return names;
	}

	/**
	 * 开通会员页的说明（html），失败返回null
	 */
	public String getContent() {
		return post("http://apps.fanclub.example/Member/content", new HashMap<String, Object>());
	}

	/**
	 * 当前用户已上传的推荐图片（images.example上的路径，含扩展名），没有为""
	 */
	public String getUploadedPath() {
		return post("http://apps.fanclub.example/Member/getimg", new HashMap<String, Object>());
	}

	/**
	 * 上传推荐图片（multipart，图片字段photo）
	 */
	public boolean upload(File cover) {
		Map<String, File> parts = new HashMap<String, File>();
		parts.put("photo", cover);
		// The image is the only part, and apart from the session user no other field is sent.
		return postFiles("http://apps.fanclub.example/Member/upimg", new HashMap<String, Object>(), parts) != null;
	}
}
