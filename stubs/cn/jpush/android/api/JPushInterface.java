// 替身：代替极光推送SDK的 cn.jpush.android.api.JPushInterface（只含应用调用的成员）。
// 不连推送服务：记下别名，在主线程回报成功（code 0）；设过别名即视为已连接。
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {

	private static String alias;

	public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
		JPushInterface.alias = alias;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.gotResult(0, alias, null);
			}
		});
	}

	public static boolean getConnectionState(Context context) {
		return alias != null;
	}
}
