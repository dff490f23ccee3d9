/*
 * Home screen for a car owner: it shows route, income and order counts plus a display name and
 * avatar read from Cookies, and hands taps to MainClickListener, which checks login before opening
 * feature screens. Each onResume with a stored uid posts a signed login through HttpHelper. On
 * success LoginResponseHandler calls saveUserInfo and refreshView; on failure it calls showDialog.
 * onCreate must run before onResume and refreshView, because it binds the views they write to and
 * initialises the shared ImageLoader. getInstance exposes the most recently created instance
 * through a static field.
 */
package cn.raltedor.baopincheowner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.raltedor.baopincheowner.application.Cookies;
import cn.raltedor.baopincheowner.auth.LoginActivity;
import cn.raltedor.baopincheowner.core.ServerUrl.ServerUrlcConstants;
import cn.raltedor.baopincheowner.core.http.HttpHelper;
import cn.raltedor.baopincheowner.modul.CarOwnerModel;
import cn.raltedor.baopincheowner.sign.SignUtil;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页页面处理方法
 */
public class MainActivity extends Activity {

	/** 调试日志标签 */
	String logTag = "page_main";
	
	/**
	 * Static handle to the most recently created home screen, assigned in onCreate; getInstance
	 * returns null until the first onCreate has run.
	 */
	private static MainActivity instance = null;
	/**
	 * 返回当前首页实例
	 * 
	 * @return 当前首页实例
	 */
	public static MainActivity getInstance() {
		return instance;
	}

	/** 加载框 */
	private SweetAlertDialog dialog;
	
	/** 别名回调接口 */
	private TagAliasCallback aliasCallback = new MainTagAliasCallback(this);

	/** 路线数量 */
	private TextView routeView;
	/** 收入 */
	private TextView incomeView;
	/** 订单数量 */
	private TextView orderView;
	

	/** 个人信息按钮 */
	private Button personalInfoButton;
	/** 头像 */
	ImageView avatarView;
	/** 头像尺寸 */
    ImageSize avatarSize = new ImageSize(80, 80);
	/** 图片加载控件 */
	ImageLoader imageLoader = ImageLoader.getInstance();

	/** 监听公共部分功能 */
	private View.OnClickListener clickListener = new MainClickListener(this);

	/** 车主信息 */
	private CarOwnerModel carOwner;

	/** 获取返回数据 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** 获取控件信息 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// 初始化标题控件
		TextView titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(getString(R.string.string_main_title));

		instance = MainActivity.this;

		// 初始化监听控件
		findViewById(R.id.rl_personal_info).setOnClickListener(clickListener);

		// 初始化车主信息
		// 路线数量
		routeView = (TextView) findViewById(R.id.tv_route);
		// 收入
		incomeView = (TextView) findViewById(R.id.tv_income);
        // 订单数量
		orderView = (TextView) findViewById(R.id.tv_order);
		// 个人信息按钮点击直接进入个人信息界面
		personalInfoButton = (Button) findViewById(R.id.bt_personal_info);
		// 初始化路线/收入/订单/未登录；
		int route = 0, orders = 0; float income = 0; String userPhone = "请登录";
		// The defaults cover a failed read. If any Cookies call throws, the three counts are reset
		// to 0 and userPhone keeps its placeholder, because the phone is read last and is never
		// assigned once an earlier read fails.
		try {
			route = Cookies.getRouteNum();
			income = Cookies.getIncome();
			orders = Cookies.getOrder();
			userPhone = Cookies.getUserTel();
		} catch (Exception e) {
			route = 0;
			orders = 0;
			income = 0;
		}
		// Each number is joined directly to its unit string. A float income of 0 shows as 0.0
		// followed by the yuan unit, and 3 routes show as 3 followed by the tiao unit.
		routeView.setText(route + getString(R.string.string_main_unit_tiao));
		incomeView.setText(income + getString(R.string.string_main_unit_yuan));
		orderView.setText(orders + getString(R.string.string_main_unit_tiao));
		personalInfoButton.setText(userPhone);

		// 踩点按钮
		((Button) findViewById(R.id.bt_publish_route))
				.setOnClickListener(clickListener);
		// 抢单
		((Button) findViewById(R.id.bt_request_order))
				.setOnClickListener(clickListener);

		// 三个统计项点击事件
		routeView.setOnClickListener(clickListener);
		incomeView.setOnClickListener(clickListener);
		orderView.setOnClickListener(clickListener);

		// 异步图片缓存
		ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
		// Initialises the shared Universal Image Loader singleton, the same object held in
		// imageLoader, before refreshView asks it to load the avatar.
		ImageLoader.getInstance().init(config);
		
		// 头像
		avatarView = (ImageView) findViewById(R.id.iv_personal);
	}
	

	/** 登录并更新页面 */
	@Override
	protected void onResume() {
		super.onResume();
		
		// 登陆
		if (Cookies.getUid() != null && Cookies.getUid().length() > 0) {
			// -------------------- 默认登陆 --------------------
			login(Cookies.getUserTel(), Cookies.getPwd());
			// -------------------- 推送别名,进入页面则自动登录覆盖别名 --------------------
			if( !JPushInterface.getConnectionState(this) ){
				// Login is posted again on every resume while a uid is stored. The push alias is
				// set to that uid only when JPush reports no connection.
				JPushInterface.setAlias(this, Cookies.getUid(), aliasCallback);
			}
		}
		// 未登录
		else{
			// Without a uid the screen is filled from stored values only, and no network request
			// is made.
			refreshView();
		}
	}

