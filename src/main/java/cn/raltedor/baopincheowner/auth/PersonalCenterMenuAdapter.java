/*
 * Supplies personal-center menu cells to a grid from two parallel arrays: titles and icon resource
 * ids, where index i of each describes cell i. A cell is inflated once, its views are cached in a
 * holder stored in the view's tag, and later calls reuse the holder and only rebind the icon and
 * text.
 */
package cn.raltedor.baopincheowner.auth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltedor.baopincheowner.R;

class PersonalCenterMenuAdapter extends BaseAdapter {

	final PersonalCenterActivity activity;
	private Context context;
	private String[] menuTitles;
	private int[] menuIcons;
	LayoutInflater inflater;

	public PersonalCenterMenuAdapter(PersonalCenterActivity activity,
			Context context, String[] titles, int[] icons) {
		this.activity = activity;
		this.menuTitles = titles;
		this.menuIcons = icons;
		this.context = context;
		this.inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * The item click listener identifies a tapped cell through this; a position outside the titles
	 * array throws.
	 */
	public String getMenuTitle(int position) {
		return menuTitles[position];
	}

	@Override
	public int getCount() {
		// The count follows the titles array alone, so the icons array must be at least as long,
		// or getView fails for the extra positions.
		return menuTitles != null ? menuTitles.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuItemViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_personal_center_button, parent, false);
			holder = new MenuItemViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_button);
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_button_name);
			convertView.setTag(holder);
		} else {
			holder = (MenuItemViewHolder) convertView.getTag();
		}
		holder.icon.setImageResource(menuIcons[position]);
		holder.name.setText(menuTitles[position]);
		return convertView;
	}
}
