/*
 * Caches one row's read icon, title, time and checkbox views, stored as the row's tag so getView
 * skips repeated lookups.
 */
package cn.raltedor.baopincheowner.auth;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class MessageViewHolder
{
    MessageListAdapter adapter;
	ImageView readIcon;
	TextView titleView;
	TextView timeView;
	CheckBox checkBox;
    MessageViewHolder(MessageListAdapter adapter){
        this.adapter=adapter;
    }
}
