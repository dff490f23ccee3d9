/*
 * First-run guide. When Cookies reports a non-zero first-launch flag, it starts MainActivity and
 * finishes. Otherwise it shows a three-page image ViewPager with a button that does the same.
 * onDestroy writes 1 to that flag, so once this screen has been destroyed, later launches go
 * straight to the home screen.
 */
package cn.raltedor.baopincheowner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import cn.raltedor.baopincheowner.application.Cookies;

/**
 * 首次启动页
 *
 */
public class StartActivity extends Activity{

    /**
     * 页面Handle
     */
    private Handler handler = new Handler();

    /**
     * 页面视图
     */
    private ViewPager viewPager;

    /**
     * 开始设置页面
     */
    private void setupViews() {
        // 非首次启动则直接进入主页面
        if( Cookies.getIsFirst() != 0 ){
            Intent intent = new Intent();
            intent.setClass(StartActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }

        // 完成初始化
        ((Button)findViewById(R.id.bt_finish_start)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(StartActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        viewPager = (ViewPager)findViewById(R.id.viewpage_start);

        // Pages appear in this array order, so the first page shows bg_3. setImages must come
        // before the pager asks for its count, or the count is zero.
        int[] images = {R.mipmap.bg_3, R.mipmap.bg_1, R.mipmap.bg_2};
        StartPagerAdapter adapter = new StartPagerAdapter(StartActivity.this, this);
        adapter.setImages(images);
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(0);
        // A limit of 3 with three pages keeps every page alive once it has been created.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(new StartPageChangeListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_activity);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Cookies.setFirst(1);
    }
}
