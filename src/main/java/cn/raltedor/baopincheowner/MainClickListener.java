/*
 * Routes taps on the home screen's personal-info row, its three stats and its two action buttons
 * to their screens, by view id. Every destination is guarded by MainActivity.checkLogin, so a tap
 * while logged out opens LoginActivity instead and nothing else starts. Ids that are not listed
 * fall through the switch and do nothing.
 */
package cn.raltedor.baopincheowner;

import android.content.Intent;
import android.view.View;

import cn.raltedor.baopincheowner.auth.MyWalletActivity;
import cn.raltedor.baopincheowner.auth.PersonalCenterActivity;
import cn.raltedor.baopincheowner.function.OrderActivity;
import cn.raltedor.baopincheowner.function.OrderRequestActivity;
import cn.raltedor.baopincheowner.function.ReleaseRouteActivity;
import cn.raltedor.baopincheowner.function.RouteActivity;

class MainClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Each case maps one id to one screen: personal info to PersonalCenterActivity, routes to
        // RouteActivity, income to MyWalletActivity, orders to OrderActivity, publish-route to
        // ReleaseRouteActivity and order requests to OrderRequestActivity.
        switch (v.getId()) {
            // 个人信息
            case R.id.rl_personal_info:
                intent = new Intent();
                // When checkLogin returns false it has already launched LoginActivity, so this
                // branch only needs to skip the start.
                if (activity.checkLogin()) {
                    intent.setClass(activity, PersonalCenterActivity.class);
                    activity.startActivity(intent);
                }
                break;
            // 路线总数
            case R.id.tv_route:
                if (activity.checkLogin()) {
                    intent = new Intent();
                    intent.setClass(activity, RouteActivity.class);
                    activity.startActivity(intent);
                }
                break;
            // 收入总数
            case R.id.tv_income:
                if (activity.checkLogin()) {
                    intent = new Intent();
                    intent.setClass(activity, MyWalletActivity.class);
                    activity.startActivity(intent);
                }
                break;
            // 订单数量
            case R.id.tv_order:
                if (activity.checkLogin()) {
                    intent = new Intent();
                    intent.setClass(activity, OrderActivity.class);
                    activity.startActivity(intent);
                }
                break;
            // 踩点模块
            case R.id.bt_publish_route:
                if (activity.checkLogin()) {
                    intent = new Intent();
                    intent.setClass(activity, ReleaseRouteActivity.class);
                    activity.startActivity(intent);
                }
                break;
            // 订单请求;
            case R.id.bt_request_order:
                if (activity.checkLogin()) {
                    intent = new Intent();
                    intent.setClass(activity, OrderRequestActivity.class);
                    activity.startActivity(intent);
                }
                break;
        }
    }
}
