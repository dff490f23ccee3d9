// 替身：代替高德搜索SDK的POI搜索 com.amap.api.services.poisearch.PoiSearch。
// 应用只用到查询条件类型和结果监听接口，没有发起POI搜索，所以这里只有这两样。
package com.amap.api.services.poisearch;

/**
 * Has no search methods, unlike AMap's PoiSearch, and its Query takes no keyword or city.
 */
public class PoiSearch {

	/** 查询条件 */
	public static class Query {
	}

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int errorCode);

		void onPoiItemDetailSearched(PoiItemDetail detail, int errorCode);
	}
}
