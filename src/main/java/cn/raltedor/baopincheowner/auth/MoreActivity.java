/*
 * "More" screen whose five menu rows and back text all send clicks to one shared
 * MoreClickListener. The title and back text are set up once in onCreate, while the menu rows are
 * bound in onResume.
 */
package cn.raltedor.baopincheowner.auth;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raltedor.baopincheowner.R;

/**
 * 更多信息界面
 */
public class MoreActivity extends Activity {

    /**
     * One listener for all views, created with this activity in a field initializer.
     */
    private View.OnClickListener clickListener = new MoreClickListener(this);

    /**
     * 绑定控件点击事件
     */
    private void bindClickListeners() {
        ((RelativeLayout) findViewById(R.id.rl_commen_question)).setOnClickListener(clickListener);
        ((RelativeLayout) findViewById(R.id.rl_suggesttion_feedback)).setOnClickListener(clickListener);
        ((RelativeLayout) findViewById(R.id.rl_piece_aggreement)).setOnClickListener(clickListener);
        ((TextView) findViewById(R.id.tv_weibo)).setOnClickListener(clickListener);
        ((RelativeLayout) findViewById(R.id.rl_exit)).setOnClickListener(clickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        TextView titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(getString(R.string.string_center_more));

        TextView leftText = (TextView) findViewById(R.id.tv_left);
        leftText.setVisibility(View.VISIBLE);
        leftText.setOnClickListener(clickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume sets the same listener instance again, replacing the previous one; the rows
        // respond only after the first onResume.
        bindClickListeners();
    }

}
