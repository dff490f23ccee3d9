/*
 * Base for the app's Robolectric tests. Every test gets its own stub server and points
 * ServerUrlcConstants at it through the system property, which the app re-reads whenever it builds
 * a URL. The helpers launch activities from intents the app fired, drive the main looper until
 * asynchronous replies land, and seed server state directly over HttpURLConnection without the UI.
 * Dialog and popup helpers read Robolectric's records of what was shown last.
 */
package cn.raltedor.baopincheowner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import cn.raltedor.baopincheowner.application.Cookies;
import cn.raltedor.baopincheowner.core.ServerUrl.ServerUrlcConstants;
import cn.raltedor.baopincheowner.modul.CarOwnerModel;
import stubserver.StubServer;

/**
 * 测试基类：每个测试在回环地址上起桩服务器，把设置指向它，再从清单的启动页起动应用
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start(0);
		System.setProperty(ServerUrlcConstants.SERVER_SETTING, server.getRoot());
	}

	@After
	public void stopServer() {
		server.stop();
		// Cleared after each test so that a later test cannot reach a stopped server's root.
		System.clearProperty(ServerUrlcConstants.SERVER_SETTING);
	}

	/** 推进主线程直到条件成立，最多10秒 */
	protected static void waitFor(BooleanSupplier condition) {
		// Uses a wall-clock deadline because HTTP replies arrive on background threads, not on the
		// paused looper. The condition is checked after each idle, so a condition that is already
		// true returns after a single idle; after 10 seconds the test fails.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				// The short sleep lets background HTTP threads make progress between idles.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** 按意图起动它指向的页面 */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T launch(Intent intent) {
		try {
			// The class comes from the intent's component, so the intent must be explicit, and
			// setup drives the activity from creation to visible.
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** 起动清单里的启动页 */
	protected static <T extends Activity> T launchApp() {
		Context context = RuntimeEnvironment.getApplication();
		// The intent is null when the manifest has no launcher activity, and the assert then
		// fails.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertNotNull(intent);
		return launch(intent);
	}

	/** 起动from页面最近请求打开的页面 */
	protected static <T extends Activity> T next(Activity from) {
		// getNextStartedActivity consumes the recorded intent, so calling next twice on the same
		// activity needs two started activities.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		return launch(intent);
	}

	/** 页面上某个文字控件的文字 */
	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** 视图里某个文字控件的文字 */
	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** 一像素的PNG图片 */
	protected static final byte[] PNG = Base64.decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0);

	/** 一张放在临时目录里的小图片 */
	protected static Uri photo(byte[] data) throws Exception {
		File file = new File(Files.createTempDirectory("photo").toFile(), "p.png");
		Files.write(file.toPath(), data);
		return Uri.fromFile(file);
	}

	/** 相册返回的content地址，可读出一张小图片 */
	protected static Uri gallery(Activity activity) {
		Uri uri = Uri.parse("content://gallery.test/images/7");
		// Registered on the activity's content resolver, so each open of the uri gets a new stream
		// over PNG.
		shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(PNG));
		return uri;
	}

	/** 最近显示的弹窗 */
	protected static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** 点照片区 → 弹窗选相册 → 相册返回uri */
	protected static void pickFromGallery(Activity activity, int photoArea, Uri uri) {
		activity.findViewById(photoArea).performClick();
		PopupWindow popup = popup();
		popup.getContentView().findViewById(R.id.tv_select_from_gallery).performClick();
		assertFalse(popup.isShowing());
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		// Delivers RESULT_OK with uri as the data straight to the activity's onActivityResult, as
		// a gallery app would.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
	}

	/** 当前最新的对话框 */
	protected static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** 最新SweetAlert对话框的内容文字 */
	protected static String dialogText() {
		Dialog dialog = latestDialog();
		return dialog == null ? null
				: ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
	}

	/** 以表单直接请求桩服务器，参数为键值交替 */
	protected static JSONObject post(String url, String... keyValues) throws Exception {
		StringBuilder body = new StringBuilder();
		// Keys are written as given and only values are URL-encoded; for example, the pair mobile
		// and "1 2" gives mobile=1+2. An odd number of arguments throws
		// ArrayIndexOutOfBoundsException on the last key.
		for (int i = 0; i < keyValues.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
					.append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		// getInputStream throws for an error status, so a refused request fails the test at this
		// point.
		try (InputStream in = connection.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** 在服务器上注册车主并像登录页那样保存它，返回车主id */
	protected String loggedInOwner(String phone, String password) throws Exception {
		// Order matters here: the register call needs the code that the first call made the stub
		// server issue.
		post(ServerUrlcConstants.getSendVerifyCodeUrl(), "mobile", phone);
		post(ServerUrlcConstants.getRegisterUrl(), "mobile", phone, "passWord", password,
				"verifyCode", server.lastCode(phone));
		JSONObject reply = post(ServerUrlcConstants.getUserLoginUrl(), "mobile", phone, "passWord", password)
				.getJSONObject("response");
		CarOwnerModel owner = new CarOwnerModel(reply.getJSONObject("carOwner"));
		// setPwd runs before saveUerInfo, so the stored owner includes the password that tests
		// read back through Cookies.getPwd.
		owner.setPwd(password);
		Cookies.saveUerInfo(owner);
		return owner.getOwnerId();
	}

	/** 非首次起动：从启动页直接进入首页 */
	protected static MainActivity home() {
		// setFirst(1) must run before launchApp, because the launcher screen picks its target
		// while it starts.
		Cookies.setFirst(1);
		MainActivity main = next(launchApp());
		// Performs a single idle of the main looper, so work posted during startup runs before the
		// caller asserts.
		waitFor(() -> true);
		return main;
	}
}
