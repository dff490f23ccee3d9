/*
 * Handles the server reply to a grab request for one order row, in the same way as the appointment
 * handler. A 000000 code sets the tapped order's route button status to 1, redraws the list
 * through the adapter's self-reference and shows the grab success toast. Other codes toast the
 * server's msg. Failures and parse errors show warning or error dialogs through the adapter's
 * message helper.
 */
package cn.raltedor.baopincheowner.modul;

import android.util.Log;
import android.widget.Toast;

import cn.raltedor.baopincheowner.R;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class GrabResponseHandler extends JsonHttpResponseHandler {
    final OrderRequestAdapter adapter;
    /**
     * Row index captured at bind time; it selects which OrderModel in adapter.orderList gets the
     * new button status.
     */
    final int position;
    
    
    GrabResponseHandler(OrderRequestAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        // The body is logged only when the server sent one; a null body gets the
        // connection-interrupted warning instead.
        if(errorResponse!=null)
        {
            Log.d(adapter.logTag+"failure", errorResponse.toString());
            adapter.messageHelper.showMessage("","网络请求失败",SweetAlertDialog.WARNING_TYPE);
        }
        else
        {
            adapter.messageHelper.showMessage("","网络连接中断",SweetAlertDialog.WARNING_TYPE);
        }

    }


    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        Log.d(adapter.logTag+"success", String.valueOf(response));

        try
        {
            // A missing code key throws, so the catch shows the parse-error dialog.
            if(response!=null&&response.getString("code").equals("000000"))
            {

                ((OrderModel) adapter.orderList.get(position)).getRoute().setRouteButtonStatus(1);
                adapter.adapter.notifyDataSetChanged();
                Toast.makeText(adapter.context,adapter.context.getString(R.string.string_grab_order_success),Toast.LENGTH_LONG).show();

            }
            else
            {
                // Stays empty when the reply has no msg key, so the toast shows no text.
                String errorMsg="";
                if(response!=null&&response.has("msg"))
                {
                    errorMsg=response.getString("msg");
                }
               Toast.makeText(adapter.context,errorMsg,Toast.LENGTH_LONG).show();
            }
        }
        catch (JSONException e)
        {
            adapter.messageHelper.showMessage("", adapter.context.getString(R.string.string_error_data_analyzing_failed), SweetAlertDialog.ERROR_TYPE);
        }

    }
}
