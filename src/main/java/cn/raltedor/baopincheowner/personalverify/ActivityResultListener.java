package cn.raltedor.baopincheowner.personalverify;

import android.content.Intent;

class ActivityResultListener implements InfoResultCallback {

    final PersonalBaseInfoDetailActivity activity;

    ActivityResultListener(PersonalBaseInfoDetailActivity activity){
        this.activity = activity;
    }
    /**
     * 监听PersonalField回调返回值
     *
     * @param data
     */
    @Override
    public void onResult(Intent data) {
        // A missing "type" extra yields 0, a number no row in PersonalBaseInfoDetailClickListener sends.
        int infoType = data.getIntExtra("type", 0);
        // 将配置信息更新
        activity.updateUserInfo(infoType, data);
    }
}
