/*
 * Holds the name view of a series row, so CarSeriesAdapter can reuse a row without a second
 * lookup.
 */
package cn.raltedor.baopincheowner.function;

import android.widget.TextView;

class SeriesViewHolder{
	TextView nameText;
}
