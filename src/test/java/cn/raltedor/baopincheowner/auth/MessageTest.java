/*
 * Drives the message box, reached from home through the personal centre. openMessages logs in a
 * new owner for each test and stores the ListView in the list field that row, title and isRead all
 * read, so it must run first in every test. The tests cover opening a message in a popup, which
 * marks it read and can delete it; paging and refreshing, including with the server stopped; and
 * edit mode, where checked rows or select-all are marked read or deleted together.
 */
package cn.raltedor.baopincheowner.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.raltedor.baopincheowner.AppTest;
import cn.raltedor.baopincheowner.MainActivity;
import cn.raltedor.baopincheowner.R;

/**
 * 消息盒子：首页 → 个人中心 → 消息；列表、刷新与分页、查看与删除、编辑模式的批量操作
 */
public class MessageTest extends AppTest {

	/**
	 * Set by openMessages; null before it runs.
	 */
	private ListView list;

	/** 登录后从首页进入消息盒子，等第一页（20条）载入 */
	private MessageActivity openMessages(String phone) throws Exception {
		loggedInOwner(phone, "pw123456");
		MainActivity main = home();
		main.findViewById(R.id.rl_personal_info).performClick();
		PersonalCenterActivity center = next(main);
		GridView grid = (GridView) center.findViewById(R.id.grid_center_button);
		// Grid item 1 of the personal centre opens the message box.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		MessageActivity activity = next(center);
		list = (ListView) activity.findViewById(R.id.list_view_message);
		waitFor(() -> list.getAdapter().getCount() == 20);
		return activity;
	}

	/**
	 * Built with no convertView, so the icon and checkbox always reflect the adapter's current
	 * data.
	 */
	private View row(int i) {
		return list.getAdapter().getView(i, null, list);
	}

	private String title(int i) {
		// Titles are read from the adapter's data rather than from views, so comparisons don't
		// depend on which rows were inflated.
		return ((MessageListAdapter) list.getAdapter()).getMessage(i).getMessageTitle();
	}

	private boolean isRead(int i) {
		ImageView icon = (ImageView) row(i).findViewById(R.id.iv_message_isread);
		// Read state is detected from the drawable resource the icon was made from.
		return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.icon_message_readed;
	}

	@Test
	public void readThenDeleteTheMessageShown() throws Exception {
		MessageActivity activity = openMessages("13811110001");
		assertFalse(isRead(0));
		String first = title(0), second = title(1);

		list.performItemClick(row(0), 0, 0);
		// popupWindow is an activity field, and the same popup is reused when the second message
		// is opened.
		PopupWindow popup = activity.popupWindow;
		assertTrue(popup.isShowing());
		assertEquals(first, ((TextView) popup.getContentView().findViewById(R.id.tv_title)).getText().toString());
		// Opening marks only the shown message read, through the server.
		waitFor(() -> isRead(0));
		assertFalse(isRead(1));
		// Back closes the popup first instead of leaving the screen.
		activity.onBackPressed();
		assertFalse(popup.isShowing());

		list.performItemClick(row(1), 1, 1);
		assertEquals(second, ((TextView) popup.getContentView().findViewById(R.id.tv_title)).getText().toString());
		waitFor(() -> isRead(1));
		// Deleting from the popup closes it and reloads the list. The second message is replaced
		// by the next one and the first stays, and the count stays 20 because the box holds more
		// than one page.
		popup.getContentView().findViewById(R.id.imagebutton_title_delete).performClick();
		assertFalse(popup.isShowing());
		waitFor(() -> !title(1).equals(second));
		assertEquals(first, title(0));
		assertEquals(20, list.getAdapter().getCount());
	}

	@Test
	public void pullUpAppendsPullDownReplacesAndSpinnerEnds() throws Exception {
		MessageActivity activity = openMessages("13811110002");
		BGARefreshLayout layout = (BGARefreshLayout) activity.findViewById(R.id.refreshview);
		// Page 2 holds one message here, so loading more gives 21 rows.
		layout.beginLoadingMore();
		waitFor(() -> list.getAdapter().getCount() == 21);
		// 300 ms of looper time let the load-more footer finish before its state is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertFalse(layout.isLoadingMore());
		layout.beginRefreshing();
		// The header enters REFRESHING at once and returns to IDLE once page 1 has replaced the
		// list.
		assertEquals(BGARefreshLayout.RefreshStatus.REFRESHING, layout.getCurrentRefreshStatus());
		waitFor(() -> list.getAdapter().getCount() == 20);
		assertEquals(BGARefreshLayout.RefreshStatus.IDLE, layout.getCurrentRefreshStatus());

		// With the server stopped, a refresh must still end IDLE and show the network-error
		// dialog.
		server.stop();
		layout.beginRefreshing();
		waitFor(() -> layout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE);
		assertEquals("网络连接中断", dialogText());
	}

	@Test
	public void editModeBatchMarkReadAndDelete() throws Exception {
		MessageActivity activity = openMessages("13811110003");
		View bar = activity.findViewById(R.id.ll_right);
		// The right title text turns on edit mode, showing the action bar and a checkbox on every
		// row.
		activity.findViewById(R.id.tv_right).performClick();
		assertTrue(bar.isShown());
		assertEquals(View.VISIBLE, row(0).findViewById(R.id.check_message_select).getVisibility());

		// 未勾选时什么也不发（发出空id时服务器会拒绝并弹出提示）
		activity.findViewById(R.id.imagebutton_title_delete).performClick();

		((CheckBox) row(0).findViewById(R.id.check_message_select)).setChecked(true);
		((CheckBox) row(2).findViewById(R.id.check_message_select)).setChecked(true);
		// Rows 0 and 2 are marked read together. The absence of any dialog also shows that the
		// earlier delete with nothing checked sent no request.
		activity.findViewById(R.id.imagebutton_title_readed).performClick();
		waitFor(() -> isRead(0) && isRead(2));
		assertFalse(isRead(1));
		assertEquals(null, latestDialog());

		String first = title(0);
		((CheckBox) activity.findViewById(R.id.ck_right)).setChecked(true);
		((CheckBox) row(0).findViewById(R.id.check_message_select)).setChecked(false);
		// Select-all followed by unchecking row 0 deletes every other checked row; the reload
		// leaves 2 rows, with the kept message first.
		activity.findViewById(R.id.imagebutton_title_delete).performClick();
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals(first, title(0));

		// Back leaves edit mode instead of finishing, and the row checkboxes are hidden again.
		activity.onBackPressed();
		assertFalse(bar.isShown());
		assertFalse(activity.isFinishing());
		assertEquals(View.GONE, row(0).findViewById(R.id.check_message_select).getVisibility());

		// 全选删除余下的全部消息：第一页为空时列表也清空
		activity.findViewById(R.id.tv_right).performClick();
		((CheckBox) activity.findViewById(R.id.ck_right)).setChecked(false);
		((CheckBox) activity.findViewById(R.id.ck_right)).setChecked(true);
		// ck_right is unchecked and then checked so its change fires even if it was still checked.
		// Deleting everything leaves page 1 empty, and the list must clear to 0 rows.
		activity.findViewById(R.id.imagebutton_title_delete).performClick();
		waitFor(() -> list.getAdapter().getCount() == 0);
		activity.onBackPressed();
		// Once out of edit mode, the left title button closes the screen.
		activity.findViewById(R.id.tv_left).performClick();
		assertTrue(activity.isFinishing());
	}
}
