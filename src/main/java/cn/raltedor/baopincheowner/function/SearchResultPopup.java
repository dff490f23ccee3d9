/*
 * A drop-down window that lists search tips. The constructor inflates the list layout and wires up
 * the item listener, and setAdapter swaps in each new tip list. The adapter field is
 * package-visible because the item listener reads tips from it.
 */
package cn.raltedor.baopincheowner.function;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.raltedor.baopincheowner.R;

public class SearchResultPopup extends PopupWindow {

	private View popupView;
	private ListView resultListView;
	private FragmentActivity activity;
	BaseAdapter adapter;

	private AdapterView.OnItemClickListener itemClickListener = new SearchResultItemClickListener(
			this);

	public SearchResultPopup(FragmentActivity activity_) {
		activity = activity_;
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popupView = inflater.inflate(R.layout.popup_list_search_result, null);
		setContentView(popupView);
		resultListView = (ListView) popupView.findViewById(R.id.lv_search_result);
		initPopup();
	}

	private void initPopup() {
		resultListView.setOnItemClickListener(itemClickListener);
		// Spans the full width and is only as tall as its rows.
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(activity.getResources().getDrawable(
				R.color.bg_light_light_gray));
	}

	public void setAdapter(BaseAdapter adapter_) {
		// Stored before the list uses it, so an item tap reads from the same adapter the list is
		// displaying.
		adapter = adapter_;
		resultListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

}
