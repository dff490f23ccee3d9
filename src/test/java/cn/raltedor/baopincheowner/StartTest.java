/*
 * Starts the app from its launcher activity. On the first launch a three-page guide appears, and
 * its finish button opens home and finishes the start screen. Once that button has been pressed, a
 * later launch finishes at once and goes straight to home.
 */
package cn.raltedor.baopincheowner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * 从清单的启动页起动应用：首次显示引导页，按钮进入首页，以后直接进入首页
 */
public class StartTest extends AppTest {

	@Test
	public void firstStartShowsGuideThenHome() {
		StartActivity start = launchApp();
		ViewPager pager = (ViewPager) start.findViewById(R.id.viewpage_start);
		assertEquals(3, pager.getAdapter().getCount());
		start.findViewById(R.id.bt_finish_start).performClick();
		MainActivity main = next(start);
		assertTrue(start.isFinishing());
		assertEquals("0" + main.getString(R.string.string_main_unit_tiao),
				((android.widget.TextView) main.findViewById(R.id.tv_route)).getText().toString());
	}

	@Test
	public void nextStartGoesStraightHome() {
		// A separate controller runs the first launch through to destroy, so the second launchApp
		// finds only the stored guide state and no live activity.
		ActivityController<StartActivity> first = Robolectric.buildActivity(StartActivity.class).setup();
		first.get().findViewById(R.id.bt_finish_start).performClick();
		first.pause().stop().destroy();
		StartActivity again = launchApp();
		assertTrue(again.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}
}
