/*
 * Handles the server's reply to saving one car field from CarInfoDetailActivity. It carries the
 * field position and the JSON that was sent. On code "000000" it closes any open carInfo or series
 * popup and passes both values to saveCarField. Other codes show the server's msg, and network or
 * parse failures show a dialog.
 */
package cn.raltedor.baopincheowner.carverify;

import android.util.Log;

import cn.raltedor.baopincheowner.R;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CarInfoSaveHandler extends JsonHttpResponseHandler {
    final CarInfoDetailActivity activity;
    /**
     * The field index and the submitted values are passed unchanged to saveCarField, and only
     * after the server confirms the save.
     */
    final int position;
    final JSONObject data;
    CarInfoSaveHandler(CarInfoDetailActivity activity,int position,JSONObject data){
        this.activity=activity;
        this.position=position;
        this.data=data;
    }
    @Override
    public void onFailure(int statusCode, Header[] headers,
            String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        // A text body is logged and reported as a server error, and a null body is treated as a
        // lost connection.
        if (responseString!=null) {
            Log.d(activity.logTag+"failure", responseString.toString());
            activity.noticeDialog.show("网络请求失败", activity.getString(R.string.string_error_disconnect_server), SweetAlertDialog.WARNING_TYPE);
        }
        else {
            activity.noticeDialog.show("", "网络连接中断", SweetAlertDialog.WARNING_TYPE);
        }
    }
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
            JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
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
            // A missing code throws JSONException and leads to the parse-error dialog.
            if (response!=null&&response.getString("code").equals("000000")) {
                // Either popup may be null, so both the null check and the showing check are
                // needed before dismissing.
                if (activity.carInfoPopup!=null) {
                    if (activity.carInfoPopup.isShowing()) {
                        activity.carInfoPopup.dismiss();
                    }
                }
                if (activity.seriesPopup!=null) {
                    if (activity.seriesPopup.isShowing()) {
                        activity.seriesPopup.dismiss();
                    }
                }
                // saveCarField is reached only on the success code, so a rejected, failed or
                // unreadable save never calls it.
                activity.saveCarField(position, data);
            }
            else {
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
