/*
 * Caches the views of one order row so OrderAdapter.getView can rebind a recycled row, stored as
 * its tag, without looking its views up again.
 */
package cn.raltedor.baopincheowner.modul;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class OrderHolder {
	final OrderAdapter adapter;
	
	TextView ownerNameView;
	ImageView verifyView;
	Button appraiseButton;
	LinearLayout appraiseLayout;
	TextView statusView;
	ImageButton callButton;
	TextView priceView;
	TextView startLocationView;
	TextView endLocationView;
	TextView timeView;	
	
	OrderHolder(OrderAdapter adapter){
		this.adapter = adapter;
	}
}
