/*
 * Drives the order-request screen from the home page. A simulated location fix makes the nearby
 * list load 20 requests, and each row's button grabs or reserves. On success the button turns
 * gray; if another owner already took the line, the button stays yellow and the server's message
 * is shown. Without a fix the screen waits, retries and then gives up, and the reserved-lines tab
 * pages 15 rows at a time. The fix and row helpers come from RouteTest, and each test logs in its
 * own owner so server state from one test can't affect another.
 */
package cn.raltedor.baopincheowner;

import static cn.raltedor.baopincheowner.RouteTest.fix;
import static cn.raltedor.baopincheowner.RouteTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.raltedor.baopincheowner.core.ServerUrl.ServerUrlcConstants;
import cn.raltedor.baopincheowner.function.OrderRequestActivity;

/**
 * 订单请求：按当前位置列出附近请求，抢单与预约，别人已接走时显示服务器的msg；
 * 没有定位时等待重试直到失败；预约路线分页，下拉刷新替换列表
 */
public class OrderRequestTest extends AppTest {

	/**
	 * Clicks the request button on the home screen and returns the activity it started, before any
	 * list has loaded.
	 */
	static OrderRequestActivity openRequests() {
		MainActivity main = home();
		main.findViewById(R.id.bt_request_order).performClick();
		return next(main);
	}

	/**
	 * Returns the drawable resource the row button's background was built from; the tests compare
	 * it with the gray shape (done) and the yellow shape (still open).
	 */
	static int button(ListView list, int position) {
		return shadowOf(row(list, position).findViewById(R.id.ll_grab_appoint_button).getBackground()).getCreatedFromResId();
	}

	@Test
	public void nearbyGrabAppointAndTakenRefusal() throws Exception {
		// The first owner is logged in only to get an id for the direct server grab below; the
		// second login is the one the screen then uses.
		String other = loggedInOwner("13714000009", "pw1409");
		loggedInOwner("13714000001", "pw1401");
		// The fix is sent before the screen opens, so the nearby query has a position at once;
		// nearbyWaitsForLocation covers the opposite order.
		fix(39.9149, 116.4115);
		OrderRequestActivity requests = openRequests();
		ListView list = (ListView) requests.findViewById(R.id.lv_my_order_request);
		waitFor(() -> list.getAdapter().getCount() == 20);
		assertEquals("王府井", text(row(list, 0), R.id.tv_rout_start_location));
		assertEquals("北京南站", text(row(list, 0), R.id.tv_rout_end_location));
		assertEquals("小王", text(row(list, 0), R.id.tv_nick));
		assertEquals("13900000003", text(row(list, 4), R.id.tv_nick));	// 没有昵称时显示手机号
		assertEquals("抢单", text(row(list, 0), R.id.tv_grab_appoint));
		assertEquals("三里屯", text(row(list, 4), R.id.tv_rout_start_location));

		// Row 0 is labelled for grabbing, so this click grabs it.
		row(list, 0).findViewById(R.id.ll_grab_appoint_button).performClick();
		waitFor(() -> "抢单成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(R.drawable.shape_solidgray_top_bottom_rightround, button(list, 0));

		// Row 1 is labelled for reserving instead; its success has its own toast, and its button
		// also turns gray.
		assertEquals("预约", text(row(list, 1), R.id.tv_grab_appoint));
		row(list, 1).findViewById(R.id.ll_grab_appoint_button).performClick();
		waitFor(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(R.drawable.shape_solidgray_top_bottom_rightround, button(list, 1));

		// 另一位车主先接走了三里屯的请求
		post(ServerUrlcConstants.getGrabLineUrl(), "ownerId", other, "lid", "3003");
		row(list, 4).findViewById(R.id.ll_grab_appoint_button).performClick();
		waitFor(() -> "该请求已被其他车主接走".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(R.drawable.shape_solidyellow_top_bottom_right_round, button(list, 4));
		// 抢单行的视图回收给已预约的行：仍显示预约和出发时间
		View recycled = list.getAdapter().getView(1, row(list, 4), list);
		// Row 4's view is passed back as convertView, so the adapter reuses a view left in grab
		// state. Position 1 must still come out labelled for reserving, with its time row visible,
		// so getView has to set every field.
		assertEquals("预约", text(recycled, R.id.tv_grab_appoint));
		assertEquals(View.VISIBLE, recycled.findViewById(R.id.rl_route_time).getVisibility());
	}

	@Test
	public void nearbyWaitsForLocation() throws Exception {
		// No fix is sent, so the screen opens in its waiting state.
		loggedInOwner("13714000002", "pw1402");
		OrderRequestActivity requests = openRequests();
		assertEquals("正在获取当前位置", dialogText());
		// Ten seconds of virtual looper time let the retries run out, after which the dialog is
		// closed and a failure toast is shown.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertFalse(latestDialog().isShowing());
		assertEquals("获取位置失败", ShadowToast.getTextOfLatestToast());
		// 仍无定位时下拉刷新：放弃后刷新头收起
		BGARefreshLayout refresh = (BGARefreshLayout) requests.findViewById(R.id.refreshview);
		// A pull-down refresh with still no position must also give up and return the header to
		// IDLE rather than spin on.
		refresh.beginRefreshing();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(BGARefreshLayout.RefreshStatus.IDLE, refresh.getCurrentRefreshStatus());

		// 重试期间定位到达：关闭等待框并列出附近请求
		requests.finish();
		OrderRequestActivity again = openRequests();
		assertEquals("正在获取当前位置", dialogText());
		// The fix arrives while the screen is still retrying; two seconds of looper time are
		// enough for it to be picked up, load 20 rows and close the dialog.
		fix(39.9149, 116.4115);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		ListView list = (ListView) again.findViewById(R.id.lv_my_order_request);
		waitFor(() -> list.getAdapter().getCount() == 20);
		assertFalse(latestDialog().isShowing());
	}

	@Test
	public void reservedLinesPageAndRefresh() throws Exception {
		loggedInOwner("13714000003", "pw1403");
		fix(39.9149, 116.4115);
		OrderRequestActivity requests = openRequests();
		ListView list = (ListView) requests.findViewById(R.id.lv_my_order_request);
		waitFor(() -> list.getAdapter().getCount() == 20);
		// The right-hand tab reuses the same ListView for reserved lines, whose first page holds
		// 15 rows instead of 20.
		requests.findViewById(R.id.rb_right_suggest).performClick();
		waitFor(() -> list.getAdapter().getCount() == 15);
		assertEquals("回龙观", text(row(list, 0), R.id.tv_rout_start_location));
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.rl_route_time).getVisibility());

		BGARefreshLayout refresh = (BGARefreshLayout) requests.findViewById(R.id.refreshview);
		// Page 2 holds one line here, so loading more appends it as row 15.
		refresh.beginLoadingMore();
		waitFor(() -> list.getAdapter().getCount() == 16);
		assertEquals("北京大学", text(row(list, 15), R.id.tv_rout_start_location));
		// Refreshing reloads page 1 and replaces the list, so it goes back to 15 rows with the
		// same first line.
		refresh.beginRefreshing();
		waitFor(() -> list.getAdapter().getCount() == 15);
		assertEquals("回龙观", text(row(list, 0), R.id.tv_rout_start_location));
	}
}
