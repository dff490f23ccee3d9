/*
 * Covers the owner's personal screens. personalInfo() logs in, waits until the home screen has the
 * car owner and follows the avatar in the personal center to PersonalInfoActivity; baseInfo() goes
 * one step further to the base info detail screen. serverOwner() logs in again with the phone
 * field to read the stored owner, so that field must track the current number, which the mobile
 * test updates after its change. drag() and wheelText() move and read the birthday wheels with
 * synthetic touch events. The tests check status display, editing name, gender, marital status,
 * WeChat, birthday and avatar, changing the phone number with a code, and ID verification.
 */
package cn.raltedor.baopincheowner.personalverify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.raltedor.baopincheowner.AppTest;
import cn.raltedor.baopincheowner.FileImageDecoderShadow;
import cn.raltedor.baopincheowner.MainActivity;
import cn.raltedor.baopincheowner.R;
import cn.raltedor.baopincheowner.application.Cookies;
import cn.raltedor.baopincheowner.core.ServerUrl.ServerUrlcConstants;
import cn.raltedor.baopincheowner.core.security.AppHelper;
import cn.raltedor.baopincheowner.core.ui.WheelView;

/**
 * 个人信息（认证状态）、基本信息修改与头像、更换手机号、身份证认证
 */
@Config(shadows = FileImageDecoderShadow.class)
public class PersonalTest extends AppTest {

	/**
	 * Set by personalInfo and changed by the mobile test; serverOwner logs in with it and the
	 * fixed password 123456.
	 */
	private String phone;

	/** 首页（自动登录完成）→ 个人中心 → 头像 → 个人信息 */
	private PersonalInfoActivity personalInfo(String phone) throws Exception {
		this.phone = phone;
		loggedInOwner(phone, "123456");
		MainActivity main = home();
		// The owner must be loaded on the home screen before the personal center is opened.
		waitFor(() -> main.getCarOwner() != null);
		main.findViewById(R.id.rl_personal_info).performClick();
		Activity center = next(main);
		center.findViewById(R.id.iv_head).performClick();
		return next(center);
	}

	private PersonalBaseInfoDetailActivity baseInfo(String phone) throws Exception {
		PersonalInfoActivity info = personalInfo(phone);
		info.findViewById(R.id.rl_personal_baseinfo).performClick();
		return next(info);
	}

	/** 服务器上的车主（以当前手机号登录所得） */
	private JSONObject serverOwner() throws Exception {
		// Login returns the owner in response.carOwner, which is how the test reads what the
		// server stored.
		return post(ServerUrlcConstants.getUserLoginUrl(), "mobile", phone, "passWord", "123456")
				.getJSONObject("response").getJSONObject("carOwner");
	}

	/** 上下拖动滚轮rows行（正数向后） */
	private static void drag(View wheel, int rows) {
		// Moves the finger up by rows × 40 dp from y 100; e.g. rows 1 at density 1.0 ends at y 60,
		// rows -1 at y 140, and moving up advances the wheel.
		float y = 100 - rows * 40 * wheel.getResources().getDisplayMetrics().density;
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
	}

	private static String wheelText(int id) {
		// Reads the selection of a wheel in the popup that is showing.
		return ((WheelView) popup().getContentView().findViewById(id)).getSelectedText();
	}

	@Test
	public void personalInfoShowsStatusAndOpensBaseInfoAndIdVerify() throws Exception {
		PersonalInfoActivity info = personalInfo("13900001901");
		String none = info.getString(R.string.string_car_verify_status_null);
		// A new owner is not verified, so the null status shows on both the info and verify
		// screens.
		assertEquals(none, text(info, R.id.tv_user_auth));
		info.findViewById(R.id.rl_personal_baseinfo).performClick();
		assertEquals("13900001901", text(next(info), R.id.tv_mobile));
		info.findViewById(R.id.rl_personal_verify).performClick();
		assertEquals(none, text(next(info), R.id.tv_verify_status));
	}

