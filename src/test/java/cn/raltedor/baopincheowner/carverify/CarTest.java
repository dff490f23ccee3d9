/*
 * Checks the car screens for a logged-in owner. carInfo() walks from the home screen through the
 * personal center grid into CarInfomationActivity, first checking that both entries refuse to open
 * before the car info is loaded. serverCar() reads the car back from the server to confirm what
 * the screens saved, using the ownerId that carInfo sets, so carInfo must run first. The tests
 * cover the status display, editing plate, color, seats, model and photo, and the driving licence
 * upload. Photos come either from a file or from a content address, and each new upload must
 * change the stored image URL.
 */
package cn.raltedor.baopincheowner.carverify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;


import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.raltedor.baopincheowner.AppTest;
import cn.raltedor.baopincheowner.FileImageDecoderShadow;
import cn.raltedor.baopincheowner.R;
import cn.raltedor.baopincheowner.core.ServerUrl.ServerUrlcConstants;

/**
 * 车辆信息、车辆详情（车牌、颜色、座位、车型、车辆照片）、车辆认证（行驶证）
 */
@Config(shadows = FileImageDecoderShadow.class)
public class CarTest extends AppTest {

	/**
	 * Set by carInfo; serverCar posts it as userId.
	 */
	private String ownerId;

	/** 首页 → 个人中心 → 车辆信息，未加载前两个入口都提示未获取到车辆信息，加载后显示认证状态 */
	private CarInfomationActivity carInfo(String phone) throws Exception {
		ownerId = loggedInOwner(phone, "123456");
		Activity main = home();
		main.findViewById(R.id.rl_personal_info).performClick();
		Activity center = next(main);
		AbsListView grid = (AbsListView) center.findViewById(R.id.grid_center_button);
		// Item 0 of the center grid opens car info; its view is built from the adapter since the
		// grid is not laid out.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		Intent intent = shadowOf(center).getNextStartedActivity();
		// Only create() runs here, so the car info is not there yet and both entries must show the
		// failed-to-get dialog and start no activity.
		ActivityController<CarInfomationActivity> controller = Robolectric.buildActivity(CarInfomationActivity.class, intent).create();
		CarInfomationActivity info = controller.get();
		for (int id : new int[] { R.id.rl_car_baseinfo, R.id.rl_car_verify }) {
			info.findViewById(id).performClick();
			assertEquals(info.getString(R.string.string_car_getcarinfo_failed), dialogText());
			assertNull(shadowOf(info).getNextStartedActivity());
		}
		// After the rest of the lifecycle, a non-empty verify status text marks the car info as
		// loaded.
		controller.start().resume().visible();
		waitFor(() -> text(info, R.id.tv_car_auth).length() > 0);
		return info;
	}

	private JSONObject serverCar() throws Exception {
		// Returns response.carInfo from a fresh call, so it is called again after every change
		// instead of being kept.
		return post(ServerUrlcConstants.getCarInfoUrl(), "userId", ownerId).getJSONObject("response").getJSONObject("carInfo");
	}

	@Test
	public void carInfoShowsStatusAndOpensDetailsAndVerify() throws Exception {
		CarInfomationActivity info = carInfo("13900001601");
		// A new owner has no car verification, so both screens show the null status and the detail
		// fields are empty.
		assertEquals(info.getString(R.string.string_car_verify_status_null), text(info, R.id.tv_car_auth));
		info.findViewById(R.id.rl_car_verify).performClick();
		CarVerifyActivity verify = next(info);
		assertEquals(info.getString(R.string.string_car_verify_status_null), text(verify, R.id.tv_verify_status));
		info.findViewById(R.id.rl_car_baseinfo).performClick();
		CarInfoDetailActivity detail = next(info);
		assertEquals("", text(detail, R.id.tv_car_card));
		assertEquals("", text(detail, R.id.tv_car_model));
	}

