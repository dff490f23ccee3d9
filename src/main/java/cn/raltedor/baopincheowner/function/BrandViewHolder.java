/*
 * Holds the name view of a brand row, so CarBrandAdapter can reuse a row without a second lookup.
 */
package cn.raltedor.baopincheowner.function;

import android.widget.TextView;

class BrandViewHolder{
	TextView nameText;
}
