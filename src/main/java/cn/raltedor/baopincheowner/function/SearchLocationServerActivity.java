/*
 * Lets the user pick a place by typing. Text changes send input-tips queries, and the returned tip
 * lists arrive at showResultList, which shows them in a drop-down popup under the title bar.
 * Tapping a tip reaches returnLocationTip through the static instance, which closes the popup and
 * finishes with RESULT_OK and the tip in the locationTip extra. The three radio buttons behave as
 * one exclusive group because each click unchecks the others.
 */
package cn.raltedor.baopincheowner.function;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raltedor.baopincheowner.R;
import cn.raltedor.baopincheowner.modul.SearchResultAdapter;

import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.List;

public class SearchLocationServerActivity extends FragmentActivity {

	private SearchResultPopup resultPopup;

	private RelativeLayout titleLayout;
	public EditText searchInput;

	private RadioButton radioType1, radioType2, radioType3;

	private SearchResultAdapter resultAdapter;

	PoiSearch.Query query;// Poi查询条件类
	PoiResult poiResult; // poi返回的结果

	/**
	 * Set in onCreate so that the popup's item listener, which holds only the popup, can reach
	 * this activity; it always refers to the most recently created instance.
	 */
	public static SearchLocationServerActivity instance;

	public static SearchLocationServerActivity getInstance() {
		return instance;
	}

	private TextWatcher textWatcher = new SearchInputWatcher(this);

	private View.OnClickListener clickListener = new SearchLocationClickListener(
			this);

	/**
	 * Unchecks the two type buttons other than the one clicked; an id that is not a type button,
	 * such as the back view, changes nothing.
	 */
	void resetRadioButtons(int buttonId) {
		switch (buttonId) {
		case R.id.rb_search_type_1:
			radioType2.setChecked(false);
			radioType3.setChecked(false);
			break;
		case R.id.rb_search_type_2:
			radioType1.setChecked(false);
			radioType3.setChecked(false);
			break;
		case R.id.rb_search_type_3:
			radioType1.setChecked(false);
			radioType2.setChecked(false);
			break;
		default:
			break;
		}
	}

	private int searchType = 0;

	/**
	 * A new adapter is built for every tip list. An open popup just switches to it; otherwise a
	 * fresh popup is created and shown under the title bar.
	 */
	void showResultList(List<Tip> list) {
		resultAdapter = new SearchResultAdapter(this, list);
		if (resultPopup != null && resultPopup.isShowing()) {
			resultPopup.setAdapter(resultAdapter);
		} else {

			resultPopup = new SearchResultPopup(this);
			// INPUT_METHOD_NEEDED lets the soft keyboard stay usable while the popup is showing,
			// so the user can keep typing.
			resultPopup
					.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			resultPopup.setAdapter(resultAdapter);
			resultPopup.showAsDropDown(titleLayout);

		}
	}

	public void returnLocationTip(Tip tip) {
		// A null tip is ignored and the screen stays open.
		if (tip != null) {
			Intent data = new Intent();
			data.putExtra("locationTip", tip);
			Log.d("search_activity", tip.toString());
			if (resultPopup.isShowing()) {
				resultPopup.dismiss();
			}
			this.setResult(Activity.RESULT_OK, data);
			finish();
		}
	}

	private PoiSearch.OnPoiSearchListener poiSearchListener = new PoiSearchResultListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_location_server);
		instance = SearchLocationServerActivity.this;
		titleLayout = (RelativeLayout) findViewById(R.id.include_title_search);
		searchInput = (EditText) findViewById(R.id.et_title_search);

		String locationType = this.getIntent().getStringExtra("locationType");
		// The locationType extra must be present, since equals is called on it; any value other
		// than startLocation gets the where-to hint.
		if (locationType.equals("startLocation")) {
			searchInput
					.setHint(getString(R.string.string_title_search_hint_where_from));

		} else {
			searchInput
					.setHint(getString(R.string.string_title_search_hint_where_to_go));
		}

		searchInput.addTextChangedListener(textWatcher);

		TextView back = (TextView) findViewById(R.id.tv_left);
		back.setOnClickListener(clickListener);

		radioType1 = (RadioButton) findViewById(R.id.rb_search_type_1);
		radioType2 = (RadioButton) findViewById(R.id.rb_search_type_2);
		radioType3 = (RadioButton) findViewById(R.id.rb_search_type_3);

		radioType1.setOnClickListener(clickListener);
		radioType2.setOnClickListener(clickListener);
		radioType3.setOnClickListener(clickListener);
	}
}
