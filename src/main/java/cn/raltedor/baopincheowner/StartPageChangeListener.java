/*
 * Page-change listener set on StartActivity's ViewPager. All three callbacks have empty bodies, so
 * scrolling and selecting pages trigger nothing beyond the pager's own behaviour.
 */
package cn.raltedor.baopincheowner;

import android.support.v4.view.ViewPager;

/**
 * 页面操作监听
 */
class StartPageChangeListener implements ViewPager.OnPageChangeListener{

    private final StartActivity activity;

    StartPageChangeListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
