/*
 * Caches the three text views of one wallet history row so getView can skip repeated findViewById
 * lookups on recycled rows.
 */
package cn.raltedor.baopincheowner.modul;

import android.widget.TextView;

class IncomeHistoryHolder {
	final IncomeHistoryAdapter adapter;

	TextView titleView;
	TextView timeView;
	TextView amountView;

	IncomeHistoryHolder(IncomeHistoryAdapter adapter) {
		this.adapter = adapter;
	}
}
