/*
 * Popup with one text field for entering a single car attribute chosen by an input type: 0 for
 * plate number, 1 for colour, 2 for seat count. show(int) stores the type and then builds the
 * views and the window style, but it does not display the window itself. The right button's
 * listener calls submit. Submit wraps the text under the key for the type and passes it, with the
 * type, to the car-detail activity's current instance. The left button dismisses the popup.
 */
package cn.raltedor.baopincheowner.function;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.raltedor.baopincheowner.R;
import cn.raltedor.baopincheowner.carverify.CarInfoDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 汽车信息输入界面
 */
public class CarInfoInputPopup extends PopupWindow {

	/**
	 * Drives both the title and hint in initViews and the JSON key in submit, so the two if-chains
	 * must stay in step.
	 */
	private int inputType = 0;
	private CarInfoInputPopup self;
	private LayoutInflater inflater;
	private View contentView;
	private Context context;
	private EditText inputField;
	/**
	 * Created during field initialisation, before the constructor body runs; it only stores this
	 * reference, so it needs nothing from the constructor.
	 */
	private View.OnClickListener clickListener = new CarInfoInputClickListener(this);
	
	public CarInfoInputPopup(Context context) {
		this.context = context;
		this.self = this;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.contentView = inflater.inflate(R.layout.popup_carinfo, null);
		this.setContentView(this.contentView);
	}

	/**
	 * 初始化弹窗布局
	 */
	private void initViews() {
		// 绑定界面上的视图
		TextView tvTitle = (TextView) this.contentView
				.findViewById(R.id.tv_title);
		TextView btnLeft = (TextView) this.contentView
				.findViewById(R.id.tv_left);
		TextView btnRight = (TextView) this.contentView
				.findViewById(R.id.tv_right);
		// 设置控件是否显示
		tvTitle.setVisibility(View.VISIBLE);
		btnLeft.setVisibility(View.VISIBLE);
		btnRight.setVisibility(View.VISIBLE);
		// 设置事件
		btnLeft.setOnClickListener(this.clickListener);
		// 设置右边按钮的背景
		btnRight.setBackgroundResource(R.drawable.selector_redsolid_roudwhite);
		btnRight.setText(this.context.getString(R.string.string_yes));
		btnRight.setOnClickListener(this.clickListener);
		this.inputField = (EditText) this.contentView
				.findViewById(R.id.et_input_1);
		// Cleared on each show so that a value typed for an earlier type does not carry over.
		this.inputField.setText("");
		
		// A type other than 0, 1 or 2 leaves the title and hint as they were from the layout or an
		// earlier call.
		if (this.inputType == 0) {
			// 车牌号
			tvTitle.setText(this.context.getString(R.string.string_car_card));
			this.inputField.setHint(this.context.getString(R.string.string_carinput_hint_carseries));
		} else if (this.inputType == 1) {
			// 汽车颜色
			tvTitle.setText(this.context.getText(R.string.string_car_color));
			this.inputField.setHint(this.context.getString(R.string.string_carinput_hint_carcolor));
		} else if (this.inputType == 2) {
			// 座位数
			tvTitle.setText(this.context.getText(R.string.string_car_seats_num));
			this.inputField.setHint(this.context.getString(R.string.string_carinput_hint_carseats));
		}
	}

	/***
	 * 将输入的数据交给汽车信息页面更新
	 */
	final void submit() {
		JSONObject carInfoJsonObject = new JSONObject();
		String key = "";
		if (this.inputType == 0) {
			key = "plateNumber";
		} else if (this.inputType == 1) {
			key = "carColor";
		} else if (this.inputType == 2) {
			key = "carSeats";
		}
		try {
			// 按输入类型写入输入内容
			carInfoJsonObject.put(key, this.inputField.getText().toString());
		} catch (JSONException e) {
		}
		// Reads the activity's static currentInstance at submit time; the popup itself is not
		// dismissed here.
		CarInfoDetailActivity.currentInstance.updateCarInfo(this.inputType,
				carInfoJsonObject);
	}

	/**
	 * 设置弹窗相关的属性
	 */
	private void applyPopupStyle() {
		// 设置弹窗宽高
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setAnimationStyle(R.style.popup_boittom_in_out);
		// 设置弹窗外部可点击
		this.setOutsideTouchable(true);
		// 设置弹窗的背景
		this.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		this.setFocusable(true);
	}

	/**
	 * 按输入类型初始化弹窗
	 */
	public void show(int inputType) {
		// The type must be set before initViews, which reads it to pick the title and hint.
		this.inputType = inputType;
		initViews();
		applyPopupStyle();
	}
}
