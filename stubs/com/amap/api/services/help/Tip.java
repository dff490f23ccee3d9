// 替身：代替高德搜索SDK的输入提示条目 com.amap.api.services.help.Tip（只含应用调用的成员）。
// 以 Intent extra 传递，所以是 Parcelable。
package com.amap.api.services.help;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

public class Tip implements Parcelable {

	private String name;
	private String district;
	private LatLonPoint point;

	public Tip() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public LatLonPoint getPoint() {
		return point;
	}

	public void setPostion(LatLonPoint point) {
		this.point = point;
	}

	@Override
	public String toString() {
		return "Tip[" + name + ", " + district + ", "
				+ (point == null ? "-" : point.getLatitude() + "," + point.getLongitude()) + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only name, district and point are parcelled here; AMap's Tip also carries fields such as
		// its POI id and address.
		dest.writeString(name);
		dest.writeString(district);
		dest.writeInt(point == null ? 0 : 1);
		if (point != null) {
			dest.writeDouble(point.getLatitude());
			dest.writeDouble(point.getLongitude());
		}
	}

	public static final Creator<Tip> CREATOR = new Creator<Tip>() {
		@Override
		public Tip createFromParcel(Parcel source) {
			Tip tip = new Tip();
			tip.name = source.readString();
			tip.district = source.readString();
			if (source.readInt() == 1) {
				tip.point = new LatLonPoint(source.readDouble(), source.readDouble());
			}
			return tip;
		}

		@Override
		public Tip[] newArray(int size) {
			return new Tip[size];
		}
	};
}
