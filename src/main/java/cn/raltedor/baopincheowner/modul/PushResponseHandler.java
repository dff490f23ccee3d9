/*
 * Handles the reply to a push on/off request for one row of a RouteAdapter. On a 000000 code it
 * writes the requested status into that RouteModel and toasts a message chosen by that status.
 * Other codes toast the server's msg, and failures or parse errors toast fixed resource strings.
 * It does not redraw the list, since the tapped switch already shows its new state.
 */
package cn.raltedor.baopincheowner.modul;

import android.util.Log;
import android.widget.Toast;

import cn.raltedor.baopincheowner.R;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class PushResponseHandler extends JsonHttpResponseHandler {
    final RouteAdapter adapter;
    /**
     * Status sent with the request: 0 when the switch was checked, 1 otherwise. It is stored into
     * the model only on success.
     */
    final int pushStatus;
    final int position;
    
    
    PushResponseHandler(RouteAdapter adapter, int pushStatus, int position) {
        this.adapter = adapter;
        this.pushStatus = pushStatus;
        this.position = position;
    }


    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        if(errorResponse!=null)
        {
            Log.d(adapter.logTag+"failure", errorResponse.toString());
        }
        // This toast appears whether or not an error body arrived; the body is only logged. The
        // model keeps its old status, and getView sets the switch from it on the next bind.
        Toast.makeText(adapter.context,adapter.context.getString(R.string.string_check_connection),Toast.LENGTH_LONG).show();
    }


    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        Log.d(adapter.logTag+"success", String.valueOf(response));

        try
        {
            if(response!=null&&response.getString("code").equals("000000"))
            {
               // Status 0 picks the open-push success text, and any other status the close-push
               // text.
               String tips= pushStatus==0?adapter.context.getString(R.string.string_route_open_push_success):adapter.context.getString(R.string.string_route_close_push_success);
                ((RouteModel) adapter.routes.get(position)).setIspush(pushStatus);
                Toast.makeText(adapter.context,tips,Toast.LENGTH_LONG).show();

            }
            else
            {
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
            Toast.makeText(adapter.context,adapter.context.getString(R.string.string_error_data_analyzing_failed),Toast.LENGTH_LONG).show();
        }

    }
}
