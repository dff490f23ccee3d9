/*
 * Closes WebViewActivity when its left title view is clicked; clicks from any other view are
 * ignored.
 */
package cn.raltedor.baopincheowner.auth;

import android.view.View;

import cn.raltedor.baopincheowner.R;

class WebViewClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    WebViewClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                this.activity.finish();
                return;
            default:
                return;
        }
    }
}
