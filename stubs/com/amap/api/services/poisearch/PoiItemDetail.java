// 替身：代替高德搜索SDK的POI详情 com.amap.api.services.poisearch.PoiItemDetail。
// 应用只在监听接口里接收它、不读任何成员。
package com.amap.api.services.poisearch;

/**
 * Has no members, unlike AMap's PoiItemDetail, which carries a POI's details.
 */
public class PoiItemDetail {
}
