/*
 * Checks the owner's order list. Seventeen lines are grabbed through the server API and the first
 * of those orders is finished. The unfinished tab then pages 15 rows with pull-up and pull-down.
 * The call button asks for confirmation, showing the passenger's number, before a call intent
 * starts. The finished tab leads to the rate screen, where both a successful rating and the
 * server's refusal of a repeat are checked.
 */
package cn.raltedor.baopincheowner;

import static cn.raltedor.baopincheowner.RouteTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import org.junit.Test;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.raltedor.baopincheowner.core.ServerUrl.ServerUrlcConstants;
import cn.raltedor.baopincheowner.function.AppraiseActivity;
import cn.raltedor.baopincheowner.function.OrderActivity;

/**
 * 我的订单：未完成/已完成分页，确认后拨打乘客电话，评价已完成的订单
 */
public class OrderTest extends AppTest {

	@Test
	public void myOrdersPageCallAndRate() throws Exception {
		String uid = loggedInOwner("13715000001", "pw1501");
		String first = null;
		for (int id = 3001; id <= 3017; id++) {
			String order = post(ServerUrlcConstants.getGrabLineUrl(), "ownerId", uid, "lid", Integer.toString(id))
					.getJSONObject("response").getString("orderid");
			// Only the order id from the first grab is kept, so exactly that order can be
			// finished.
			first = first == null ? order : first;
		}
		// The finished order moves to the other tab, which is why that tab later holds exactly one
		// row.
		server.finishOrder(first);
		MainActivity main = home();
		main.findViewById(R.id.tv_order).performClick();
		OrderActivity orders = next(main);
		ListView list = (ListView) orders.findViewById(R.id.lv_my_order);
		waitFor(() -> list.getAdapter().getCount() == 15);
		// top is built once and reused for the call button below, so that click acts on the first
		// unfinished order.
		View top = row(list, 0);
		assertEquals("张姐", text(top, R.id.tv_owner_name));
		assertEquals("鸟巢", text(top, R.id.tv_rout_start_location));
		assertEquals("王府井", text(top, R.id.tv_rout_end_location));
		assertEquals("46.0元", text(top, R.id.tv_price));
		assertEquals("未完成", text(top, R.id.tv_order_status));

		BGARefreshLayout refresh = (BGARefreshLayout) orders.findViewById(R.id.refreshview);
		refresh.beginLoadingMore();
		waitFor(() -> list.getAdapter().getCount() == 16);
		refresh.beginRefreshing();
		waitFor(() -> list.getAdapter().getCount() == 15);

		// 先确认，再拨打乘客电话
		top.findViewById(R.id.bt_call).performClick();
		// The first click only shows a dialog with the number; no call intent exists until the
		// confirm button is pressed.
		assertEquals("13900000004", dialogText());
		latestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
		Intent call = shadowOf(orders).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000004", call.getDataString());

		// 已完成：评价后该行显示已评价
		orders.findViewById(R.id.rb_Right_finished).performClick();
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("小王", text(row(list, 0), R.id.tv_owner_name));
		row(list, 0).findViewById(R.id.bt_appraise).performClick();
		// peek leaves the intent queued so next() can still start the rate screen, and keeps a
		// copy for opening a second rate screen on the same order later.
		Intent rate = shadowOf(orders).peekNextStartedActivity();
		AppraiseActivity appraise = next(orders);
		assertEquals("小王", text(appraise.getWindow().getDecorView(), R.id.tv_owner_name));
		((RatingBar) appraise.findViewById(R.id.rating_bar)).setRating(4);
		appraise.findViewById(R.id.bt_appraise_apply).performClick();
		waitFor(() -> "评价成功".equals(((SweetAlertDialog) latestDialog()).getTitleText()));
		latestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
		assertTrue(appraise.isFinishing());
		// The list is refreshed from the server; only then does the row read as rated, with its
		// rate button gone.
		refresh.beginRefreshing();
		waitFor(() -> "已评价".equals(text(row(list, 0), R.id.tv_order_status)));
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.bt_appraise).getVisibility());

		// 同一订单再评价：显示服务器的msg
		AppraiseActivity again = launch(rate);
		// Rating the already rated order again must show the server's message in a dialog.
		again.findViewById(R.id.bt_appraise_apply).performClick();
		waitFor(() -> "该订单已评价".equals(dialogText()));
	}
}
