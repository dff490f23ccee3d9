/*
 * Shows the owner's identity menu, with a base-info row and a verification row that share one
 * listener holding this activity. onCreate takes the owner model from MainActivity once. onResume
 * shows that model's auth status, so the label is redrawn each time the screen returns, but always
 * from the same model reference taken in onCreate.
 */
package cn.raltedor.baopincheowner.personalverify;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raltedor.baopincheowner.MainActivity;
import cn.raltedor.baopincheowner.R;
import cn.raltedor.baopincheowner.core.ui.MessageDialogHelper;
import cn.raltedor.baopincheowner.modul.CarOwnerModel;

public class PersonalInfoActivity extends Activity {
    CarOwnerModel ownerModel;
    private String pageTag = "personalinfo";
    private View.OnClickListener clickListener = new PersonalInfoClickListener(this);
    MessageDialogHelper noticeDialog = new MessageDialogHelper(this);

    // 更新车主验证状态
    private void showAuthStatus(CarOwnerModel owner) {
        if (owner != null) {
            TextView tv_user_auth = (TextView) this.findViewById(R.id.tv_user_auth);
            if (owner.getIsAuth() == 0) {
                tv_user_auth.setText(getString(R.string.string_car_verify_status_null));
            } else if (owner.getIsAuth() == 1) {
                tv_user_auth.setText(getString(R.string.string_car_verify_status_verifing));
            } else if (owner.getIsAuth() == 2) {
                tv_user_auth.setText(getString(R.string.string_car_verify_status_verify_failed));
            } else if (owner.getIsAuth() == 3) {
                tv_user_auth.setText(getString(R.string.string_car_verify_status_verify_success));
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_personal_info);

        TextView tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(getString(R.string.string_personal_personal_id_card));

        TextView tv_back = (TextView) this.findViewById(R.id.tv_left);
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(clickListener);

        RelativeLayout layout_personal_info = (RelativeLayout) findViewById(R.id.rl_personal_baseinfo);
        RelativeLayout layout_personal_verify = (RelativeLayout) findViewById(R.id.rl_personal_verify);

        // Both rows go to the same listener, which tells them apart by view id.
        layout_personal_info.setOnClickListener(clickListener);
        layout_personal_verify.setOnClickListener(clickListener);

        ownerModel = MainActivity.getInstance().getCarOwner();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume runs after onCreate on first display and again on every return, so changes made
        // to the same model object elsewhere appear here.
        this.showAuthStatus(ownerModel);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
