/*
 * Backs the list of the owner's routes, each row showing start and end, a time or weekday line,
 * and a push switch. Every switch shares one PushSwitchClickListener, which finds the row through
 * the switch's tag and calls requestPushSwitch. That method posts a signed form, and
 * PushResponseHandler stores the new status in the route. setRoutes fills the list and leaves
 * redrawing to the caller.
 */
package cn.raltedor.baopincheowner.modul;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Switch;
import android.widget.TextView;

import cn.raltedor.baopincheowner.R;
import cn.raltedor.baopincheowner.application.BaoPinCheOwnerApplication;
import cn.raltedor.baopincheowner.core.ServerUrl.ServerUrlcConstants;
import cn.raltedor.baopincheowner.core.http.HttpHelper;
import cn.raltedor.baopincheowner.core.security.AppHelper;
import cn.raltedor.baopincheowner.core.ui.MessageDialogHelper;
import cn.raltedor.baopincheowner.sign.SignUtil;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;

public class RouteAdapter extends BaseAdapter {
    /**
     * Raw list of RouteModel entries, read by position in getView, requestPushSwitch and
     * PushResponseHandler.
     */
    ArrayList routes;
    Context context;

    private LayoutInflater inflater;
    String logTag = "route_adapter";
    /**
     * Shared by all rows, so it depends on getView setting the position tag on each switch.
     */
    private View.OnClickListener pushListener = new PushSwitchClickListener(this);
    /**
     * Built from the application context, not from the context passed to the constructor.
     */
    private MessageDialogHelper messageHelper =new MessageDialogHelper(BaoPinCheOwnerApplication.getContext());
    public RouteAdapter(Context context) {
        this.context = context;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        routes = new ArrayList();
    }

    /**
     * Maps the day digits: 1 to 日 and 2 through 7 to 一 through 六. Any other string, including an
     * empty one, returns null.
     */
    private String toChineseWeekday(String weekStr) {
        String weekString = null;
        if (weekStr.equals("2")) {
            weekString = "一";
        } else if (weekStr.equals("3")) {
            weekString = "二";
        } else if (weekStr.equals("4")) {
            weekString = "三";
        } else if (weekStr.equals("5")) {
            weekString = "四";
        } else if (weekStr.equals("6")) {
            weekString = "五";
        } else if (weekStr.equals("7")) {
            weekString = "六";
        } else if (weekStr.equals("1")) {
            weekString = "日";
        } else {
            weekString = null;
        }
        return weekString;
    }

    //推送开关切换请求
    void requestPushSwitch(int position, final int isOpenPush)
    {

        // The signed keys are the line id, the requested status, the secret id and the timestamp.
        // The signature is computed over this map and added to params as an extra field.
        HashMap hashMap = new HashMap();
        hashMap.put("lineId", ((RouteModel)routes.get(position)).getRouteId());
        hashMap.put("isPush", Integer.toString(isOpenPush));
        hashMap.put("secretId", ServerUrlcConstants.getAndroidSecretId());
        hashMap.put("timeStamp", Long.toString(System.currentTimeMillis()));

        RequestParams params = new RequestParams(hashMap);

        try
         {
            params.put("signature", SignUtil.signRequest(ServerUrlcConstants.getPushSwitchUrl(),hashMap));
            HttpHelper.post(ServerUrlcConstants.getPushSwitchUrl(),params, new PushResponseHandler(this,isOpenPush,position));
        }
        catch (Exception e)
        {
            // Signing or posting errors land here. A dialog that is already showing is closed
            // first, so the error dialog is the one the user sees.
            if (this.messageHelper.getDialog().isShowing()) {
                this.messageHelper.getDialog().dismiss();
            }
            this.messageHelper.showMessage("", this.context.getString(R.string.string_error_net_request_failed), SweetAlertDialog.ERROR_TYPE);
        }

    }


    /**
     * A flag of 1 replaces the routes, even with an empty list; any other value appends. An empty
     * list to append leaves the current routes unchanged.
     */
    public void setRoutes(ArrayList<RouteModel> rout, int flag) {
        if (rout != null && (rout.size() > 0 || flag == 1)) {
            if (flag == 1) {
                this.routes.clear();
            }

            for (int index = 0; index < rout.size(); ++index) {
                this.routes.add(rout.get(index));
            }

        } else if (rout != null) {
            // The caller's empty list is emptied as well; the adapter's routes stay as they were.
            rout.clear();
        }

    }

    public int getCount() {
        return this.routes.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        RouteViewHolder holder;
        // Reuses the tagged holder; a view without one is inflated fresh.
        if (convertView != null && convertView.getTag() != null) {
            holder = (RouteViewHolder) convertView.getTag();
        } else {
            holder = new RouteViewHolder(this);
            convertView = this.inflater.inflate(R.layout.item_route, parent, false);
            holder.startLocationText = (TextView) convertView.findViewById(R.id.tv_route_start_location);
            holder.endLocationText = (TextView) convertView.findViewById(R.id.tv_route_end_location);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_route_time);
            holder.pushSwitch = (Switch) convertView.findViewById(R.id.switch_route_push);
            convertView.setTag(holder);
        }

        RouteModel routeModel=(RouteModel)this.routes.get(position);
        String startLocation=routeModel.getStartAddress();
        String endLocation=routeModel.getEndAddress();
        int weekDay=routeModel.getRouteWorkType();
        int isPush=routeModel.getIspush();
        long time=routeModel.getStartTime();

        holder.startLocationText.setText(startLocation);
        holder.endLocationText.setText(endLocation);
        // Push status 0 shows as checked and any other value as unchecked, matching the
        // 0-for-checked value PushSwitchClickListener sends.
        if(isPush==0)
        {
            holder.pushSwitch.setChecked(true);
        }
        else
        {
            holder.pushSwitch.setChecked(false);
        }
        // The tag is set again on every bind because a recycled switch still carries the position
        // of the row it last showed.
        holder.pushSwitch.setTag(position);
        holder.pushSwitch.setOnClickListener(pushListener);
        // Work type 0 shows the listed weekdays; any other value shows the formatted start time.
        if(weekDay==0)
        {
            String weekDayStr=routeModel.getWeekday();
            // A route without the workingdays key has a null weekday, read as no days.
            String[] weekArray = (weekDayStr==null ? "" : weekDayStr).split(",");
            String routeWeekday = "";
            // Each day gets a trailing separator, so 1,2 builds 日、一、 at this point.
            for (int j = 0; j < weekArray.length; j++) {
                routeWeekday = routeWeekday + toChineseWeekday(weekArray[j]) + "、";
            }
            // Drops the final separator, leaving 日、一 in that example, which is shown as 周：日、一.
            routeWeekday = routeWeekday.substring(0, routeWeekday.length() - 1);
            holder.timeText.setText("周："+routeWeekday);

        }
        else
        {
            holder.timeText.setText(AppHelper.formatTime(time));
        }
        return convertView;
    }
}
