// 替身：代替极光推送SDK的 cn.jpush.android.api.TagAliasCallback（只含应用实现的成员）
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int code, String alias, Set<String> tags);
}
