/*
 * Turns the login server reply into dialogs on LoginActivity. On success it passes the reply's
 * response object and the kept password to onLoginSuccess. Any non-success reply clears stored
 * user data before alerting, while transport failures only alert.
 */
package cn.raltedor.baopincheowner.auth;

import android.util.Log;

import cn.raltedor.baopincheowner.R;
import cn.raltedor.baopincheowner.application.Cookies;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the login reply. pwd is kept so it can be handed to onLoginSuccess along with the
 * returned data.
 */
class LoginResponseHandler extends JsonHttpResponseHandler
{
	LoginActivity activity;
	String pwd;

    LoginResponseHandler(LoginActivity activity, String pwd){
		super();
		this.activity=activity;
		this.pwd=pwd;
	}


    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        // A non-null raw body is logged and appended to the alert text; a null body means no reply
        // arrived and gets the connection-lost alert.
        if (responseString != null) {
            Log.d("http_loginfailure", responseString.toString());
            activity.showDialog("", "网络请求失败" + responseString, SweetAlertDialog.WARNING_TYPE);
        } else {
            activity.showDialog("", "网络连接中断", SweetAlertDialog.WARNING_TYPE);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        // A JSON error body is logged but not shown; null gets the connection-lost alert.
        if (errorResponse != null) {
            Log.d("http_loginfailure", errorResponse.toString());
            activity.showDialog("", "网络请求失败", SweetAlertDialog.WARNING_TYPE);
        } else {
            activity.showDialog("", "网络连接中断", SweetAlertDialog.WARNING_TYPE);
        }
    }

    @Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response)
	{
        super.onSuccess(statusCode, headers, response);
		Log.d("http_loginsuccess", String.valueOf(response));
		try
		{
			// Success needs a non-null reply whose code is exactly "000000"; a missing code key
			// throws JSONException and lands in the catch.
			if(response!=null&&response.getString("code").equals("000000"))
			{
                // The success dialog is shown first; if the response key is then missing, the
                // catch also shows the parse error alert and onLoginSuccess is skipped.
                activity.showDialog(activity.getString(R.string.string_login_success), "", SweetAlertDialog.SUCCESS_TYPE);
				JSONObject data=response.getJSONObject("response");
				activity.onLoginSuccess(data,pwd);
			}
			else
			{
                // Runs for every non-success reply, including a null one.
                Cookies.clearUserData();
				// With no reply or no msg key the alert text is empty.
				String tip=response!=null&&response.has("msg")?response.getString("msg"):"";
                activity.showDialog("", tip, SweetAlertDialog.WARNING_TYPE);
			}
		}
		catch (JSONException e)
		{
			activity.showDialog("", activity.getString(R.string.string_error_data_analyzing_failed), SweetAlertDialog.ERROR_TYPE);
		}
	}
}
