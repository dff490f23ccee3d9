/*
 * Receives the JPush tag and alias setting result and does nothing with the code, alias or tags.
 */
package cn.raltedor.baopincheowner.auth;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class LoginTagAliasCallback implements TagAliasCallback {
    LoginActivity activity;
    LoginTagAliasCallback(LoginActivity activity){
        this.activity=activity;
    }
    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        // 不处理设置结果
    }
}
