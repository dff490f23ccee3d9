/*
 * Turns a tap on a search result row into a returned location: it reads the Tip at that position
 * from the popup's current adapter and passes it to the activity obtained from getInstance.
 */
package cn.raltedor.baopincheowner.function;

import android.view.View;
import android.widget.AdapterView;

import com.amap.api.services.help.Tip;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {

	final SearchResultPopup popup;

	SearchResultItemClickListener(SearchResultPopup popup_) {
		popup = popup_;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Tip tip = (Tip) popup.adapter.getItem(position);
		SearchLocationServerActivity instance = SearchLocationServerActivity
				.getInstance();
		instance.returnLocationTip(tip);
	}

}
