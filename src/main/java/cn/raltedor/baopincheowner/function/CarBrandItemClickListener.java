/*
 * Bridges a tap in the brand list to a series lookup: the brand at the tapped position is read
 * back from the popup's brand adapter, and its id is passed to the popup's series request.
 */
package cn.raltedor.baopincheowner.function;

import android.view.View;
import android.widget.AdapterView;

import cn.raltedor.baopincheowner.modul.CarBrandModel;

class CarBrandItemClickListener implements AdapterView.OnItemClickListener {

	final CarSeriesPopup popup;
	
	CarBrandItemClickListener(CarSeriesPopup popup) {
		this.popup = popup;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 获取子车系列表
		CarBrandModel brandModel = (CarBrandModel) popup.brandAdapter.getItem(position);
		String brandId = brandModel.getCarBrandId();
		// 根据品牌Id获取汽车子系列表
		popup.requestSeriesByBrand(brandId);
	}
}
