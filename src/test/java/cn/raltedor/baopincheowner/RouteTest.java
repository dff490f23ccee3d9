/*
 * Covers the route list and the route publishing screen. fix feeds one location through the shadow
 * LocationManager, and row builds a fresh list row from the adapter; other test classes share
 * both. The list test seeds 16 routes on the server and checks paging, the push switch and how the
 * adapter copes with null or incomplete data. The publish tests drive the search screen and the
 * time wheels through pickPlace and pickTime, check each refusal message, and then confirm the
 * published route in the list.
 */
package cn.raltedor.baopincheowner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.raltedor.baopincheowner.core.ServerUrl.ServerUrlcConstants;
import cn.raltedor.baopincheowner.core.security.AppHelper;
import cn.raltedor.baopincheowner.core.ui.WheelView;
import cn.raltedor.baopincheowner.function.ReleaseRouteActivity;
import cn.raltedor.baopincheowner.function.RouteActivity;
import cn.raltedor.baopincheowner.function.SearchLocationServerActivity;
import cn.raltedor.baopincheowner.modul.RouteAdapter;
import cn.raltedor.baopincheowner.modul.RouteModel;

/**
 * 我的路线（分页、推送开关）与发布路线（定位起点、搜索地点、互换、单次/每周、时间滚轮、各项拒绝）
 */
public class RouteTest extends AppTest {

