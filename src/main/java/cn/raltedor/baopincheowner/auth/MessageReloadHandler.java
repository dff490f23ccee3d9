/*
 * Reloads the message list after a reply: on a success code it resets pageNum to 1 and requests
 * page 1 with 20 items, so the page-1 rule in updateMessages replaces every row. Other codes and
 * parse errors only alert.
 */
package cn.raltedor.baopincheowner.auth;

import android.util.Log;

import cn.raltedor.baopincheowner.R;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class MessageReloadHandler extends JsonHttpResponseHandler {
    MessageActivity activity;
    MessageReloadHandler(MessageActivity activity){
        this.activity=activity;
    }
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        // Same failure alerts as the list handler; neither failure overload here calls
        // finishRefresh.
        if (responseString != null) {
            Log.d(activity.tag + "failure", responseString.toString());
            activity.dialogHelper.show("", "网络请求失败" + responseString, SweetAlertDialog.WARNING_TYPE);
        } else {
            activity.dialogHelper.show("", "网络连接中断", SweetAlertDialog.WARNING_TYPE);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        if (errorResponse != null) {
            Log.d(activity.tag + "failure", errorResponse.toString());
            activity.dialogHelper.show("", "网络请求失败", SweetAlertDialog.WARNING_TYPE);
        } else {
            activity.dialogHelper.show("", "网络连接中断", SweetAlertDialog.WARNING_TYPE);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        Log.d(activity.tag + "success", String.valueOf(response));
        try {
            if(response!=null&&response.getString("code").equals("000000"))
            {
                // pageNum is set before loadMessages because the list handler reads it when the
                // page arrives to choose replace over append.
                activity.pageNum=1;
                activity.loadMessages(activity.pageNum, 20);
            }
            else {
                // No reply or no msg key shows an empty alert.
                String tip=response!=null&&response.has("msg")?response.getString("msg"):"";
                activity.dialogHelper.show("", tip, SweetAlertDialog.WARNING_TYPE);
            }
        } catch (JSONException e) {
            activity.dialogHelper.show("", activity.getString(R.string.string_error_data_analyzing_failed), SweetAlertDialog.ERROR_TYPE);
        }
        // Runs after success, non-success and parse error alike.
        activity.finishRefresh();
    }
}
