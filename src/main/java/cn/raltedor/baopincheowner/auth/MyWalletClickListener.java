/*
 * Handles the wallet screen's title bar. The back button closes the screen and the extract button
 * opens WithdrawActivity on top of it; other view ids are ignored.
 */
package cn.raltedor.baopincheowner.auth;

import android.content.Intent;
import android.view.View;

import cn.raltedor.baopincheowner.R;

class MyWalletClickListener implements View.OnClickListener {
    MyWalletActivity activity;
    MyWalletClickListener(MyWalletActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                activity.finish();
                break;
            case R.id.tv_bt_extract:
                Intent intent = new Intent();
                intent.setClass(activity, WithdrawActivity.class);
                activity.startActivity(intent);
                break;
        }
    }
}
