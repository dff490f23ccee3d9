/*
 * Caches the name and district views of one search result row so SearchResultAdapter can rebind it
 * without repeated lookups.
 */
package cn.raltedor.baopincheowner.modul;

import android.widget.TextView;

class SearchResultHolder {
	final SearchResultAdapter adapter;
	
	TextView   nameView;
	TextView   districtView;
	
	SearchResultHolder(SearchResultAdapter adapter){
		this.adapter = adapter;
	}
}
