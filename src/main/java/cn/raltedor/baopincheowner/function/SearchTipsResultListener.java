/*
 * Receives input-tips results: a code of 0 sends the tip list to the search activity's popup, and
 * any other code is only logged.
 */
package cn.raltedor.baopincheowner.function;

import android.util.Log;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;

import java.util.List;

//输入提示搜索后的监听
class SearchTipsResultListener implements Inputtips.InputtipsListener {

	final SearchInputWatcher watcher;

	SearchTipsResultListener(SearchInputWatcher watcher_) {
		watcher = watcher_;
	}

	@Override
	public void onGetInputtips(List<Tip> list, int rCode) {
		if (rCode == 0) {
			watcher.activity.showResultList(list);

		} else {
			Log.d("search_onTextChange", Integer.toString(rCode));
		}
	}

}