	@Test
	public void baseInfoEditsFieldsAndAvatar() throws Exception {
		PersonalBaseInfoDetailActivity base = baseInfo("13900001902");
		// 姓名：空的被拒绝，弹窗不关
		base.findViewById(R.id.tv_name).performClick();
		PopupWindow popup = popup();
		// An empty name gives a toast and leaves the popup open.
		popup.getContentView().findViewById(R.id.tv_right).performClick();
		assertEquals(base.getString(R.string.string_input_hint_name), ShadowToast.getTextOfLatestToast());
		assertTrue(popup.isShowing());
		((EditText) popup.getContentView().findViewById(R.id.et_input_1)).setText("张三");
		popup.getContentView().findViewById(R.id.tv_right).performClick();
		waitFor(() -> !popup.isShowing());
		assertEquals("张三", text(base, R.id.tv_name));
		// 性别、婚恋状况从列表选
		int[][] lists = { { R.id.tv_gender, 1 }, { R.id.tv_emotion, 6 } };
		for (int[] row : lists) {
			base.findViewById(row[0]).performClick();
			// The lists come up in the same PopupWindow that the name was edited in, so its
			// content view is read again for each field.
			ListView list = (ListView) popup.getContentView().findViewById(R.id.lv_select);
			list.performItemClick(list.getAdapter().getView(row[1], null, list), row[1], 0);
			waitFor(() -> !popup.isShowing());
		}
		assertEquals(base.getString(R.string.string_personal_personal_female), text(base, R.id.tv_gender));
		assertEquals(base.getString(R.string.string_emotion_married), text(base, R.id.tv_emotion));
		// 微信：空的被拒绝，提示输入微信号
		base.findViewById(R.id.tv_weixin).performClick();
		((EditText) popup.getContentView().findViewById(R.id.et_input_1)).setText("");
		// An emptied WeChat field is refused with a toast.
		popup.getContentView().findViewById(R.id.tv_right).performClick();
		assertEquals(base.getString(R.string.string_input_weixin), ShadowToast.getTextOfLatestToast());
		((EditText) popup.getContentView().findViewById(R.id.et_input_1)).setText("wx_zhang");
		popup.getContentView().findViewById(R.id.tv_right).performClick();
		waitFor(() -> !popup.isShowing());
		assertEquals("wx_zhang", text(base, R.id.tv_weixin));
		// 生日：日随月份变化，1981年2月28天，1980年2月29天
		base.findViewById(R.id.tv_birthday).performClick();
		View year = popup.getContentView().findViewById(R.id.wheel_year);
		View month = popup.getContentView().findViewById(R.id.wheel_month);
		View day = popup.getContentView().findViewById(R.id.wheel_day);
		// The wheels start at January 1980: one year and one month forward gives February 1981,
		// and dragging the day 40 rows stops at the last day, 28.
		drag(year, 1);
		drag(month, 1);
		drag(day, 40);
		assertEquals("1981 2 28", wheelText(R.id.wheel_year) + " " + wheelText(R.id.wheel_month) + " " + wheelText(R.id.wheel_day));
		// Back to the leap year 1980; moving the month away and back applies February under 1980
		// again, so the day drag then stops at 29.
		drag(year, -1);
		drag(month, 1);
		drag(month, -1);
		drag(day, 40);
		assertEquals("1980 2 29", wheelText(R.id.wheel_year) + " " + wheelText(R.id.wheel_month) + " " + wheelText(R.id.wheel_day));
		popup.getContentView().findViewById(R.id.bt_yes).performClick();
		waitFor(() -> !popup.isShowing());
		assertTrue(text(base, R.id.tv_birthday).startsWith("1980-02-29"));

		JSONObject owner = serverOwner();
		assertEquals("张三", owner.getString("nickname"));
		assertEquals(2, owner.getInt("sex"));
		assertEquals("7", owner.getString("maritialStatus"));
		assertEquals("wx_zhang", owner.getString("weixin"));
		// The birthday comes back as a long and is formatted with AppHelper.formatTime to compare
		// the date part.
		assertTrue(AppHelper.formatTime(owner.getLong("birthday")).startsWith("1980-02-29"));

		// 头像：拍照后裁剪，再上传
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		base.findViewById(R.id.iv_head_image).performClick();
		popup().getContentView().findViewById(R.id.tv_select_from_camera).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(base).getNextStartedActivityForResult();
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Plays the camera: writes the PNG to the EXTRA_OUTPUT path and returns RESULT_OK with no
		// data, after which the app starts the crop action, whose OK result leads to the upload.
		Files.write(new File(output.getPath()).toPath(), PNG);
		shadowOf(base).receiveResult(camera.intent, Activity.RESULT_OK, null);
		ShadowActivity.IntentForResult crop = shadowOf(base).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		shadowOf(base).receiveResult(crop.intent, Activity.RESULT_OK, null);
		waitFor(() -> base.getString(R.string.string_car_upload_success).equals(dialogText()));
		assertTrue(serverOwner().getString("faviconUrl").startsWith("http"));
		// 头像：相册给的是content地址，经内容解析器读出后上传
		String cameraUrl = serverOwner().getString("faviconUrl");
		// The current dialog is kept so the wait needs a newer success dialog, not the camera one.
		Dialog shown = latestDialog();
		pickFromGallery(base, R.id.iv_head_image, gallery(base));
		waitFor(() -> latestDialog() != shown && base.getString(R.string.string_car_upload_success).equals(dialogText()));
		assertNotEquals(cameraUrl, serverOwner().getString("faviconUrl"));
	}

