// 替身：代替高德搜索SDK的输入提示 com.amap.api.services.help.Inputtips（只含应用调用的成员）。
// 在 stubs 自带的地点表里按关键字查找，结果像SDK一样异步回到主线程，rCode 0 表示成功。
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceTable;

import java.util.List;

public class Inputtips {

	public interface InputtipsListener {
		void onGetInputtips(List<Tip> list, int rCode);
	}

	private final InputtipsListener listener;

	public Inputtips(Context context, InputtipsListener listener) {
		this.listener = listener;
	}

	/**
	 * This stub searches the bundled place table on the calling thread and only posts the
	 * callback. AMap's Inputtips queries its online service instead.
	 */
	public void requestInputtips(String keyword, String city) {
		final List<Tip> result = PlaceTable.search(keyword, city);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onGetInputtips(result, 0);
			}
		});
	}
}
