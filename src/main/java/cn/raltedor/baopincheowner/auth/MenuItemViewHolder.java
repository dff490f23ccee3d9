/*
 * Caches a menu cell's icon and label views so a recycled row skips the view lookups.
 */
package cn.raltedor.baopincheowner.auth;

import android.widget.ImageView;
import android.widget.TextView;

class MenuItemViewHolder {

	final PersonalCenterMenuAdapter adapter;

	ImageView icon;
	TextView name;

	MenuItemViewHolder(PersonalCenterMenuAdapter adapter) {
		this.adapter = adapter;
	}
}
