/*
 * One click listener shared by the rows of PersonalBaseInfoDetailActivity, dispatching on view id
 * to the activity's own methods. Apart from the activity reference, it keeps no state.
 */
package cn.raltedor.baopincheowner.personalverify;

import android.content.Intent;
import android.view.View;

import cn.raltedor.baopincheowner.R;

/**
 * Each row passes its own field number to editPersonalField: name 1, gender 2, birthday 3, weixin
 * 4, emotion 6. The mobile row opens MobileVerifyActivity with request code 7007, which returns
 * RESULT_OK after the new number is verified.
 */
class PersonalBaseInfoDetailClickListener implements View.OnClickListener{

    final PersonalBaseInfoDetailActivity activity;

    PersonalBaseInfoDetailClickListener(PersonalBaseInfoDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // Ids that are not listed fall through silently, and field number 5 is never passed from
        // this switch.
        switch (v.getId()){
            case R.id.tv_left:
                // Finishes the activity directly, and this listener sets no result.
                activity.finish();
                break;
            case R.id.tv_weixin:
                activity.editPersonalField(4);
                break;
            case R.id.iv_head_image:
                //此处处理选择头像照片
                activity.showPhotoPopup();
                break;
            case R.id.tv_name:
                activity.editPersonalField(1);
                break;
            case R.id.tv_gender:
                activity.editPersonalField(2);
                break;
            case R.id.tv_birthday:
                activity.editPersonalField(3);
                break;
            case R.id.tv_emotion:
                activity.editPersonalField(6);
                break;
            case R.id.tv_mobile:
                //启动手机号码更换时的安全验证界面
                Intent mobile_intent = new Intent();
                mobile_intent.setClass(activity,MobileVerifyActivity.class);
                // Started from the activity rather than the listener, so the result comes back to
                // the activity's onActivityResult with request code 7007.
                activity.startActivityForResult(mobile_intent,7007);
                break;
        }
    }
}
