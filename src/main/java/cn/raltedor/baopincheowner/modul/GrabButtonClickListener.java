/*
 * Sends a tap on an order row's button to the grab request for route type 0 or to the appointment
 * request for type 1; other types do nothing. The owner id is read from Cookies at tap time, not
 * stored in a field.
 */
package cn.raltedor.baopincheowner.modul;

import android.view.View;

import cn.raltedor.baopincheowner.application.Cookies;

class GrabButtonClickListener implements View.OnClickListener {
    final OrderRequestAdapter adapter;
    final int routeType;
    final String routeId;
    final int position;
    final String userId;
    
    
    GrabButtonClickListener(OrderRequestAdapter adapter, int routeType, String routeId, int position, String userId) {
        this.adapter = adapter;
        this.routeType = routeType;
        this.routeId = routeId;
        this.position = position;
        this.userId = userId;
    }


    public void onClick(View v) {
        if(routeType==0)
        {
            adapter.requestGrabLine(Cookies.getUid(),routeId,position);
        }
        else if(routeType==1)
        {
            adapter.requestAppoint(Cookies.getUid(),userId,routeId,position);
        }
    }
}
