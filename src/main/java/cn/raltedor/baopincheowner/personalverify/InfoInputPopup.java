/*
 * A full-screen popup that collects one personal field at a time. showMode decides which controls
 * are visible: a text field for the name or weixin, a list for gender or marital status, or three
 * wheels for the birthday. It also attaches the matching listener to the confirm control. Each
 * listener stores an Intent in the shared result field, with an int "type" extra and a value
 * extra, and passes it to callback. setCallback must therefore run before the user can confirm
 * anything. The wheel fields are only assigned in mode 3, so updateDays and
 * BirthdayConfirmListener depend on that mode having been shown.
 */
package cn.raltedor.baopincheowner.personalverify;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.raltedor.baopincheowner.R;
import cn.raltedor.baopincheowner.core.ui.OnWheelChangeListener;
import cn.raltedor.baopincheowner.core.ui.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfoInputPopup extends PopupWindow{
	
	Context context;
	private RelativeLayout titleLayout;
	private RelativeLayout birthdayLayout;
	private View contentView;
	private LayoutInflater inflater;
	private TextView titleView;
	private TextView leftView;
	private TextView rightView;
	WheelView yearWheel;
	WheelView monthWheel;
	WheelView dayWheel;
	private ListView listView;
	/**
	 * Holds the last Intent built by a confirm or select listener. It is replaced with a new
	 * Intent on every confirmation.
	 */
	Intent result;
	
	private int mode = 1;
	
	/**
	 * Receives every result. It stays null until setCallback runs.
	 */
	InfoResultCallback callback;
	
	EditText inputEdit;
	
	/**
	 * A single instance is shared by the year and month wheels in mode 3.
	 */
	private OnWheelChangeListener wheelListener = new DayUpdateWheelListener(this);
	
	private View.OnClickListener closeListener = new PopupCloseListener(this);
	
	
	/**
	 * Inflates the layout and looks up every control except the wheels. The right title view gets
	 * its click handler later, per mode, in showMode.
	 */
	public InfoInputPopup(Context context) {
		super();
		
		this.context = context;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.popuppersonalinfoinput, null);
		setContentView(contentView);
		titleView = (TextView)contentView.findViewById(R.id.tv_title);
		titleView.setVisibility(View.VISIBLE);
		leftView = (TextView)contentView.findViewById(R.id.tv_left);
		leftView.setVisibility(View.VISIBLE);
		// closeListener is a field initializer, so it is already set here. Instance initializers
		// run right after super().
		leftView.setOnClickListener(closeListener);
		rightView = (TextView)contentView.findViewById(R.id.tv_right);
		rightView.setVisibility(View.VISIBLE);
		rightView.setBackgroundResource(R.drawable.selector_check_message_right);
		rightView.setText(this.context.getString(R.string.string_yes));
		inputEdit = (EditText)contentView.findViewById(R.id.et_input_1);
		titleLayout = (RelativeLayout)contentView.findViewById(R.id.include_title_input);
		listView = (ListView)contentView.findViewById(R.id.lv_select);
		birthdayLayout = (RelativeLayout)contentView.findViewById(R.id.rl_birthday);
		
		initWindow();

		
	}
	
	/**
	 * Refills the day wheel with the numbers 1 to N, where N is the length of the selected month.
	 * For example, year position 40 (2000) and month position 1 (February) give 29 entries. The
	 * day selection always goes back to the first day.
	 */
	final void updateDays(){
		// year wheel positions are offsets from 1960
		int year = 1960 + yearWheel.getSelected();
		int month = monthWheel.getSelected();
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		// Setting day 1 before asking for the maximum keeps the Calendar from rolling over to the
		// next month when today's day number, such as 31, is larger than the target month's
		// length.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		int maxDays = calendar.getActualMaximum(Calendar.DATE);
		ArrayList<String> contentDay = new ArrayList<String>();
		for (int i = 0; i < maxDays; i++) {
			contentDay.add(Integer.toString(i + 1));
		}
		dayWheel.setData(contentDay);
		dayWheel.setDefault(0);
	}
	
	/**
	 * Makes the window fill the screen, use the bottom slide animation, and take focus so the text
	 * field can receive typing.
	 */
	private void initWindow(){
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setAnimationStyle(R.style.popup_boittom_in_out);
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(new ColorDrawable(0xffffffff));
		setFocusable(true);
	}
	
	/**
	 * Reconfigures the shared layout: mode 1 is name, 2 gender, 3 birthday, 4 weixin and 6 marital
	 * status. Any other value leaves the views as they were after clearing the text field.
	 * Listeners are attached again on every call, replacing the earlier ones.
	 */
	public void showMode(int mode){
		inputEdit.setText("");
		if(mode == 1){
			titleLayout.setVisibility(View.VISIBLE);
			contentView.setBackgroundResource(R.color.bg_login_deep_blue);
			titleView.setText(context.getString(R.string.string_input_hint_name));
			inputEdit.setVisibility(View.VISIBLE);
			inputEdit.setHint(context.getString(R.string.string_input_hint_name));
			listView.setVisibility(View.GONE);
			birthdayLayout.setVisibility(View.GONE);
			rightView.setVisibility(View.VISIBLE);
			rightView.setOnClickListener(new NameConfirmListener(this));
		}else if(mode == 2){
			titleLayout.setVisibility(View.VISIBLE);
			contentView.setBackgroundResource(R.color.bg_login_deep_blue);
			titleView.setText(context.getString(R.string.string_personal_personal_gender));
			inputEdit.setVisibility(View.GONE);
			birthdayLayout.setVisibility(View.GONE);
			// The right button is hidden because tapping a row confirms at once through
			// GenderSelectListener.
			rightView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			// Row order sets the code that is sent: row 0 becomes "1" and row 1 becomes "2".
			String data[] = {"男", "女"};
			List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
			for(int i=0; i<data.length; i++){
				Map<String, String> map = new HashMap<String, String>();
				map.put("gender", data[i]);
				dataList.add(map);
			}
			Log.d("size", Integer.toString(dataList.size()));
			SimpleAdapter adapter = new SimpleAdapter(context, dataList,
					R.layout.item_text_1, new String[] { "gender" }, new int[] { R.id.tv_text_1 });
			listView.setAdapter(adapter);
			listView.setFocusable(true);
			listView.setOnItemClickListener(new GenderSelectListener(this));
		}else if(mode == 3){
			// Birthday mode hides the title bar and uses its own yes and cancel buttons instead of
			// the right title view.
			contentView.setBackgroundResource(R.color.no_color);
			titleLayout.setVisibility(View.GONE);
			inputEdit.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			birthdayLayout.setVisibility(View.VISIBLE);
			// The wheels are only looked up here, so all three stay null until this mode has been
			// shown once.
			yearWheel = (WheelView)contentView.findViewById(R.id.wheel_year);
			monthWheel = (WheelView)contentView.findViewById(R.id.wheel_month);
			dayWheel = (WheelView)contentView.findViewById(R.id.wheel_day);
			

			ArrayList<String> contentYear = new ArrayList<String>();
			ArrayList<String> contentMonth = new ArrayList<String>();
			
			int nowTime = Calendar.getInstance().get(Calendar.YEAR);
			// If the current year is N, the list holds 1960 to N-1, which is N-1960 entries; the
			// current year itself is excluded.
			for (int i = 1960; i < nowTime; i++) {
				contentYear.add(Integer.toString(i));
			}
			yearWheel.setData(contentYear);
			// Position 20 is 1980.
			yearWheel.setDefault(20);
			for (int i = 0; i < 12; i++) {
				contentMonth.add(Integer.toString(i + 1));
			}
			monthWheel.setData(contentMonth);
			monthWheel.setDefault(0);
			
			// Later year or month changes keep the day list in step; the first fill is done by the
			// explicit updateDays call below.
			monthWheel.setOnSelectListener(wheelListener);
			yearWheel.setOnSelectListener(wheelListener);
			
			updateDays();
			Button yesBt = (Button)contentView.findViewById(R.id.bt_yes);
			Button cancleBt = (Button)contentView.findViewById(R.id.bt_cancle);
			cancleBt.setOnClickListener(new CancelClickListener(this));
			yesBt.setOnClickListener(new BirthdayConfirmListener(this));
		}else if(mode == 4){
			titleLayout.setVisibility(View.VISIBLE);
			contentView.setBackgroundResource(R.color.bg_login_deep_blue);
			titleView.setText(context.getString(R.string.string_input_weixin));
			inputEdit.setVisibility(View.VISIBLE);
			inputEdit.setHint(context.getString(R.string.string_input_weixin));
			listView.setVisibility(View.GONE);
			birthdayLayout.setVisibility(View.GONE);
			rightView.setVisibility(View.VISIBLE);
			rightView.setOnClickListener(new WeixinConfirmListener(this));
		}else if(mode == 5){
			// Only the texts change. Visibility and the right-button listener stay as the previous
			// mode left them.
			titleView.setText(context.getString(R.string.string_input_hint_name));
			inputEdit.setHint(context.getString(R.string.string_input_hint_name));
		}else if(mode == 6){
			titleLayout.setVisibility(View.VISIBLE);
			contentView.setBackgroundResource(R.color.bg_login_deep_blue);
			titleView.setText(context.getString(R.string.string_select_emotion));
			inputEdit.setVisibility(View.GONE);
			birthdayLayout.setVisibility(View.GONE);
			rightView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			// The order of this list sets the code that EmotionSelectListener sends, from "1" for
			// the first entry to "10" for the last.
			String[] data2 = {context.getString(R.string.string_emotion_single), context.getString(R.string.string_emotion_wanting), context.getString(R.string.string_emotion_unrequited_love), context.getString(R.string.string_emotion_ambiguity),
					context.getString(R.string.string_emotion_loving), context.getString(R.string.string_emotion_engagement),context.getString(R.string.string_emotion_married),context.getString(R.string.string_emotion_seperation),
					context.getString(R.string.string_emotion_divorce),context.getString(R.string.string_emotion_widowed)
			 };
			List<Map<String, String>> dataList2 = new ArrayList<Map<String, String>>();
			for(int i=0; i<data2.length; i++){
				Map<String, String> map2 = new HashMap<String, String>();
				map2.put("emotion", data2[i]);
				dataList2.add(map2);
			}
			Log.d("size", Integer.toString(dataList2.size()));
			SimpleAdapter adapter2 = new SimpleAdapter(context, dataList2,
					R.layout.item_text_1, new String[] { "emotion" }, new int[] { R.id.tv_text_1 });
			listView.setAdapter(adapter2);
			listView.setFocusable(true);
			listView.setOnItemClickListener(new EmotionSelectListener(this));
		}
	}
	
	/**
	 * Must be called before any confirm or selection, because every listener calls callback
	 * directly.
	 */
	public void setCallback(InfoResultCallback callback){
		this.callback = callback;
	}
}
