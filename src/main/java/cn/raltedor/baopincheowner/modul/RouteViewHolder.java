/*
 * Holds one route row's child views; getView stores it as the row's tag so a recycled row skips
 * the lookups.
 */
package cn.raltedor.baopincheowner.modul;

import android.widget.Switch;
import android.widget.TextView;

class RouteViewHolder {
    TextView startLocationText;
    TextView endLocationText;
    TextView timeText;
    Switch pushSwitch;
    final RouteAdapter adapter;
    
    
    RouteViewHolder(RouteAdapter adapter) {
        this.adapter = adapter;
    }
}
