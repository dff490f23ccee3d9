/*
 * Drives the owner's wallet screens under Robolectric against a test server. earn() turns grabbed
 * passenger requests into finished orders so their fares count as income. openWallet() goes from
 * the home screen into MyWalletActivity and waits for the history list, and row() reads one text
 * out of a history row. The history field is set by openWallet and read by row and the tests, so
 * openWallet must run first in each test. One test checks the balance texts, withdraw validation
 * and the history after a withdrawal; the other checks paging of the history.
 */
package cn.raltedor.baopincheowner.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.raltedor.baopincheowner.AppTest;
import cn.raltedor.baopincheowner.MainActivity;
import cn.raltedor.baopincheowner.R;
import cn.raltedor.baopincheowner.application.Cookies;
import cn.raltedor.baopincheowner.core.ServerUrl.ServerUrlcConstants;

/**
 * 我的钱包与提现：首页 → 收入；余额、总收入、可提现金额、收支记录的分页，提现申请
 */
public class WalletTest extends AppTest {

	/**
	 * Set only by openWallet, so row() and the count checks work only after it has run.
	 */
	private ListView history;

	/** 车主抢下这些乘客请求，乘客确认到达后车费记入收入 */
	private void earn(String owner, String... requestIds) throws Exception {
		// Each id is grabbed for the owner through the grab-line URL, and the returned orderid
		// goes to server.finishOrder, after which the fare counts as income.
		for (String id : requestIds) {
			server.finishOrder(post(ServerUrlcConstants.getGrabLineUrl(), "ownerId", owner, "lid", id)
					.getJSONObject("response").getString("orderid"));
		}
	}

	/** 从首页点收入进入钱包，等收支记录载入rows行 */
	private ActivityController<MyWalletActivity> openWallet(float income, int rows) {
		MainActivity main = home();
		// The income cookie must already hold the expected total before the click; the comparison
		// is exact on floats, so callers pass the same value the app stores, e.g. 77.5f.
		waitFor(() -> Cookies.getIncome() == income);
		main.findViewById(R.id.tv_income).performClick();
		// The click only records an intent, so the wallet is built from that intent and taken
		// through setup by hand.
		ActivityController<MyWalletActivity> wallet = Robolectric
				.buildActivity(MyWalletActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		history = (ListView) wallet.get().findViewById(R.id.lv_history_wallet);
		// The adapter is set after a load, so it is checked for null before its count; rows is the
		// size of the first page.
		waitFor(() -> history.getAdapter() != null && history.getAdapter().getCount() == rows);
		return wallet;
	}

	private String row(int i, int id) {
		// Builds the row view fresh from the adapter with no convertView and reads the TextView
		// with the given id; index 0 is the top row, which the tests expect to be the latest
		// entry.
		return ((TextView) history.getAdapter().getView(i, null, history).findViewById(id)).getText().toString();
	}

	@Test
	public void walletShowsIncomeAndWithdrawLowersIt() throws Exception {
		// Two fares total 77.5; the top row shows +45.5, so the other fare is 77.5 - 45.5 = 32.0.
		earn(loggedInOwner("13822220001", "pw123456"), "3001", "3002");
		ActivityController<MyWalletActivity> controller = openWallet(77.5f, 2);
		MyWalletActivity wallet = controller.get();
		waitFor(() -> text(wallet, R.id.tv_extract_remain).equals("77.5"));
		assertEquals("77.5", text(wallet, R.id.tv_remain));
		assertEquals("历史总收入：77.5元", text(wallet, R.id.tv_history_balance));
		assertEquals("+45.5", row(0, R.id.tv_fee_num));
		assertEquals(wallet.getString(R.string.string_piece_income), row(0, R.id.tv_fee_use));

		wallet.findViewById(R.id.tv_bt_extract).performClick();
		WithdrawActivity withdraw = next(wallet);
		waitFor(() -> text(withdraw, R.id.tv_can_withdraw).equals("77.5"));
		// The new owner's score is 5.0 and the screen shows a 1.0% fee for it.
		assertEquals(5.0f, ((RatingBar) withdraw.findViewById(R.id.ratbar_score)).getRating(), 0);
		assertEquals("1.0%", text(withdraw, R.id.tv_poundage_score));

		View apply = withdraw.findViewById(R.id.bt_withdraw_apply);
		// Checks run in order: empty amount, then missing Alipay account, then the balance; 100 is
		// over 77.5, so the third click gets the shortfall dialog.
		apply.performClick();
		assertEquals("提现金额不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) withdraw.findViewById(R.id.et_withdraw_count)).setText("100");
		apply.performClick();
		assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast());
		((EditText) withdraw.findViewById(R.id.et_alipay_account)).setText("owner@example.com");
		apply.performClick();
		waitFor(() -> "可提现余额不足".equals(dialogText()));

		((EditText) withdraw.findViewById(R.id.et_withdraw_count)).setText("20");
		((CheckBox) withdraw.findViewById(R.id.check_qucikly)).setChecked(true);
		apply.performClick();
		// Withdrawing 20 of 77.5 leaves 57.5, which the wallet must show once it reloads.
		waitFor(() -> "您的20元提现申请成功，请等待处理".equals(dialogText()));
		latestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
		assertTrue(withdraw.isFinishing());

		// Pausing and resuming the wallet makes it reload; the withdrawal becomes a third history
		// row at the top, -20.0 with the spending label.
		controller.pause().resume();
		waitFor(() -> text(wallet, R.id.tv_extract_remain).equals("57.5") && history.getAdapter().getCount() == 3);
		assertEquals("-20.0", row(0, R.id.tv_fee_num));
		assertEquals(wallet.getString(R.string.string_piece_use), row(0, R.id.tv_fee_use));
	}

	@Test
	public void historyPullUpAppendsPullDownReplaces() throws Exception {
		String owner = loggedInOwner("13822220002", "pw123456");
		// Eight fares plus three 10-yuan withdrawals give 11 history rows, one more than the first
		// page of 10.
		earn(owner, "3001", "3002", "3003", "3004", "3005", "3006", "3007", "3008");
		for (int i = 0; i < 3; i++) {
			post(ServerUrlcConstants.getBalanceWithdrawUrl(), "iuid", owner, "amount", "10", "alipayaccount", "a@b.cn");
		}
		MyWalletActivity wallet = openWallet(391.5f, 10).get();
		BGARefreshLayout layout = (BGARefreshLayout) wallet.findViewById(R.id.refreshview);
		// Pull-up loads the next page and appends its one row, giving 11; the last row, index 10,
		// is a 32.0 fare.
		layout.beginLoadingMore();
		waitFor(() -> history.getAdapter().getCount() == 11);
		// Idles the main looper 300 ms of fake time so delayed work from the refresh layout can
		// run before isLoadingMore is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertFalse(layout.isLoadingMore());
		assertEquals("+32.0", row(10, R.id.tv_fee_num));

		// Pull-down reloads the first page and replaces the list, so the count drops back to 10
		// and the top row is the latest 10-yuan withdrawal.
		layout.beginRefreshing();
		waitFor(() -> history.getAdapter().getCount() == 10);
		assertEquals(BGARefreshLayout.RefreshStatus.IDLE, layout.getCurrentRefreshStatus());
		assertEquals("-10.0", row(0, R.id.tv_fee_num));
	}
}
