/*
 * Routes the withdraw screen's taps: back finishes the screen and the apply button calls
 * submitWithdraw on the activity; other view ids do nothing.
 */
package cn.raltedor.baopincheowner.auth;

import android.view.View;

import cn.raltedor.baopincheowner.R;

class WithdrawClickListener implements View.OnClickListener {
    WithdrawActivity activity;
    WithdrawClickListener(WithdrawActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_left:
                activity.finish();
                break;
            case R.id.bt_withdraw_apply:
                activity.submitWithdraw();
                break;
        }
    }
}
