/*
 * Click listener that finishes the BlankActivity passed to its constructor; BlankActivity attaches
 * it to its left navigation button.
 */
package cn.raltedor.baopincheowner;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final BlankActivity activity;

    FinishClickListener(BlankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
