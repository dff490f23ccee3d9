// 替身：代替高德搜索SDK的POI结果 com.amap.api.services.poisearch.PoiResult（只含应用调用的成员）
package com.amap.api.services.poisearch;

import com.amap.api.services.help.Tip;

import java.util.ArrayList;
import java.util.List;

public class PoiResult {

	private final PoiSearch.Query query;
	private final List<Tip> pois;

	public PoiResult(PoiSearch.Query query, List<Tip> pois) {
		this.query = query;
		this.pois = pois;
	}

	public PoiSearch.Query getQuery() {
		return query;
	}

	/**
	 * Returns Tip entries here, while AMap's getPois returns PoiItem objects.
	 */
	public List<Tip> getPois() {
		return pois;
	}

	/** 建议城市：地点表只有本地结果，没有建议城市 */
	public List<String> getSearchSuggestionCitys() {
		return new ArrayList<String>();
	}
}
