/*
 * Exercises the personal centre and the more screen reached from the home page. uploadAvatar posts
 * a multipart form straight to the server so the centre has a real avatar URL to load, and started
 * reports which activity a click opened. The tests walk each grid item, a web page with its own
 * back history, the question list and external links. Log-out is followed through: the more screen
 * returns RESULT_OK, the centre finishes on that result, and home shows the logged-out state once
 * resumed.
 */
package cn.raltedor.baopincheowner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import cn.raltedor.baopincheowner.application.Cookies;
import cn.raltedor.baopincheowner.auth.MessageActivity;
import cn.raltedor.baopincheowner.auth.MoreActivity;
import cn.raltedor.baopincheowner.auth.PersonalCenterActivity;
import cn.raltedor.baopincheowner.auth.WebViewActivity;
import cn.raltedor.baopincheowner.carverify.CarInfomationActivity;
import cn.raltedor.baopincheowner.core.ServerUrl.ServerUrlcConstants;
import cn.raltedor.baopincheowner.more.AggrementActivity;
import cn.raltedor.baopincheowner.more.CustomerQuestionActivity;
import cn.raltedor.baopincheowner.more.FeedbackActivity;
import cn.raltedor.baopincheowner.personalverify.PersonalInfoActivity;

/**
 * 个人中心与“更多”：首页 → 个人中心
 */
public class PersonalCenterTest extends AppTest {

	/**
	 * Each call pops one started intent and returns its target class name, so callers must trigger
	 * exactly one start between calls.
	 */
	static String started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/** 以 multipart 在服务器上给车主传一张头像 */
	static void uploadAvatar(String id) throws Exception {
		// setDoOutput makes this a POST with a body, and the fixed boundary xx must match every
		// separator written below.
		HttpURLConnection connection = (HttpURLConnection) new URL(ServerUrlcConstants.getUpdateUserHeader()).openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=xx");
		try (OutputStream out = connection.getOutputStream()) {
			// Writes the id field, then opens the faviconFile part. The image bytes follow it
			// directly, and the closing boundary carries the two trailing dashes.
			out.write(("--xx\r\nContent-Disposition: form-data; name=\"id\"\r\n\r\n" + id + "\r\n--xx\r\n"
					+ "Content-Disposition: form-data; name=\"faviconFile\"; filename=\"a.png\"\r\n\r\n")
					.getBytes(StandardCharsets.UTF_8));
			// The launcher icon is read from a path relative to the working directory, so the test
			// has to run from the module root.
			out.write(Files.readAllBytes(Paths.get("src/main/res/mipmap-mdpi/ic_launcher.png")));
			out.write("\r\n--xx--\r\n".getBytes(StandardCharsets.UTF_8));
		}
		// Reading the response is what completes the request; an error status throws from
		// getInputStream, so a failed upload fails the test.
		connection.getInputStream().close();
	}

	static PersonalCenterActivity centre(MainActivity main) {
		main.findViewById(R.id.rl_personal_info).performClick();
		return next(main);
	}

