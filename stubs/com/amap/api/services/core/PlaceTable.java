// 替身：代替高德搜索服务端的地点库。读取 com/amap/api/services/places.tsv（名称、区县、纬度、经度），
// 供 Inputtips 按关键字查找、供定位替身找最近的地点作地址。不是高德SDK的成员。
package com.amap.api.services.core;

import com.amap.api.services.help.Tip;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class PlaceTable {

	private static List<Tip> places;

	private PlaceTable() {
	}

	private static synchronized List<Tip> places() {
		if (places == null) {
			List<Tip> list = new ArrayList<Tip>();
			try (BufferedReader in = new BufferedReader(new InputStreamReader(
					PlaceTable.class.getResourceAsStream("/com/amap/api/services/places.tsv"),
					StandardCharsets.UTF_8))) {
				String line;
				while ((line = in.readLine()) != null) {
					String[] f = line.split("\t");
					if (line.startsWith("#") || f.length < 4) {
						continue;
					}
					Tip tip = new Tip();
					tip.setName(f[0]);
					tip.setDistrict(f[1]);
					tip.setPostion(new LatLonPoint(Double.parseDouble(f[2]), Double.parseDouble(f[3])));
					list.add(tip);
				}
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			places = list;
		}
		return places;
	}

	/** 名称或区县含关键字的地点；city 非空时只取该城市的 */
	public static List<Tip> search(String keyword, String city) {
		List<Tip> result = new ArrayList<Tip>();
		if (keyword.length() == 0) {
			return result;
		}
		for (Tip tip : places()) {
			boolean inCity = city == null || city.length() == 0 || tip.getDistrict().contains(city);
			if (inCity && (tip.getName().contains(keyword) || tip.getDistrict().contains(keyword))) {
				result.add(tip);
			}
		}
		return result;
	}

	/** 离坐标最近、且在约 20 公里内的地点（没有时为 null） */
	public static Tip nearest(double lat, double lon) {
		Tip best = null;
		double bestDist = 0.2 * 0.2;
		for (Tip tip : places()) {
			double dLat = tip.getPoint().getLatitude() - lat;
			double dLon = (tip.getPoint().getLongitude() - lon) * Math.cos(Math.toRadians(lat));
			double dist = dLat * dLat + dLon * dLon;
			if (dist < bestDist) {
				bestDist = dist;
				best = tip;
			}
		}
		return best;
	}
}
