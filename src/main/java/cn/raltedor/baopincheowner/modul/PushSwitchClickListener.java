/*
 * One instance serves every route row. It reads the row position from the switch's tag and sends
 * status 0 if the switch is now checked, or 1 if not.
 */
package cn.raltedor.baopincheowner.modul;

import android.util.Log;
import android.view.View;
import android.widget.Switch;

class PushSwitchClickListener implements View.OnClickListener {
    final RouteAdapter adapter;
    
    
    PushSwitchClickListener(RouteAdapter adapter) {
        this.adapter = adapter;
    }


    public void onClick(View v) {
        Switch pushSwitch=(Switch)v;
        int position=(Integer)pushSwitch.getTag();
        Log.d("isPushOn",position+":"+(pushSwitch.isChecked()?"开":"关"));
        adapter.requestPushSwitch(position,pushSwitch.isChecked()?0:1);
    }
}