	/** 设备送来一次定位 */
	static void fix(double lat, double lon) {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		// The fix is stamped with the current time and delivered through the application's shadow
		// LocationManager.
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lon);
		location.setTime(System.currentTimeMillis());
		shadowOf(manager).simulateLocation(location);
		waitFor(() -> true);
	}

	/**
	 * A null convertView makes the adapter build a new view on every call, so the row reflects
	 * current data and never a recycled view.
	 */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void myRoutesPageAndSwitchPush() throws Exception {
		String uid = loggedInOwner("13712000001", "pw1201");
		// All routes share one start time, so a one-off row's text can be compared with
		// AppHelper.formatTime of that value.
		long time = 1700000000000L;
		// Only route 15 has cycle 0, which the list shows as weekdays; the rest have cycle 1 and
		// show the start time. Workingdays 2,1 is displayed as 一、日.
		for (int i = 0; i < 16; i++) {
			post(ServerUrlcConstants.getNewLineUrl(), "accountid", uid, "saddress", "起点" + i, "eaddress", "终点",
					"startlat", "39.9", "startlon", "116.4", "endlat", "40.0", "endlon", "116.5",
					"starttime", Long.toString(time), "cycle", i == 15 ? "0" : "1", "workingdays", "2,1");
		}
		MainActivity main = home();
		main.findViewById(R.id.tv_route).performClick();
		RouteActivity routes = next(main);
		ListView list = (ListView) routes.findViewById(R.id.lv_route);
		// Newest first: page 1 holds 15 routes starting with the last one posted, and page 2 holds
		// only the oldest, 起点0.
		waitFor(() -> list.getAdapter().getCount() == 15);
		View first = row(list, 0);
		assertEquals("起点15", text(first, R.id.tv_route_start_location));
		assertEquals("终点", text(first, R.id.tv_route_end_location));
		assertEquals("周：一、日", text(first, R.id.tv_route_time));
		assertEquals(AppHelper.formatTime(time), text(row(list, 1), R.id.tv_route_time));

		// 上拉加载第2页追加，下拉刷新第1页替换
		BGARefreshLayout refresh = (BGARefreshLayout) routes.findViewById(R.id.refreshview);
		refresh.beginLoadingMore();
		waitFor(() -> list.getAdapter().getCount() == 16);
		assertEquals("起点0", text(row(list, 15), R.id.tv_route_start_location));
		refresh.beginRefreshing();
		waitFor(() -> list.getAdapter().getCount() == 15);

		// 关闭第一条的推送，重新打开列表后仍为关闭
		Switch push = (Switch) row(list, 0).findViewById(R.id.switch_route_push);
		assertTrue(push.isChecked());
		// The switch change is saved on the server, which is why a freshly opened list still shows
		// push off.
		push.performClick();
		waitFor(() -> "已关闭推送".equals(ShadowToast.getTextOfLatestToast()));
		main.findViewById(R.id.tv_route).performClick();
		RouteActivity again = next(main);
		ListView reopened = (ListView) again.findViewById(R.id.lv_route);
		waitFor(() -> reopened.getAdapter().getCount() == 15);
		assertFalse(((Switch) row(reopened, 0).findViewById(R.id.switch_route_push)).isChecked());

		// 为null的路线列表不改动列表；没有workingdays键的每周路线照样显示
		RouteAdapter adapter = (RouteAdapter) reopened.getAdapter();
		// A null list leaves the 15 rows as they were.
		adapter.setRoutes(null, 1);
		assertEquals(15, adapter.getCount());
		ArrayList<RouteModel> noDays = new ArrayList<>();
		noDays.add(new RouteModel(new JSONObject("{\"cycle\":0}")));
		// A weekly route whose JSON has no workingdays key still renders, with the 周： prefix.
		adapter.setRoutes(noDays, 1);
		assertTrue(text(row(reopened, 0), R.id.tv_route_time).startsWith("周："));
	}

	/** 在搜索页输入关键字，选中第index个提示，把结果交回发布页 */
	static String pickPlace(ReleaseRouteActivity release, int rowId, String keyword, int index) {
		// The row starts the search screen for a result. The same intent is then launched for real
		// and later used to hand the result back.
		release.findViewById(rowId).performClick();
		Intent intent = shadowOf(release).getNextStartedActivityForResult().intent;
		SearchLocationServerActivity search = launch(intent);
		// Typing into the activity's searchInput field brings up the tips popup, which is awaited
		// before rows are read.
		search.searchInput.setText(keyword);
		waitFor(() -> popup() != null && popup().isShowing());
		ListView tips = (ListView) popup().getContentView().findViewById(R.id.lv_search_result);
		String name = text(row(tips, index), R.id.tv_location_search);
		// Selecting a tip finishes the search screen with a result intent, which is passed back to
		// the release screen by hand.
		tips.performItemClick(row(tips, index), index, 0);
		assertTrue(search.isFinishing());
		shadowOf(release).receiveResult(intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
		return name;
	}

	/** 打开时间滚轮，转到给定的日、时、分并确定 */
	static void pickTime(ReleaseRouteActivity release, int day, int hour, int minute) {
		// The day wheel shows only for one-off routes, so it is set only when visible; hour and
		// minute are always set before confirming.
		release.findViewById(R.id.ll_time_string).performClick();
		View content = popup().getContentView();
		WheelView dayWheel = (WheelView) content.findViewById(R.id.wheel_day);
		if (dayWheel.getVisibility() == View.VISIBLE) {
			dayWheel.setDefault(day);
		}
		((WheelView) content.findViewById(R.id.wheel_hour)).setDefault(hour);
		((WheelView) content.findViewById(R.id.wheel_minitues)).setDefault(minute);
		content.findViewById(R.id.bt_yes).performClick();
	}

	@Test
	public void publishWeeklyRoute() throws Exception {
		loggedInOwner("13712000002", "pw1202");
		MainActivity main = home();
		main.findViewById(R.id.bt_publish_route).performClick();
		ReleaseRouteActivity release = next(main);
		// The fix arrives after the screen is open, and the start field is filled with a place
		// name near that position.
		fix(39.9055, 116.3976);
		TextView start = (TextView) release.findViewById(R.id.tv_rout_start_location);
		TextView end = (TextView) release.findViewById(R.id.tv_rout_end_location);
		assertEquals("北京市东城区天安门广场附近", start.getText().toString());

		// Publishing checks the fields in order, and each missing one gives its own dialog:
		// destination first, then time, then weekdays.
		release.findViewById(R.id.bt_release).performClick();
		assertEquals("请选择目的地", dialogText());
		assertEquals("北京南站", pickPlace(release, R.id.rl_end_location, "站", 1));
		assertEquals("北京南站", end.getText().toString());
		release.findViewById(R.id.bt_release).performClick();
		assertEquals("请选择出发时间", dialogText());

		// 每周：显示星期，时间只有时、分
		release.findViewById(R.id.radiobutton_right).performClick();
		assertEquals(View.VISIBLE, release.findViewById(R.id.ll_weekday_select).getVisibility());
		// The day argument is ignored here because the weekly picker hides the day wheel and keeps
		// only hours and minutes.
		pickTime(release, 0, 7, 45);
		assertEquals(View.GONE, popup().getContentView().findViewById(R.id.wheel_day).getVisibility());
		assertEquals("7时45分", ((TextView) release.findViewById(R.id.tv_rout_time)).getText().toString());
		release.findViewById(R.id.bt_release).performClick();
		assertEquals("请选择每周出发的日子", dialogText());

		release.findViewById(R.id.check_weekday_1).performClick();
		release.findViewById(R.id.check_weekday_7).performClick();
		// Exchange swaps both ends, and the published route below shows the swapped order was
		// sent.
		release.findViewById(R.id.bt_exchange).performClick();
		assertEquals("北京南站", start.getText().toString());
		assertEquals("北京市东城区天安门广场附近", end.getText().toString());
		release.findViewById(R.id.bt_release).performClick();
		// The screen finishes once the server accepts the route.
		waitFor(release::isFinishing);

		main.findViewById(R.id.tv_route).performClick();
		RouteActivity routes = next(main);
		ListView list = (ListView) routes.findViewById(R.id.lv_route);
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("北京南站", text(row(list, 0), R.id.tv_route_start_location));
		assertEquals("北京市东城区天安门广场附近", text(row(list, 0), R.id.tv_route_end_location));
		assertEquals("周：一、日", text(row(list, 0), R.id.tv_route_time));
	}

	@Test
	public void publishRefusesMissingStartAndSamePlaces() throws Exception {
		loggedInOwner("13712000003", "pw1203");
		MainActivity main = home();
		main.findViewById(R.id.bt_publish_route).performClick();
		ReleaseRouteActivity release = next(main);
		// With no fix yet, publishing fails first on the missing start.
		release.findViewById(R.id.bt_release).performClick();
		assertEquals("请选择出发地", dialogText());
		// 定位填了出发地，未选目的地就互换：出发地清空，选了目的地和时间也发不出
		fix(39.9055, 116.3976);
		// Exchanging before any destination is chosen moves the empty destination into start, so
		// publishing still fails on the start even after a destination and time are picked.
		release.findViewById(R.id.bt_exchange).performClick();
		pickPlace(release, R.id.rl_end_location, "西单", 0);
		pickTime(release, 1, 8, 30);
		release.findViewById(R.id.bt_release).performClick();
		assertEquals("请选择出发地", dialogText());

		// Picking the same tip for both ends passes the time check and then fails the same-place
		// check.
		pickPlace(release, R.id.rl_start_location, "国贸", 0);
		pickPlace(release, R.id.rl_end_location, "国贸", 0);
		pickTime(release, 1, 8, 30);
		// One-off times include the day wheel, and day 1 is shown as 明天 (tomorrow).
		assertEquals("明天 8时30分", ((TextView) release.findViewById(R.id.tv_rout_time)).getText().toString());
		release.findViewById(R.id.bt_release).performClick();
		assertEquals("出发地与目的地不能相同", dialogText());

		// 单次：换一个目的地后发布，列表里是明天8:30
		pickPlace(release, R.id.rl_end_location, "西单", 0);
		release.findViewById(R.id.bt_release).performClick();
		waitFor(release::isFinishing);
		// The expected time is tomorrow at 8:30 on the device clock. Seconds are left as they are
		// because formatTime shows only minutes.
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		tomorrow.set(Calendar.HOUR_OF_DAY, 8);
		tomorrow.set(Calendar.MINUTE, 30);
		main.findViewById(R.id.tv_route).performClick();
		RouteActivity routes = next(main);
		ListView list = (ListView) routes.findViewById(R.id.lv_route);
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("西单", text(row(list, 0), R.id.tv_route_end_location));
		assertEquals(AppHelper.formatTime(tomorrow.getTimeInMillis()), text(row(list, 0), R.id.tv_route_time));
	}
}
