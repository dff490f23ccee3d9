/*
 * Backs a list of order requests, each an OrderModel holding a route and a user. getView binds
 * each row and attaches a GrabButtonClickListener, which calls requestGrabLine or requestAppoint.
 * Each request builds a signed form, posts it through HttpHelper and hands the reply to
 * GrabResponseHandler or AppointResponseHandler. Those handlers use this adapter's package fields
 * to update the tapped order and redraw the list. setOrders fills the list but leaves redrawing to
 * the caller.
 */
package cn.raltedor.baopincheowner.modul;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raltedor.baopincheowner.R;
import cn.raltedor.baopincheowner.core.ServerUrl.ServerUrlcConstants;
import cn.raltedor.baopincheowner.core.http.HttpHelper;
import cn.raltedor.baopincheowner.core.security.AppHelper;
import cn.raltedor.baopincheowner.core.ui.MessageDialogHelper;
import cn.raltedor.baopincheowner.sign.SignUtil;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderRequestAdapter extends BaseAdapter {
    /**
     * Raw list of OrderModel entries. getView and the response handlers cast each element, so any
     * other type stored here fails when it is bound.
     */
    ArrayList orderList;
    Context context;
    private LayoutInflater inflater;
    /**
     * Shared with both response handlers for their warning and error dialogs.
     */
    MessageDialogHelper messageHelper;
    /**
     * Set to this adapter in the constructor; the response handlers call notifyDataSetChanged
     * through it.
     */
    OrderRequestAdapter adapter;
    String logTag="adapter_orderrequest";

    public OrderRequestAdapter(Context context)
    {
        messageHelper=new MessageDialogHelper(context);
        inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context=context;
        orderList=new ArrayList();
        adapter=this;
    }

    //抢单请求
    final void requestGrabLine(String uuid,String lineId,int position)
    {

        HashMap hashMap=new HashMap();
        hashMap.put("ownerId",uuid);
        hashMap.put("lid",lineId);
        hashMap.put("secretId", ServerUrlcConstants.getAndroidSecretId());
        // A fresh millisecond timestamp goes into the signed map on every request.
        hashMap.put("timeStamp",Long.toString(System.currentTimeMillis()));
        RequestParams params=new RequestParams(hashMap);
        // The signature is computed over hashMap, which never holds the signature itself. Because
        // params was built from the same map, the signed keys match the sent keys, and the
        // signature travels as one extra field.
        params.put("signature", SignUtil.signRequest(ServerUrlcConstants.getGrabLineUrl(),hashMap));
        HttpHelper.post(ServerUrlcConstants.getGrabLineUrl(),params,new GrabResponseHandler(this,position));
    }

    //预约请求
    final void requestAppoint(String ownerId,String passengerId,String orderId,int position)
    {

        // Same signed-form steps as requestGrabLine with different keys: the route id goes out as
        // appointid and the row's user id as the passenger id.
        HashMap hashMap=new HashMap();
        hashMap.put("ownerid", ownerId);
        hashMap.put("appointid", orderId);
        hashMap.put("passenerid", passengerId);
        hashMap.put("secretId", ServerUrlcConstants.getAndroidSecretId());
        hashMap.put("timeStamp",Long.toString(System.currentTimeMillis()));
        RequestParams params=new RequestParams(hashMap);
        params.put("signature", SignUtil.signRequest(ServerUrlcConstants.getCarOwnerAppointUrl(),hashMap));
        HttpHelper.post(ServerUrlcConstants.getCarOwnerAppointUrl(),params,new AppointResponseHandler(this,position));
    }
    /**
     * A pageNum of 1 replaces the list, as for a first page. Any other value appends. Null entries
     * are skipped. This method does not call notifyDataSetChanged.
     */
    public void setOrders(ArrayList<OrderModel> orders, int pageNum)
    {

        // Recreates the list if it was nulled, so the clear and add below and getCount keep
        // working.
        if (orderList==null)
        {
            orderList=new ArrayList();
        }
        if (pageNum == 1)
        {
            orderList.clear();
        }
        for(int index = 0;index<orders.size();index++)
        {
            if(orders.get(index)!=null)
            {
                orderList.add(orders.get(index));
            }
        }
    }

    @Override
    public int getCount() {
        // Follows orderList directly, so rows added by setOrders appear only after the caller
        // notifies.
        return orderList.size();
    }

    @Override
    public Object getItem(int position) {
        // getView reads orderList by position and does not use this method.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position,View convertView,ViewGroup parent) {
        OrderViewHolder holder;
        // A recycled view without a holder tag is treated like no view at all and is inflated
        // fresh.
        if(convertView==null||convertView.getTag()==null)
        {
            holder=new OrderViewHolder(this);
            convertView=inflater.inflate(R.layout.item_order_request,parent,false);
            holder.headIcon=(ImageView)convertView.findViewById(R.id.iv_head_icon);
            holder.nickText=(TextView)convertView.findViewById(R.id.tv_nick);
            holder.distanceText=(TextView)convertView.findViewById(R.id.tv_distance);
            holder.startLocationText=(TextView)convertView.findViewById(R.id.tv_rout_start_location);
            holder.endLocationText=(TextView)convertView.findViewById(R.id.tv_rout_end_location);
            holder.priceText=(TextView)convertView.findViewById(R.id.tv_price);
            holder.appointText=(TextView)convertView.findViewById(R.id.tv_grab_appoint);
            holder.startTimeText=(TextView)convertView.findViewById(R.id.tv_route_start_time);
            holder.routeTimeLayout=(RelativeLayout)convertView.findViewById(R.id.rl_route_time);
            holder.grabButton=(LinearLayout)convertView.findViewById(R.id.ll_grab_appoint_button);
            convertView.setTag(holder);
        }
        else
        {
            holder=(OrderViewHolder)convertView.getTag();
        }
        OrderModel orderModel=(OrderModel) orderList.get(position);
        RouteModel route=orderModel.getRoute();
        UserModel user=orderModel.getmUserModel();
        // An empty nickname, or the literal text null, falls back to the mobile number.
        if(user.getNickName().length()>0&&!user.getNickName().equals("null"))
        {
            holder.nickText.setText(user.getNickName());
        }
        else
        {
            holder.nickText.setText(user.getMobile());
        }
        String startAddress=route.getStartAddress();
        String endAddress=route.getEndAddress();
        double price=route.getPrice();
        int routeType=route.getRouteType();
        double distance=route.getBetweenDistance();
        // Appends Double.toString plus km, so a distance of 3.5 shows the distance label followed
        // by 3.5km.
        holder.distanceText.setText(context.getString(R.string.string_distance)+Double.toString(distance)+"km");
        // Only route types 0 and 1 set the label, the button colour and the time row; any other
        // type keeps whatever a recycled view last showed.
        if(routeType==0)
        {
            holder.routeTimeLayout.setVisibility(View.GONE);
            holder.appointText.setText(context.getString(R.string.string_order_grab));
           holder.grabButton.setBackgroundResource(R.drawable.shape_solidyellow_top_bottom_right_round);
        }
        else if(routeType==1)
        {
            long time=route.getStartTime();

            holder.routeTimeLayout.setVisibility(View.VISIBLE);
            holder.startTimeText.setText(AppHelper.formatTime(time));
            holder.grabButton.setBackgroundResource(R.drawable.shape_solidblue_top_bottom_right_round);
            holder.appointText.setText(context.getString(R.string.string_order_appoint));

        }
        // A grabbed or appointed route keeps its label and time, with a gray button.
        if(route.getLineIsBeGrabedOrAppointed()==1)
        {
            holder.grabButton.setBackgroundResource(R.drawable.shape_solidgray_top_bottom_rightround);
        }
        holder.startLocationText.setText(startAddress);
        holder.endLocationText.setText(endAddress);
        holder.priceText.setText(Double.toString(price));
        String routeId=route.getRouteId();
        String passengerId=user.getUserId();
        
        // A new listener on each bind captures this row's position, route type and ids, so a
        // recycled view never acts for the row it showed before.
        holder.grabButton.setOnClickListener(new GrabButtonClickListener(this,routeType,routeId,position,passengerId));
        return convertView;
    }

}
