/*
 * Loading screen that plays an animated GIF from a mipmap resource in cover mode and shows the
 * left navigation button, whose FinishClickListener closes the activity; the back key also closes
 * it, calling finish after the default back handling.
 */
package cn.raltedor.baopincheowner;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ant.liao.GifView;

public class BlankActivity extends Activity {
	
	/** 监听返回键事件 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blank);
		
		GifView gifView = (GifView) findViewById(R.id.giftview_loading);
		gifView.setGifImage(R.mipmap.icon_gif_loading);
		gifView.setGifImageType(GifView.GifImageType.COVER);
		
		// 初始化导航控件
        TextView leftButton = (TextView) findViewById(R.id.tv_left);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new FinishClickListener(this));
		
	}
	
}