	// =====================================================================
	/** 检测用户有没有登陆 */
	final boolean checkLogin() {
		// Starts empty and swallows read errors, so a failed read is treated the same as being
		// logged out.
		String uid = "";
		try {
			uid = Cookies.getUid();
		} catch (Exception e) {
		}
		// 如果uid为空，则跳转到登录页面
		if (uid == null || uid.length() == 0) {
			Intent intent = new Intent();
			intent.setClass(MainActivity.this, LoginActivity.class);
			// Request code 6000 is never inspected, because onActivityResult only forwards to
			// super; the login result is picked up by onResume when this screen comes back to the
			// foreground.
			startActivityForResult(intent, 6000);
			return false;
		}
		return true;
	}
	
	// =======================================================================
	/** 刷新界面显示 */
	final void refreshView(){
		// 刷新基本信息
		refreshStats(Cookies.getRouteNum(), 
				Cookies.getIncome(), Cookies.getOrder(), Cookies.getUserTel());
		// 刷新头像
		if (Cookies.getUerIconUrl() != null && Cookies.getUerIconUrl().length() > 10) {
            // Only URLs longer than 10 characters are loaded; shorter or null values show the
            // default header image. The loaded bitmap arrives later through
            // MainImageLoadingListener.
            imageLoader.loadImage(Cookies.getUerIconUrl(), avatarSize,
                    new MainImageLoadingListener(this));
		}else{
			avatarView.setImageResource(R.mipmap.default_header);
		}
	}
	
	/** 更新界面显示 */
	private void refreshStats(int route, float income, int order, String userPhone) {
		// 个人信息
		if (Cookies.getUserNick() != null && Cookies.getUserNick().length() != 0 && !Cookies.getUserNick().equals("null")){
			// Display name priority is nickname, then user name, then phone. An empty value or the
			// literal text null counts as missing.
			personalInfoButton.setText(Cookies.getUserNick());
		}else if (Cookies.getUserName() != null && Cookies.getUserName().length() != 0 && !Cookies.getUserName().equals("null")){
			personalInfoButton.setText(Cookies.getUserName());
		}else{
			// With no phone stored, the please-login text is shown instead of an empty button.
			personalInfoButton.setText(userPhone.length() != 0 ? userPhone : getString(R.string.string_main_please_login));
		}
		
		// 路线数/收入/订单数
		routeView.setText(route + getString(R.string.string_main_unit_tiao));
		incomeView.setText(income + getString(R.string.string_main_unit_yuan));
		orderView.setText(order + getString(R.string.string_main_unit_tiao));
	}

