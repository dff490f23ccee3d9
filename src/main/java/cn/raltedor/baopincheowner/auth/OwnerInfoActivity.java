/*
 * Shows the owner-info layout and has no logic of its own beyond inflating that view.
 */
package cn.raltedor.baopincheowner.auth;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import cn.raltedor.baopincheowner.R;

public class OwnerInfoActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_info);
    }


}
