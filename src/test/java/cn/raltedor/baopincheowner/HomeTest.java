/*
 * Checks the home screen against server state that each test seeds directly through post and
 * loggedInOwner before opening the screen with home. With an owner stored, opening home triggers
 * an automatic login whose reply fills in the nickname and the route, income and order figures; a
 * refused login clears the owner. Other tests check which screen each entry starts with and
 * without a stored owner, and that the loading and owner-info screens build.
 */
package cn.raltedor.baopincheowner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.raltedor.baopincheowner.application.Cookies;
import cn.raltedor.baopincheowner.auth.LoginActivity;
import cn.raltedor.baopincheowner.auth.MyWalletActivity;
import cn.raltedor.baopincheowner.auth.OwnerInfoActivity;
import cn.raltedor.baopincheowner.auth.PersonalCenterActivity;
import cn.raltedor.baopincheowner.core.ServerUrl.ServerUrlcConstants;
import cn.raltedor.baopincheowner.function.OrderActivity;
import cn.raltedor.baopincheowner.function.OrderRequestActivity;
import cn.raltedor.baopincheowner.function.ReleaseRouteActivity;
import cn.raltedor.baopincheowner.function.RouteActivity;

/**
 * 首页：统计数字、自动登录、各入口，以及加载页与车主信息页
 */
public class HomeTest extends AppTest {

	/** 在服务器上给车主发布一条路线 */
	static void publishLine(String id) throws Exception {
		// Start and end coordinates, start time 0 and cycle 1 are fixed, and only the owner id
		// varies, so each call adds one line for that owner.
		post(ServerUrlcConstants.getNewLineUrl(), "accountid", id, "saddress", "甲", "eaddress", "乙", "startlat", "30",
				"startlon", "120", "endlat", "30.1", "endlon", "120.1", "starttime", "0", "cycle", "1");
	}

	@Test
	public void storedOwnerLogsInAgainAndShowsNewFigures() throws Exception {
		String id = loggedInOwner("13710000201", "pw201");
		post(ServerUrlcConstants.getUpdateUser(), "id", id, "nickname", "老王");
		// Two grabbed lines give two orders, and only the first is finished. The income therefore
		// reflects one finished order, while the order count is 2.
		String order = post(ServerUrlcConstants.getGrabLineUrl(), "ownerId", id, "lid", "3001")
				.getJSONObject("response").getString("orderid");
		post(ServerUrlcConstants.getGrabLineUrl(), "ownerId", id, "lid", "3002");
		server.finishOrder(order);
		publishLine(id);
		MainActivity main = home();
		// Waits on the nickname because it appears only after the automatic login reply; the
		// figures are then read without further waiting.
		waitFor(() -> text(main, R.id.bt_personal_info).equals("老王"));
		assertEquals("1" + main.getString(R.string.string_main_unit_tiao), text(main, R.id.tv_route));
		assertEquals("32.0" + main.getString(R.string.string_main_unit_yuan), text(main, R.id.tv_income));
		assertEquals("2" + main.getString(R.string.string_main_unit_tiao), text(main, R.id.tv_order));
		assertEquals("pw201", Cookies.getPwd());
	}

	@Test
	public void refusedLoginClearsOwnerAndShowsServerMsg() throws Exception {
		loggedInOwner("13710000202", "pw202");
		// Changing the stored phone to one the server does not know makes the automatic login fail
		// with the server's msg.
		Cookies.setUserTel("13710000209");
		home();
		waitFor(() -> "该手机号未注册".equals(dialogText()));
		assertEquals("", Cookies.getUid());
	}

	@Test
	public void entriesAskForLoginUntilLoggedIn() throws Exception {
		MainActivity main = home();
		assertEquals("0" + main.getString(R.string.string_main_unit_tiao), text(main, R.id.tv_order));
		assertEquals(main.getString(R.string.string_main_please_login), text(main, R.id.bt_personal_info));
		int[] entries = { R.id.rl_personal_info, R.id.tv_route, R.id.tv_income, R.id.tv_order, R.id.bt_publish_route,
				R.id.bt_request_order };
		Class<?>[] screens = { PersonalCenterActivity.class, RouteActivity.class, MyWalletActivity.class,
				OrderActivity.class, ReleaseRouteActivity.class, OrderRequestActivity.class };
		for (int entry : entries) {
			// While logged out, each entry opens the login screen for a result, so the check uses
			// getNextStartedActivityForResult; once logged in, the entries use plain starts.
			main.findViewById(entry).performClick();
			assertEquals(LoginActivity.class.getName(),
					shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
		}
		// This login only writes Cookies while main stays open, so each entry must read Cookies
		// when it is clicked.
		loggedInOwner("13710000203", "pw203");
		for (int i = 0; i < entries.length; i++) {
			main.findViewById(entries[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void loadingAndOwnerInfoScreensOpen() {
		BlankActivity blank = Robolectric.buildActivity(BlankActivity.class).setup().get();
		ImageView gif = (ImageView) blank.findViewById(R.id.giftview_loading);
		assertEquals(R.mipmap.icon_gif_loading, shadowOf(gif.getDrawable()).getCreatedFromResId());
		blank.onBackPressed();
		assertTrue(blank.isFinishing());
		OwnerInfoActivity info = Robolectric.buildActivity(OwnerInfoActivity.class).setup().get();
		ViewGroup content = (ViewGroup) info.findViewById(android.R.id.content);
		assertEquals(info.getString(R.string.string_owner_info), ((TextView) content.getChildAt(0)).getText().toString());
	}
}
