/*
 * Handles the server reply to an appointment request made from one row of an OrderRequestAdapter.
 * A reply whose code is 000000 sets that row's route button status to 1, redraws the list through
 * the adapter's self-reference and shows a success toast. Any other code toasts the server's msg
 * text. Network failures and unparsable replies go to the adapter's shared dialog helper instead
 * of a toast.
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

class AppointResponseHandler extends JsonHttpResponseHandler {
    final OrderRequestAdapter adapter;
    /**
     * Index into adapter.orderList, captured when the row was bound; it is read only after a
     * successful reply.
     */
    final int position;
    
    
    AppointResponseHandler(OrderRequestAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        // A non-null error body means the server answered, while null means no JSON came back, so
        // each case gets its own warning text.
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
            // A reply without a code key throws JSONException and ends in the catch below, not in
            // the else branch.
            if(response!=null&&response.getString("code").equals("000000"))
            {

                ((OrderModel) adapter.orderList.get(position)).getRoute().setRouteButtonStatus(1);
                adapter.adapter.notifyDataSetChanged();
                Toast.makeText(adapter.context,adapter.context.getString(R.string.string_appoint_order_success),Toast.LENGTH_LONG).show();

            }
            else
            {
                // With no msg key, the toast text stays empty.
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
