/*
 * Handles the JSON reply to a car-info request for CarInfomationActivity. On code "000000" it
 * builds a CarInfoModel from response.carInfo, attaches series and brand models built from
 * response.carSeries and response.carBrand, stores the result in activity.carInfo and calls
 * showAuthStatus. Any other code shows the server's msg, and transport or parse failures show a
 * warning or error in the activity's noticeDialog. CarInfomationClickListener needs the stored
 * carInfo before it opens the verify or detail screens.
 */
package cn.raltedor.baopincheowner.carverify;

import android.util.Log;

import cn.raltedor.baopincheowner.R;
import cn.raltedor.baopincheowner.modul.CarBrandModel;
import cn.raltedor.baopincheowner.modul.CarInfoModel;
import cn.raltedor.baopincheowner.modul.CarSeriesModel;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CarInfoFetchHandler extends JsonHttpResponseHandler {
    final CarInfomationActivity activity;
    CarInfoFetchHandler(CarInfomationActivity activity){
        this.activity=activity;
    }
    @Override
    public void onFailure(int statusCode, Header[] headers,
            String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        // This is the overload for a text body. The body is ignored and the server-disconnect
        // string is shown with a fixed title.
        activity.noticeDialog.show("网络请求失败", activity.getString(R.string.string_error_disconnect_server), SweetAlertDialog.WARNING_TYPE);
    }
    
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
            JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        // A JSON error body is logged and reported as a failed request, while a null body is
        // reported as a dropped connection.
        if (errorResponse!=null) {
            Log.d(activity.logTag+"failure", errorResponse.toString());
            activity.noticeDialog.show("", "网络请求失败", SweetAlertDialog.WARNING_TYPE);
        }
        else {
            activity.noticeDialog.show("", "网络连接中断", SweetAlertDialog.WARNING_TYPE);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        Log.d(activity.logTag+"success", String.valueOf(response));
        try {
            // If "code" is missing, getString throws JSONException, which leads to the parse-error
            // dialog and not to the msg branch.
            if (response!=null&&response.getString("code").equals("000000")) {
                JSONObject carInfoResponse=response.getJSONObject("response");
                JSONObject carseries=new JSONObject();
                JSONObject carBrand=new JSONObject();
                // Series and brand are optional. When either is missing, the empty JSONObject made
                // above is used, so both models are still built.
                try {
                    carseries=carInfoResponse.getJSONObject("carSeries");
                } catch (JSONException e) {
                    //没有车系信息时使用空对象
                }
                try {
                    carBrand=carInfoResponse.getJSONObject("carBrand");
                } catch (JSONException e) {
                    //没有品牌信息时使用空对象
                }
                CarSeriesModel carSeriesModel=new CarSeriesModel(carseries);
                CarBrandModel carBrandModel=new CarBrandModel(carBrand);
                // Unlike series and brand, carInfo is required. If it is missing, getJSONObject
                // throws, the parse-error dialog is shown and activity.carInfo is left unchanged.
                JSONObject carInfoData=carInfoResponse.getJSONObject("carInfo");
                activity.carInfo=new CarInfoModel(carInfoData);
                activity.carInfo.setCarSeries(carSeriesModel);
                activity.carInfo.setCarBrand(carBrandModel);
                activity.showAuthStatus(activity.carInfo);
            }
            else {
                // For a null response or one with no msg field, the warning dialog has an empty
                // message.
                String errorMsg="";
                if (response != null && response.has("msg")) {
                    errorMsg=response.getString("msg");
                }
                activity.noticeDialog.show("", errorMsg, SweetAlertDialog.WARNING_TYPE);
            }
        } 
        catch (JSONException e) {
            activity.noticeDialog.show("", activity.getString(R.string.string_error_data_analyzing_failed), SweetAlertDialog.ERROR_TYPE);
        }

    }
}
