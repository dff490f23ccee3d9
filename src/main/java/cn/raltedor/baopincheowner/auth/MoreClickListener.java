/*
 * Routes taps on the More screen. Back closes it, three rows open the question, feedback and
 * agreement screens, one opens a web link, and exit clears user data.
 */
package cn.raltedor.baopincheowner.auth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.raltedor.baopincheowner.R;
import cn.raltedor.baopincheowner.application.Cookies;
import cn.raltedor.baopincheowner.core.ServerUrl.ServerUrlcConstants;
import cn.raltedor.baopincheowner.more.AggrementActivity;
import cn.raltedor.baopincheowner.more.CustomerQuestionActivity;
import cn.raltedor.baopincheowner.more.FeedbackActivity;

class MoreClickListener implements View.OnClickListener {
    MoreActivity activity;
    MoreClickListener(MoreActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        // There is no default case, so any unlisted view id does nothing.
        switch (view.getId()) {
            case R.id.tv_left:
                activity.finish();
                break;
            case R.id.rl_commen_question:
                Intent intent = new Intent();
                intent.setClass(activity, CustomerQuestionActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.tv_weibo:
                // The URL is opened with ACTION_VIEW so whichever app handles that URI shows it;
                // startActivity throws ActivityNotFoundException if no app does.
                Uri uri = Uri.parse(ServerUrlcConstants.getSinaWeiboUrl());
                Intent weiboIntent = new Intent();
                weiboIntent.setAction(Intent.ACTION_VIEW);
                weiboIntent.setData(uri);
                activity.startActivity(weiboIntent);
                break;
            case R.id.rl_suggesttion_feedback:
                Intent feedBackIntent = new Intent();
                feedBackIntent.setClass(activity, FeedbackActivity.class);
                activity.startActivity(feedBackIntent);
                break;
            case R.id.rl_piece_aggreement:
                Intent aggrementIntent = new Intent();
                aggrementIntent.setClass(activity, AggrementActivity.class);
                activity.startActivity(aggrementIntent);
                break;
            case R.id.rl_exit:
                // Exit clears stored user data, then reports RESULT_OK before finishing, so the
                // caller can tell it apart from back, which finishes with no result set.
                Cookies.clearUserData();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
        }
    }
}