	@Test
	public void carDetailsEditsFieldsModelAndPhoto() throws Exception {
		CarInfomationActivity info = carInfo("13900001602");
		info.findViewById(R.id.rl_car_baseinfo).performClick();
		CarInfoDetailActivity detail = next(info);
		// 车牌、颜色、座位在输入弹窗里修改，保存到服务器后显示
		int[] views = { R.id.tv_car_card, R.id.tv_car_color, R.id.tv_car_seats };
		String[] values = { "京A12345", "白色", "5" };
		// Each field opens an input popup; tapping tv_right saves, and the loop waits for the
		// popup to close before the next field.
		for (int i = 0; i < views.length; i++) {
			detail.findViewById(views[i]).performClick();
			PopupWindow popup = popup();
			((EditText) popup.getContentView().findViewById(R.id.et_input_1)).setText(values[i]);
			popup.getContentView().findViewById(R.id.tv_right).performClick();
			waitFor(() -> !popup.isShowing());
		}
		assertEquals("京A12345", text(detail, R.id.tv_car_card));
		assertEquals("白色", text(detail, R.id.tv_car_color));
		// Seats are shown with the unit string appended, while the server keeps the bare number
		// "5".
		assertEquals("5" + detail.getString(R.string.string_car_seats_unit), text(detail, R.id.tv_car_seats));
		JSONObject car = serverCar();
		assertEquals("京A12345", car.getString("plateNumber"));
		assertEquals("白色", car.getString("carColor"));
		assertEquals("5", car.getString("carSeats"));

		// 车型：先选品牌，再选该品牌的车系
		detail.findViewById(R.id.tv_car_model).performClick();
		PopupWindow popup = popup();
		ListView brands = (ListView) popup.getContentView().findViewById(R.id.lv_car_series);
		ListView series = (ListView) popup.getContentView().findViewById(R.id.lv_car_series_child);
		// Brands load asynchronously; picking the first brand fills and shows the series list, and
		// picking a series closes the popup and sets the model text to that series name.
		waitFor(() -> brands.getAdapter().getCount() > 0);
		brands.performItemClick(brands.getAdapter().getView(0, null, brands), 0, 0);
		waitFor(() -> series.getVisibility() == View.VISIBLE && series.getAdapter().getCount() > 0);
		String seriesName = ((TextView) series.getAdapter().getView(0, null, series).findViewById(R.id.tv_location_search)).getText().toString();
		series.performItemClick(series.getAdapter().getView(0, null, series), 0, 0);
		waitFor(() -> !popup.isShowing());
		assertEquals(seriesName, text(detail, R.id.tv_car_model));
		// Checks only that some series id was stored, not which one.
		assertTrue(serverCar().getString("carSeriesId").length() > 0);

		// 车辆照片：从相册选取后上传
		pickFromGallery(detail, R.id.tv_please_upload_car, photo(PNG));
		waitFor(() -> detail.getString(R.string.string_car_upload_success).equals(dialogText()));
		assertTrue(serverCar().getString("carImgUrl").startsWith("http"));
		// 相册给的是content地址：经内容解析器读出后上传
		String fileUrl = serverCar().getString("carImgUrl");
		// The current dialog is kept so the wait below needs a newer one; otherwise the earlier
		// success dialog would satisfy it at once.
		Dialog shown = latestDialog();
		pickFromGallery(detail, R.id.tv_please_upload_car, gallery(detail));
		waitFor(() -> latestDialog() != shown && detail.getString(R.string.string_car_upload_success).equals(dialogText()));
		// The content-address upload must store a URL different from the file upload.
		assertNotEquals(fileUrl, serverCar().getString("carImgUrl"));
	}

	@Test
	public void carVerifyUploadsLicenceOrShowsServerMsg() throws Exception {
		CarInfomationActivity info = carInfo("13900001603");
		info.findViewById(R.id.rl_car_verify).performClick();
		CarVerifyActivity verify = next(info);
		// 空文件被服务器拒绝，显示服务器的msg
		pickFromGallery(verify, R.id.rl_get_driving_license, photo(new byte[0]));
		verify.findViewById(R.id.bt_upload_driving_license).performClick();
		waitFor(() -> dialogText() != null && dialogText().contains("dlImgFile"));
		pickFromGallery(verify, R.id.rl_get_driving_license, photo(PNG));
		verify.findViewById(R.id.bt_upload_driving_license).performClick();
		waitFor(() -> verify.getString(R.string.string_car_upload_success).equals(dialogText()));
		// A successful licence upload sets carAuth to 1 and stores an http URL.
		assertEquals(1, serverCar().getInt("carAuth"));
		assertTrue(serverCar().getString("dlImgUrl").startsWith("http"));
		// 相册给的是content地址：经内容解析器读出后上传
		String fileUrl = serverCar().getString("dlImgUrl");
		Dialog shown = latestDialog();
		pickFromGallery(verify, R.id.rl_get_driving_license, gallery(verify));
		verify.findViewById(R.id.bt_upload_driving_license).performClick();
		waitFor(() -> latestDialog() != shown && verify.getString(R.string.string_car_upload_success).equals(dialogText()));
		assertNotEquals(fileUrl, serverCar().getString("dlImgUrl"));
	}
}
