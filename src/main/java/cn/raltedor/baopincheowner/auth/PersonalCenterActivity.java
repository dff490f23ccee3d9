/*
 * Personal center screen: a header with the user's name or phone and avatar, above a grid of four
 * menu entries. On create it checks the stored uid and phone; if either is missing it opens
 * LoginActivity for result 6000, and otherwise it fills the header from Cookies. When request 6000
 * or 7003 returns RESULT_OK, the header is reloaded and then this screen closes. Clicks on the
 * back view and the avatar go to PersonalCenterClickListener, and grid taps go to
 * PersonalCenterItemClickListener.
 */
package cn.raltedor.baopincheowner.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltedor.baopincheowner.R;
import cn.raltedor.baopincheowner.application.Cookies;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;

public class PersonalCenterActivity extends Activity {
    private GridView gridView;
    PersonalCenterMenuAdapter gridAdapter;
    private View.OnClickListener clickListener = new PersonalCenterClickListener(this);
    ImageView avatarView;

    /**
     * Header text falls back in this order: the nickname if it is non-empty and not the literal
     * "null", else the phone if non-empty, else the please-login string. For example, a nickname
     * of "null" with a stored phone shows the phone.
     */
    private void loadUserInfo() {
        String userTel = Cookies.getUserTel();
        String userName = Cookies.getUserNick();
        String iconUrl = Cookies.getUerIconUrl();
        Log.d("personalcenter_userTel", userTel);
        TextView telView = (TextView) findViewById(R.id.tv_personal_tel);
        if (userName != null && userName.length() > 0 && !userName.equals("null")) {
            telView.setText(userName);
        } else if (Cookies.getUserTel() == null || Cookies.getUserTel().length() <= 0) {
            telView.setText(getString(R.string.string_main_please_login));
        } else {
            telView.setText(Cookies.getUserTel());
        }
        this.avatarView = (ImageView) findViewById(R.id.iv_head);
        this.avatarView.setOnClickListener(this.clickListener);
        // The avatar is requested only for URLs starting with "http", which also matches https.
        // Each such call initialises the image loader with its default configuration before
        // loading a 120x120 image.
        if (iconUrl != null && iconUrl.startsWith("http")) {
            ImageSize imageSize = new ImageSize(120, 120);
            ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(this);
            ImageLoader.getInstance().init(configuration);
            ImageLoader.getInstance().loadImage(Cookies.getUerIconUrl(), imageSize, new AvatarLoadingListener(this));
        }
    }

    private void setupGrid(String[] titles, int[] icons) {
        this.gridAdapter = new PersonalCenterMenuAdapter(this, this, titles, icons);
        this.gridView.setAdapter(this.gridAdapter);
        this.gridView.setOnItemClickListener(new PersonalCenterItemClickListener(this));
    }

    private void initGridButtons() {
        // Titles and icons are paired by index, four of each, in the order car info, message, more
        // and apply-stock.
        setupGrid(new String[]{getResources().getString(R.string.string_center_carinfo), getResources().getString(R.string.string_center_message), getResources().getString(R.string.string_center_more), getResources().getString(R.string.string_center_apply_stock)}, new int[]{R.mipmap.icon_car, R.mipmap.icon_message, R.mipmap.icon_more, R.mipmap.icon_apply});
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 6000:
                    loadUserInfo();
                    finish();
                    return;
                case 7003:
                    loadUserInfo();
                    finish();
                    return;
                default:
                    return;
            }
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_personal_center);
        this.gridView = (GridView) findViewById(R.id.grid_center_button);
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(getString(R.string.string_personal_center_title));
        TextView backView = (TextView) findViewById(R.id.tv_left);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this.clickListener);
        // The grid is set up below in both branches, so it is built even while the login screen is
        // open on top.
        if (Cookies.getUid() == null || Cookies.getUid().length() == 0 || Cookies.getUserTel().length() == 0) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivityForResult(intent, 6000);
        } else {
            loadUserInfo();
        }
        initGridButtons();
    }
}
