/*
 * One tick of the resend countdown on MobileVerifyActivity: it reads and lowers the activity's
 * countdown field and posts activity.countdownTask again through the activity's handler.
 */
package cn.raltedor.baopincheowner.personalverify;

import cn.raltedor.baopincheowner.R;

class CountdownRunnable implements Runnable {

    final MobileVerifyActivity activity;

    CountdownRunnable(MobileVerifyActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.countdown > 0) {
            activity.sendCodeButton.setClickable(false);
            // The value is lowered before display. From 60 the button reads 59s; after the tick
            // that shows 0s, the next run takes the else branch and re-enables the button.
            --activity.countdown;
            activity.sendCodeButton.setText(Integer.toString(activity.countdown) + "s");
            activity.handler.postDelayed(activity.countdownTask, 1000);
        } else {
            activity.sendCodeButton.setText(activity.getString(R.string.string_resend_short_message));
            activity.sendCodeButton.setClickable(true);
        }
    }
}
