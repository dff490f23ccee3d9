/*
 * Routes clicks on the mobile-verification screen: the back view closes it, the send button asks
 * the activity to send a code, and the verify button submits the number with the typed code.
 */
package cn.raltedor.baopincheowner.personalverify;

import android.view.View;
import android.widget.Toast;

import cn.raltedor.baopincheowner.R;

class MobileVerifyClickListener implements View.OnClickListener{
    final MobileVerifyActivity activity;
    MobileVerifyClickListener(MobileVerifyActivity activity){
        this.activity = activity;
    }
    /**
     * 实现点击事件的响应
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_left:
                activity.finish();
                break;
            case R.id.bt_send_verify_code:
                //发送验证码
                String mobile = activity.mobileInput.getText().toString();
                // An empty number stops here with a toast, so sendVerifyCode only ever gets
                // non-empty text.
                if(mobile.length()==0){
                    Toast.makeText(activity.getBaseContext(), activity.getString(R.string.string_input_tel), Toast.LENGTH_LONG).show();
                    return;
                }
                activity.sendVerifyCode(mobile);
                break;
            // No emptiness check on this path; submitMobileVerify gets both fields exactly as
            // typed, empty strings included.
            case R.id.bt_verify_tel:
                String mobile1 = activity.mobileInput.getText().toString();
                String verifyCode = activity.codeInput.getText().toString();
                activity.submitMobileVerify(mobile1,verifyCode);
                break;
        }
    }
}
