/*
 * Caches one order row's child views, so getView looks them up once per inflated layout. getView
 * stores the instance as the row's tag and reuses it when the view is recycled.
 */
package cn.raltedor.baopincheowner.modul;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class OrderViewHolder {
    TextView nickText;
    TextView distanceText;
    TextView startLocationText;
    TextView endLocationText;
    TextView priceText;
    TextView appointText;
    TextView startTimeText;
    ImageView headIcon;
    RelativeLayout routeTimeLayout;
    LinearLayout grabButton;
    final OrderRequestAdapter adapter;
    
    
    OrderViewHolder(OrderRequestAdapter adapter) {
        this.adapter = adapter;
    }
}
