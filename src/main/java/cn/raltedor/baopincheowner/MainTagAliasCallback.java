/*
 * Callback passed to JPush when MainActivity sets the push alias to the user id; its gotResult
 * takes no action on the code, alias or tags.
 */
package cn.raltedor.baopincheowner;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class MainTagAliasCallback implements TagAliasCallback {
        final MainActivity activity;

        MainTagAliasCallback(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
        }
    }