	// =======================================================================
	/** 保存车主信息 */
	void saveUserInfo(JSONObject response, String password) throws JSONException {
		// 财务数据
		int orderNum = 0, lineNum = 0;
		// 车主信息
		CarOwnerModel carOwner = null;
		// A missing count key leaves the count at 0. A present but non-integer value makes getInt
		// throw JSONException, which LoginResponseHandler turns into the parsing-error dialog.
		if( response.has("orderNumber") ){
			orderNum = response.getInt("orderNumber");
		}
		if( response.has("lineNumber") ){
			lineNum = response.getInt("lineNumber");
		}
		if( response.has("carOwner") ){
			JSONObject carOwnerObject = response.getJSONObject("carOwner");
			carOwner = new CarOwnerModel(carOwnerObject);
			carOwner.setPwd(password);
			carOwner.setLineNum(lineNum);
			carOwner.setOrderNum(orderNum);
		}

		// 数据解析成功；更新数据；
		if( carOwner != null ){
			// Nothing is written when the reply lacks carOwner. In that case the stored data and
			// the carOwner field stay as they were, and refreshView shows the old values.
			Log.d(logTag, "savedata");
			Cookies.saveUerInfo(carOwner);
			// 保存车主信息
			setCarOwner(carOwner);
		}
	}
	
	/** 设置车主信息 */
	private void setCarOwner(CarOwnerModel owner){
		this.carOwner = owner;
	}
	
	/** 获取车主信息 */
	public CarOwnerModel getCarOwner(){
		return carOwner;
	}

	// 启动也就是登陆动作
	private void login(String userPhone, String loginPassword) {
		// 账号或密码为空,提示重新登录
		if (userPhone == null || userPhone.length() == 0 || loginPassword == null
				|| loginPassword.length() == 0) {
			// 提示用户登录
			showDialog("", getString(R.string.string_login_relogin), SweetAlertDialog.WARNING_TYPE);
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile", userPhone);
		params.put("passWord", loginPassword);
		params.put("timeStamp", Long.toString(System.currentTimeMillis()));
		params.put("secretId", ServerUrlcConstants.getAndroidSecretId());
		// RequestParams is built from the map first, and the signature is put only into
		// RequestParams. So the signed map holds mobile, passWord, timeStamp and secretId but
		// never the signature itself.
		RequestParams requestParams = new RequestParams(params);
		try {
			requestParams.put("signature",
					SignUtil.signRequest(ServerUrlcConstants.getUserLoginUrl(), params));
			// The password goes to the handler so saveUserInfo can store it on the CarOwnerModel
			// on success. Any exception from signing or posting shows the parsing-error dialog.
			HttpHelper.post(ServerUrlcConstants.getUserLoginUrl(), requestParams,
					new LoginResponseHandler(this, loginPassword));
		} catch (Exception e) {
			// 数据解析失败
			showDialog("", getString(R.string.string_error_data_analyzing_failed), SweetAlertDialog.ERROR_TYPE);
		}
	}


	final void showDialog(String title, String msg, int type) {
		// ERROR and SUCCESS dialogs replace the dialog field. WARNING dialogs get a confirm label
		// and are not kept. PROGRESS dialogs are kept, with a fixed bar colour, and can be
		// cancelled. Any other type shows nothing.
		switch (type) {
		case SweetAlertDialog.ERROR_TYPE:
		case SweetAlertDialog.SUCCESS_TYPE:
			dialog = new SweetAlertDialog(this, type).setTitleText(
					title).setContentText(msg);
			dialog.show();
			break;
		case SweetAlertDialog.WARNING_TYPE:
			new SweetAlertDialog(this, type).setTitleText(title).setContentText(msg).setConfirmText("知道了~").show();
			break;
		case SweetAlertDialog.PROGRESS_TYPE:
			dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
			dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			dialog.setTitleText(title);
			dialog.setCancelable(true);
			dialog.show();
			break;
		default:
			break;
		}
	}
}
