/*
 * Handles taps on CarInfomationActivity. Back closes the screen, and the verify and base-info rows
 * open CarVerifyActivity or CarInfoDetailActivity from the car in activity.carInfo. Both rows need
 * that car to be loaded first, and until it is they show a failure notice instead of opening a
 * screen.
 */
package cn.raltedor.baopincheowner.carverify;

import android.content.Intent;
import android.view.View;

import cn.raltedor.baopincheowner.R;
import cn.pedant.SweetAlert.SweetAlertDialog;

class CarInfomationClickListener implements View.OnClickListener {
    final CarInfomationActivity activity;
    CarInfomationClickListener(CarInfomationActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_left:
            activity.finish();
            break;
        case R.id.rl_car_verify:
            if (activity.carInfo!=null) {
                Intent intent=new Intent();
                intent.putExtra("carAuth", activity.carInfo.getCarAuth());
                // carId is sent as a String because CarVerifyActivity reads it with
                // getStringExtra, and carAuth is read there with getIntExtra.
                intent.putExtra("carId", Long.toString(activity.carInfo.getCarInfoId()));
                intent.putExtra("carImgUrl", activity.carInfo.getDlImgUrl());
                intent.setClass(activity, CarVerifyActivity.class);
                activity.startActivity(intent);
            }
            else {
                activity.noticeDialog.show(activity.getString(R.string.string_notice), activity.getString(R.string.string_car_getcarinfo_failed), SweetAlertDialog.ERROR_TYPE);  
            }
            break;
        case R.id.rl_car_baseinfo:
            if (activity.carInfo!=null) {
                Intent intent=new Intent();
                // The whole model goes in as an extra, which requires CarInfoModel to be
                // Serializable or Parcelable.
                intent.putExtra("carinfo", activity.carInfo);
                intent.setClass(activity, CarInfoDetailActivity.class);
                activity.startActivity(intent);
            }
            else {
                activity.noticeDialog.show(activity.getString(R.string.string_notice), activity.getString(R.string.string_car_getcarinfo_failed), SweetAlertDialog.ERROR_TYPE);  
            }
            break;
        default:
            break;
        }
    }
}
