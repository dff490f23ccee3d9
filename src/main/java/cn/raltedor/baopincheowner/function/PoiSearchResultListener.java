/*
 * Receives point-of-interest search results for the location search screen and ignores detail
 * results. It keeps a result only when the error code is 0 and the result's query equals the
 * activity's query, storing it in the activity's poiResult.
 */
package cn.raltedor.baopincheowner.function;

import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.List;

class PoiSearchResultListener implements PoiSearch.OnPoiSearchListener {

	final SearchLocationServerActivity activity;

	PoiSearchResultListener(SearchLocationServerActivity activity_) {
		activity = activity_;
	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail detail, int errorCode) {

	}

	@Override
	public void onPoiSearched(PoiResult result, int errorCode) {

		if (errorCode == 0) {
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				// Comparing against the activity's stored query drops replies that belong to a
				// different search.
				if (result.getQuery().equals(activity.query)) {// 是否是同一条
					activity.poiResult = result;
					List poiItems = activity.poiResult.getPois();
					activity.poiResult.getSearchSuggestionCitys();

					if (poiItems != null && poiItems.size() > 0) {

					}
				}
			}
		}
	}
}