	@Test
	public void centreShowsOwnerAndOpensMenu() throws Exception {
		uploadAvatar(loggedInOwner("13710000701", "pw701"));
		MainActivity main = home();
		// Waits until home has stored an http avatar URL in Cookies, so the centre opened next has
		// an image to load.
		waitFor(() -> Cookies.getUerIconUrl().startsWith("http"));
		PersonalCenterActivity centre = centre(main);
		assertEquals("13710000701", text(centre, R.id.tv_personal_tel));
		ImageView head = (ImageView) centre.findViewById(R.id.iv_head);
		// The head starts as the default header drawable and changes only once the uploaded avatar
		// has loaded.
		waitFor(() -> shadowOf(head.getDrawable()).getCreatedFromResId() != R.mipmap.default_header);
		head.performClick();
		assertEquals(PersonalInfoActivity.class.getName(), started(centre));

		GridView grid = (GridView) centre.findViewById(R.id.grid_center_button);
		// Passing a null view works because the grid reacts by position alone here; items 0 and 1
		// start plain activities.
		grid.performItemClick(null, 0, 0);
		assertEquals(CarInfomationActivity.class.getName(), started(centre));
		grid.performItemClick(null, 1, 0);
		assertEquals(MessageActivity.class.getName(), started(centre));
		grid.performItemClick(null, 2, 0);
		// Item 2 opens the more screen for a result with request code 7003; that result is what
		// later lets the centre finish on log-out.
		ShadowActivity.IntentForResult more = shadowOf(centre).getNextStartedActivityForResult();
		assertEquals(MoreActivity.class.getName(), more.intent.getComponent().getClassName());
		assertEquals(7003, more.requestCode);
		grid.performItemClick(null, 3, 0);
		WebViewActivity web = next(centre);
		WebView page = (WebView) web.findViewById(R.id.webView);
		assertEquals(ServerUrlcConstants.getShareApplyUrl(), shadowOf(page).getLastLoadedUrl());
		assertEquals(centre.getString(R.string.string_center_apply_stock), text(web, R.id.tv_title));
		// With two history entries pushed, back steps within the page instead of finishing, and
		// only the left title button closes the screen.
		shadowOf(page).pushEntryToHistory(ServerUrlcConstants.getShareApplyUrl());
		shadowOf(page).pushEntryToHistory(ServerUrlcConstants.getSinaWeiboUrl());
		web.onBackPressed();
		assertFalse(web.isFinishing());
		web.findViewById(R.id.tv_left).performClick();
		assertTrue(web.isFinishing());
	}

	@Test
	public void moreMenuAndLogOut() throws Exception {
		String id = loggedInOwner("13710000801", "pw801");
		// One grabbed line gives this owner an order count starting with 1; after log-out home
		// must read 0.
		post(ServerUrlcConstants.getGrabLineUrl(), "ownerId", id, "lid", "3001");
		MainActivity main = home();
		waitFor(() -> text(main, R.id.tv_order).startsWith("1"));
		PersonalCenterActivity centre = centre(main);
		((GridView) centre.findViewById(R.id.grid_center_button)).performItemClick(null, 2, 0);
		// The more screen is launched from the captured intent, so the centre stays open and waits
		// for the result, which is delivered by hand below.
		Intent moreIntent = shadowOf(centre).getNextStartedActivity();
		MoreActivity more = launch(moreIntent);

		more.findViewById(R.id.rl_commen_question).performClick();
		CustomerQuestionActivity questions = next(more);
		ExpandableListView list = (ExpandableListView) questions.findViewById(R.id.expandlist);
		// Clicking group 0 expands it; the first child view is then built straight from the
		// adapter to read the first answer.
		list.performItemClick(null, 0, 0);
		assertTrue(list.isGroupExpanded(0));
		TextView answer = (TextView) list.getExpandableListAdapter().getChildView(0, 0, true, null, list)
				.findViewById(R.id.tv_message_title);
		assertEquals(questions.getString(R.string.string_answer_1), answer.getText().toString());
		more.findViewById(R.id.rl_suggesttion_feedback).performClick();
		assertEquals(FeedbackActivity.class.getName(), started(more));
		more.findViewById(R.id.rl_piece_aggreement).performClick();
		assertEquals(AggrementActivity.class.getName(), started(more));
		// The weibo link leaves the app through ACTION_VIEW instead of opening the in-app web
		// screen.
		more.findViewById(R.id.tv_weibo).performClick();
		Intent weibo = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, weibo.getAction());
		assertEquals(Uri.parse(ServerUrlcConstants.getSinaWeiboUrl()), weibo.getData());

		// Log-out clears the uid in Cookies, finishes the more screen and sets RESULT_OK.
		more.findViewById(R.id.rl_exit).performClick();
		assertEquals("", Cookies.getUid());
		assertTrue(more.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(more).getResultCode());
		// The result is handed to the centre by hand with the same intent, and the centre finishes
		// on it.
		shadowOf(centre).receiveResult(moreIntent, Activity.RESULT_OK, null);
		assertTrue(centre.isFinishing());
		// Home is resumed so it rereads the login state; its button and order counter then show
		// the logged-out values.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
		assertEquals(main.getString(R.string.string_main_please_login), text(main, R.id.bt_personal_info));
		assertEquals("0" + main.getString(R.string.string_main_unit_tiao), text(main, R.id.tv_order));
	}
}
