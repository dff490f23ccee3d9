/*
 * Shows the feedback screen. onCreate inflates its layout and makes the shared title bar's title
 * and left view visible. It sets the feedback title text and hands the left view to a listener
 * that holds this activity.
 */
package cn.raltedor.baopincheowner.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.raltedor.baopincheowner.R;

public class FeedbackActivity extends Activity
{
    /**
     * Built during field initialisation with this activity, so it exists before onCreate attaches
     * it to the back view.
     */
    private View.OnClickListener backListener = new FeedbackClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_feedback);

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(getString(R.string.string_more_suggest_feedback));

        TextView tv_back = (TextView) findViewById(R.id.tv_left);
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(backListener);
    }
}