	@Test
	public void changeMobileSendsCodeVerifiesAndReturnsPhone() throws Exception {
		PersonalBaseInfoDetailActivity base = baseInfo("13900002101");
		base.findViewById(R.id.tv_mobile).performClick();
		ShadowActivity.IntentForResult started = shadowOf(base).getNextStartedActivityForResult();
		// The mobile screen was started for a result, so it is launched from that intent and its
		// result is later handed back to base.
		MobileVerifyActivity mobile = launch(started.intent);
		// 空手机号：不发送
		mobile.findViewById(R.id.bt_send_verify_code).performClick();
		assertEquals(mobile.getString(R.string.string_input_tel), ShadowToast.getTextOfLatestToast());
		((EditText) mobile.findViewById(R.id.et_input_1)).setText("13900002102");
		mobile.findViewById(R.id.bt_send_verify_code).performClick();
		waitFor(() -> mobile.getString(R.string.string_send_verify_code_success).equals(dialogText()));
		// After one second of fake time the send button shows the countdown at 59s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("59s", text(mobile, R.id.bt_send_verify_code));
		// 校验：空验证码、空手机号被拒绝
		mobile.findViewById(R.id.bt_verify_tel).performClick();
		assertEquals(mobile.getString(R.string.string_input_verify_code), dialogText());
		((EditText) mobile.findViewById(R.id.et_input_2)).setText(server.lastCode("13900002102"));
		((EditText) mobile.findViewById(R.id.et_input_1)).setText("");
		mobile.findViewById(R.id.bt_verify_tel).performClick();
		assertEquals(mobile.getString(R.string.hint_please_input_phone), dialogText());
		((EditText) mobile.findViewById(R.id.et_input_1)).setText("13900002102");
		mobile.findViewById(R.id.bt_verify_tel).performClick();
		// On success the screen finishes with RESULT_OK and the new number is saved in Cookies.
		waitFor(mobile::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(mobile).getResultCode());
		assertEquals("13900002102", Cookies.getUserTel());
		// Robolectric does not pass the result back by itself, so the test hands the result intent
		// to base, which then shows the new number.
		shadowOf(base).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(mobile).getResultIntent());
		assertEquals("13900002102", text(base, R.id.tv_mobile));
		// serverOwner logs in with phone, so it must switch to the new number.
		phone = "13900002102";
		assertEquals("13900002102", serverOwner().getString("mobile"));
	}

	@Test
	public void idVerificationNeedsNumberAndPhotoThenSubmits() throws Exception {
		PersonalInfoActivity info = personalInfo("13900002201");
		info.findViewById(R.id.rl_personal_verify).performClick();
		VerifyLeagalIdActivity verify = next(info);
		((EditText) verify.findViewById(R.id.et_input_1)).setText("张三");
		((EditText) verify.findViewById(R.id.et_input_2)).setText("1101011990");
		// A 10-digit ID number is refused as incorrect; the 18-digit one passes that check and the
		// next one asks for the photo.
		verify.findViewById(R.id.bt_verify).performClick();
		assertEquals(verify.getString(R.string.string_please_input_correct_idnum), ShadowToast.getTextOfLatestToast());
		((EditText) verify.findViewById(R.id.et_input_2)).setText("110101199001011234");
		verify.findViewById(R.id.bt_verify).performClick();
		assertEquals(verify.getString(R.string.string_upload_id_photo), ShadowToast.getTextOfLatestToast());
		// 从相册选身份证照片并上传
		pickFromGallery(verify, R.id.tv_get_id_photo, photo(PNG));
		waitFor(() -> verify.getString(R.string.string_car_upload_success).equals(dialogText()));
		// 相册给的是content地址：经内容解析器读出后上传
		String fileUrl = verify.idCardUrl;
		Dialog shown = latestDialog();
		pickFromGallery(verify, R.id.tv_get_id_photo, gallery(verify));
		waitFor(() -> latestDialog() != shown && !fileUrl.equals(verify.idCardUrl));
		verify.findViewById(R.id.bt_verify).performClick();
		waitFor(() -> verify.getString(R.string.string_verify_upload_success).equals(dialogText()));
		latestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
		assertTrue(verify.isFinishing());
		JSONObject owner = serverOwner();
		// Submitting sets isauth to 1 and stores the ID number.
		assertEquals(1, owner.getInt("isauth"));
		assertEquals("110101199001011234", owner.getString("idcard"));
	}
}
