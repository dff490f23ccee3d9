/*
 * Turns a tap in the series list into a car-info update. The tapped series' id and name are packed
 * into a JSON object and passed to the car-detail activity's current instance with update type 3.
 * This sits alongside types 0 to 2, which the input popup sends.
 */
package cn.raltedor.baopincheowner.function;

import android.view.View;
import android.widget.AdapterView;

import cn.raltedor.baopincheowner.carverify.CarInfoDetailActivity;
import cn.raltedor.baopincheowner.modul.CarSeriesModel;

import org.json.JSONException;
import org.json.JSONObject;

class CarSeriesItemClickListener implements AdapterView.OnItemClickListener {

	final CarSeriesPopup popup;
	
	CarSeriesItemClickListener(CarSeriesPopup popup) {
		this.popup = popup;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 当前点击列表的所选车名
		CarSeriesModel seriesModel = (CarSeriesModel) popup.seriesAdapter.getItem(position);
		String carSeriesId = seriesModel.getSeriesId();
		String carSeriesName = seriesModel.getSeriesName();

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("carSeriesId", carSeriesId);
			jsonObject.put("carSeriesName", carSeriesName);
		} catch (JSONException e) {
			// If a JSON put fails, the tap is dropped without updating anything.
			return;
		}
		CarInfoDetailActivity.currentInstance.updateCarInfo(3, jsonObject);
	}
}
