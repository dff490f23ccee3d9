package cn.raltedor.baopincheowner;

import org.junit.Test;
import cn.raltedor.baopincheowner.application.Cookies;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TmpDebugTest extends AppTest {
	@Test
	public void t() throws Exception {
		org.robolectric.shadows.ShadowLog.stream = System.out;
		com.nostra13.universalimageloader.utils.L.writeDebugLogs(true);
		PersonalCenterTest.uploadAvatar(loggedInOwner("13710000791", "pw701"));
		MainActivity main = home();
		waitFor(() -> Cookies.getUerIconUrl().startsWith("http"));
		Thread.sleep(3000);
		waitFor(() -> true);
		System.out.println("SYNC " + ImageLoader.getInstance().loadImageSync(Cookies.getUerIconUrl()));
	}
}
