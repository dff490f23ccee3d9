/*
 * Shows a popup at the bottom of the screen with wheels for day, hour and minute, and turns the
 * chosen values into milliseconds or into a line of text. The constructor inflates the layout and
 * looks up the wheels. It hides the day wheel unless mode is 1, fills the wheels and preselects
 * ten minutes from now, and then sets up the window. getSelectedTimeMillis and getSelectedText
 * both read the wheels' positions at the moment they are called, so they show whatever the user
 * last scrolled to.
 */
package cn.raltedor.baopincheowner.function;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import cn.raltedor.baopincheowner.R;
import cn.raltedor.baopincheowner.core.ui.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

public class DateTimePickerPopup extends PopupWindow {
private LayoutInflater inflater;
private FragmentActivity activity;
private WheelView dayWheel, hourWheel, minuteWheel;
private ArrayList dayList, hourList, minuteList;
private View contentView;

/**
 * 1 means the day wheel is shown and counted; any other value leaves only hour and minute, and
 * then the millisecond result is an offset from midnight.
 */
private int pickerMode = 1;

public DateTimePickerPopup(FragmentActivity activity_, int mode){
	activity = activity_;
	inflater =  (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	contentView = inflater.inflate(R.layout.popup_date_time_picker, null);
	setContentView(contentView);
	pickerMode = mode;
	
	dayWheel = (WheelView)contentView.findViewById(R.id.wheel_day);
	hourWheel = (WheelView)contentView.findViewById(R.id.wheel_hour);
	minuteWheel = (WheelView)contentView.findViewById(R.id.wheel_minitues);
	
	
	if(mode == 1){
		dayWheel.setVisibility(View.VISIBLE);
	}else{
		dayWheel.setVisibility(View.GONE);
	}
	
	
	// initData uses the wheel fields looked up above, so the lookups must come first.
	initData();
	initWindow();
}
private void initData(){
	// dayList index 0 is today and index 3 is three days ahead; getSelectedTimeMillis multiplies
	// the index by one day, so the entries must stay in this order.
	dayList  = new ArrayList();
	hourList = new ArrayList();
	minuteList =  new ArrayList();
	
	//获取当前和三天后的日子,List的长度和下标代表往后推算的天数
		dayList.add(activity.getString(R.string.string_today));
		dayList.add(activity.getString(R.string.string_tomorrow));
		dayList.add(activity.getString(R.string.string_the_day_after_tomorrow));
		dayList.add(activity.getString(R.string.string_three_days_from_now));
		
	
	
	//24小时
	for(int i = 0; i < 24; i++){
		// Hours are plain numbers 0 to 23 with no padding, so each wheel index equals its hour;
		// the minute list below keeps the same rule for 0 to 59.
		String hour = Integer.toString(i);
		hourList.add(hour);
	}
	
	//60分钟
	for(int i = 0; i < 60; i++){
		String minite = Integer.toString(i);
		minuteList.add(minite);
	}
	dayWheel.setData(dayList);
	hourWheel.setData(hourList);
	minuteWheel.setData(minuteList);
	
	Calendar c = Calendar.getInstance();
	long now = c.getTimeInMillis();
	int today = c.get(Calendar.DAY_OF_YEAR);
	// 600000 ms is 10 minutes. At 14:55 the wheels default to hour 15 and minute 5; at 23:55 to
	// tomorrow at hour 0 and minute 5.
	long later =  now+600000;
	c.setTimeInMillis(later);
	
	// Adding ten minutes moves the date ahead by at most one day, so the default is always index 0
	// or 1.
	dayWheel.setDefault(c.get(Calendar.DAY_OF_YEAR) == today ? 0 : 1);  //当前日期，跨过午夜则为明天
	// The hour is passed as an index, which works only because hourList holds 0 to 23 in order.
	hourWheel.setDefault(c.get(Calendar.HOUR_OF_DAY)); //延后10分钟
	minuteWheel.setDefault(c.get(Calendar.MINUTE));

}

/**
 * Gives the epoch milliseconds of local midnight today, by setting the hour, minute, second and
 * millisecond fields of a new Calendar to zero; in mode 1, chosen times are added to this value.
 */
private long getTodayMillis(){
	Calendar c = Calendar.getInstance();
	c.set(Calendar.HOUR_OF_DAY, 0);
	c.set(Calendar.MINUTE, 0);
	c.set(Calendar.SECOND, 0);
	c.set(Calendar.MILLISECOND, 0);
	
	long today = 0;
	today = c.getTime().getTime();
	Log.d("time_today_stamp",Long.toString(today));
	
	return today;
}

/**
 * The window fills the width, is as tall as its content and slides in with the given animation.
 * Being focusable lets it take touch and key input.
 */
private void initWindow(){
	setHeight(LayoutParams.WRAP_CONTENT);
	setWidth(LayoutParams.MATCH_PARENT);
	setAnimationStyle(R.style.popup_boittom_in_out);
	setOutsideTouchable(true);
	setBackgroundDrawable(new ColorDrawable(0Xffffffff)); //设置背景色有个好处：点窗口外关闭的默认操作有效
	setFocusable(true);
}



/**
 * Returns the positions as day, hour, minute; the day entry is read even when the day wheel is
 * hidden.
 */
public  Integer[] getSelectedIndexes() {
	int dayIndex = dayWheel.getSelected();
	int hourIndex = hourWheel.getSelected();
	int minuteIndex = minuteWheel.getSelected();
	
	Integer[] index = new Integer[3];
	index[0] = dayIndex;
	index[1] = hourIndex;
	Log.d("wheel", Integer.toString(hourIndex));
	index[2] = minuteIndex;
	

	return index;
}

//根据选定的日子，小时，分钟计算时间戳
public long getSelectedTimeMillis(){
	// Example in mode 1: day 1, hour 8, minute 30 gives 86400 + 28800 + 1800 = 117000 seconds, so
	// 117000000 ms after today's midnight, which is tomorrow at 08:30.
	Integer[] selections =  this.getSelectedIndexes();
	long daySec = 0;
	long time = 0;
	
	// daySec and these values hold seconds; they become milliseconds when the sum is multiplied
	// by 1000 below.
	int hourSec = selections[1]*60*60;
	int minuteSec = selections[2]*60;
	
	if (pickerMode == 1) { //有天数的模式
		daySec = selections[0]*24*60*60;
		time =  (daySec + hourSec +minuteSec)*1000 + this.getTodayMillis() ;
		Log.d("time_from_wheel_withday", Long.toString(time));
	}else { //无天数的模式
		// Without a day the result is not a point in time: hour 8 and minute 30 give 30600000 ms
		// from midnight.
		time = (hourSec+minuteSec)*1000;
		Log.d("time_from_wheel_without", Long.toString(time));
	}
	return time;
}
//获取一句话的描述
public String getSelectedText (){
	
	// The text is built from the wheels' shown labels, so minute 5 appears as 5, not 05; the day
	// label is added only in mode 1.
	String day =  dayWheel.getSelectedText();
	
	String hour = hourWheel.getSelectedText();
	String minitue = minuteWheel.getSelectedText();
	String back = "";
	//根据天数选择模式切换返回字符串
	if (pickerMode == 1) {
		back = day +" "+hour+activity.getString(R.string.string_unit_hour)+ minitue +activity.getString(R.string.string_unit_minute);
	}else {
		back = hour+activity.getString(R.string.string_unit_hour)+ minitue +activity.getString(R.string.string_unit_minute);
	}
	return back;
}

public int getMode(){
	return pickerMode;
}

}
