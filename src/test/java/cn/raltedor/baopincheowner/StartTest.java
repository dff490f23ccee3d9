package cn.raltedor.baopincheowner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import org.junit.Test;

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
}
