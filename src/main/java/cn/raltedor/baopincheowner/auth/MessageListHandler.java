/*
 * Parses one page of messages from the list reply and hands it to the adapter, using the
 * activity's pageNum at reply time. Every outcome (failure, non-success code, parse error or
 * success) ends with finishRefresh. Alerts go through the activity's dialogHelper, and logs are
 * tagged with activity.tag.
 */
package cn.raltedor.baopincheowner.auth;

import android.util.Log;

import cn.raltedor.baopincheowner.R;
import cn.raltedor.baopincheowner.modul.ModelChildMessage;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MessageListHandler extends JsonHttpResponseHandler {
    MessageActivity activity;
    MessageListHandler(MessageActivity activity){
        this.activity=activity;
    }
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        // A non-null body is logged and appended to the alert; null means no reply and gets the
        // connection-lost text.
        if (responseString != null) {
            Log.d(activity.tag + "failure", responseString.toString());
            activity.dialogHelper.show("", "网络请求失败" + responseString, SweetAlertDialog.WARNING_TYPE);
        } else {
            activity.dialogHelper.show("", "网络连接中断", SweetAlertDialog.WARNING_TYPE);
        }
        activity.finishRefresh();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        // A JSON error body is logged only, not shown in the alert.
        if (errorResponse != null) {
            Log.d(activity.tag + "failure", errorResponse.toString());
            activity.dialogHelper.show("", "网络请求失败", SweetAlertDialog.WARNING_TYPE);
        } else {
            activity.dialogHelper.show("", "网络连接中断", SweetAlertDialog.WARNING_TYPE);
        }
        activity.finishRefresh();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        Log.d(activity.tag + "success", String.valueOf(response));
        try {
            // A missing code, response or list key throws JSONException and shows the parse error
            // alert instead.
            if(response!=null&&response.getString("code").equals("000000"))
            {
                JSONObject data = response.getJSONObject("response");
                JSONArray jsonArray = data.getJSONArray("list");
                ArrayList<ModelChildMessage> messages = new ArrayList<>();
                // An empty page 1 clears the rows; an empty later page adds none.
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // A bad element throws mid-loop, and the rows already built are dropped
                        // because updateMessages is not reached.
                        messages.add(new ModelChildMessage(jsonArray.getJSONObject(i)));
                    }
                    // pageNum decides replace (1) or append, so it must still hold the requested
                    // page when the reply arrives.
                    activity.adapter.updateMessages(messages,activity.pageNum);
                }
            }
            else {
                // No reply or no msg key gives an empty alert.
                String tip=response!=null&&response.has("msg")?response.getString("msg"):"";
                activity.dialogHelper.show("", tip, SweetAlertDialog.WARNING_TYPE);
            }
        } catch (JSONException e) {
            activity.dialogHelper.show("", activity.getString(R.string.string_error_data_analyzing_failed), SweetAlertDialog.ERROR_TYPE);
        }
        // Outside the try and catch, so it runs after every success-path result.
        activity.finishRefresh();
    }
}
