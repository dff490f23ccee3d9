/*
 * Drives login and registration through the real screens against the stub server from AppTest.
 * Each test types into fields, clicks buttons, and uses waitFor to advance the main looper until
 * the asynchronous reply has reached Cookies or a dialog. Assertions read dialog titles and texts,
 * the saved Cookies values, finishing state and result codes.
 */
package cn.raltedor.baopincheowner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.raltedor.baopincheowner.application.Cookies;
import cn.raltedor.baopincheowner.auth.LoginActivity;
import cn.raltedor.baopincheowner.auth.RegisterActivity;

/**
 * 登录与注册：从首页的个人中心入口进入登录页
 */
public class AccountTest extends AppTest {

	/** 最新SweetAlert对话框的标题 */
	static String title() {
		return latestDialog() == null ? null
				: ((TextView) latestDialog().findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Callers must have no owner stored. Otherwise the personal-info entry opens the personal
	 * centre, and next launches that screen instead of LoginActivity.
	 */
	static LoginActivity loginFromHome() {
		MainActivity main = home();
		main.findViewById(R.id.rl_personal_info).performClick();
		return next(main);
	}

	@Test
	public void goodLoginStoresOwnerAndReturnsOk() throws Exception {
		// Clears the static alias field of JPushInterface by reflection, so the later check proves
		// that the login itself set the alias to the owner id.
		Field alias = JPushInterface.class.getDeclaredField("alias");
		alias.setAccessible(true);
		alias.set(null, null);
		// The owner is registered, stored and given one line, then wiped from Cookies. This makes
		// the login screen start empty, so the route count of 1 must come from the login reply.
		String id = loggedInOwner("13710000501", "pw501");
		HomeTest.publishLine(id);
		Cookies.clearUserData();
		LoginActivity login = loginFromHome();
		type(login, R.id.et_user_name, "13710000501");
		type(login, R.id.et_pwd, "pw501");
		login.findViewById(R.id.bt_login).performClick();
		waitFor(() -> id.equals(Cookies.getUid()));
		assertEquals(login.getString(R.string.string_login_success), title());
		assertEquals("pw501", Cookies.getPwd());
		assertEquals(1, Cookies.getRouteNum());
		assertEquals(id, alias.get(null));
		// Confirming the success dialog is what finishes the login screen with RESULT_OK.
		latestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
		waitFor(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
	}

	@Test
	public void loginRefusesEmptyFieldsAndShowsServerMsg() throws Exception {
		LoginActivity login = loginFromHome();
		loggedInOwner("13710000502", "pw502");
		login.findViewById(R.id.bt_login).performClick();
		assertEquals(login.getString(R.string.string_username_nonull), dialogText());
		type(login, R.id.et_user_name, "13710000502");
		login.findViewById(R.id.bt_login).performClick();
		assertEquals(login.getString(R.string.string_pwd_nonull), dialogText());
		type(login, R.id.et_pwd, "wrong");
		login.findViewById(R.id.bt_login).performClick();
		waitFor(() -> "密码错误".equals(dialogText()));
		// loggedInOwner had saved this owner, so the empty uid shows that the refused login
		// cleared the stored owner.
		assertEquals("", Cookies.getUid());
		// 两次空输入没有发出请求：只有三个对话框
		assertEquals(3, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void registerWithCodeThenLogIn() {
		LoginActivity login = loginFromHome();
		login.findViewById(R.id.tv_register).performClick();
		RegisterActivity register = next(login);
		Button send = (Button) register.findViewById(R.id.bt_send_verify_code);
		type(register, R.id.et_user_tel, "13710000601");
		send.performClick();
		waitFor(() -> register.getString(R.string.string_send_verify_code_success).equals(title()));
		// idleFor advances the main looper's clock. After one second the countdown shows 59s;
		// after 60 more seconds it has ended and the button is clickable again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("59s", send.getText().toString());
		assertFalse(send.isClickable());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals(register.getString(R.string.string_resend_short_message), send.getText().toString());
		assertTrue(send.isClickable());

		// lastCode reads the code the stub server issued for this phone, so no code has to be
		// known in advance.
		type(register, R.id.et_verify_code, server.lastCode("13710000601"));
		type(register, R.id.et_pwd, "pw601");
		type(register, R.id.et_makesure_pwd, "pw601");
		register.findViewById(R.id.bt_regist).performClick();
		assertEquals(SweetAlertDialog.PROGRESS_TYPE, ((SweetAlertDialog) latestDialog()).getAlerType());
		waitFor(register::isFinishing);
		assertEquals("注册成功", title());

		type(login, R.id.et_user_name, "13710000601");
		type(login, R.id.et_pwd, "pw601");
		login.findViewById(R.id.bt_login).performClick();
		waitFor(() -> "13710000601".equals(Cookies.getUserTel()));
	}

	@Test
	public void registerRefusesMissingFieldsAndWrongCode() {
		LoginActivity login = loginFromHome();
		login.findViewById(R.id.tv_register).performClick();
		RegisterActivity register = next(login);
		Button send = (Button) register.findViewById(R.id.bt_send_verify_code);
		String sendText = send.getText().toString();
		send.performClick();
		assertEquals(register.getString(R.string.hint_please_input_phone), title());
		// With no phone typed the countdown never starts, so the button text is unchanged one
		// second later.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(sendText, send.getText().toString());

		// Row i fills the first inputs[i].length fields, and each click must fail on the next
		// check. Row 0, with nothing typed, warns about the phone, and row 3, with mismatched
		// passwords, warns about the mismatch. Values typed in earlier rows stay in their fields.
		String[][] inputs = { {}, { "13710000602" }, { "13710000602", "123456" }, { "13710000602", "123456", "a", "b" } };
		String[] warnings = { "手机号码不能为空", "验证码不能为空", "密码不能为空", "两次密码输入不一致" };
		int[] fields = { R.id.et_user_tel, R.id.et_verify_code, R.id.et_pwd, R.id.et_makesure_pwd };
		for (int i = 0; i < warnings.length; i++) {
			for (int f = 0; f < inputs[i].length; f++) {
				type(register, fields[f], inputs[i][f]);
			}
			register.findViewById(R.id.bt_regist).performClick();
			assertEquals(warnings[i], title());
		}
		// Making the passwords match leaves only the invented code, which the server rejects, so
		// the screen stays open.
		type(register, R.id.et_makesure_pwd, "a");
		register.findViewById(R.id.bt_regist).performClick();
		waitFor(() -> "验证码错误".equals(title()));
		assertFalse(register.isFinishing());
	}
}
