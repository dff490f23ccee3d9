/*
 * On each text change that inserts characters, sends the trimmed text as an input-tips query, and
 * a SearchTipsResultListener routes the returned tips back to the search activity. Pure deletions,
 * where count is 0, send nothing.
 */
package cn.raltedor.baopincheowner.function;

import android.text.Editable;
import android.text.TextWatcher;

import com.amap.api.services.help.Inputtips;

class SearchInputWatcher implements TextWatcher {

	final SearchLocationServerActivity activity;

	SearchInputWatcher(SearchLocationServerActivity activity_) {
		activity = activity_;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (0 != count) {
			String newText = s.toString().trim();
			Inputtips inputTips = new Inputtips(activity,
					new SearchTipsResultListener(this));
			try {
				inputTips.requestInputtips(newText, "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
