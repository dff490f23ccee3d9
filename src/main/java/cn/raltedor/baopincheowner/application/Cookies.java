/*
 * Keeps the signed-in car owner's profile and a first-use flag in one private SharedPreferences
 * file named by infoName, under the keys value_a through value_i and first. Every accessor looks
 * the file up afresh through the application singleton, so BaoPinCheOwnerApplication must exist
 * before any call. Setters write one key and commit synchronously. saveUerInfo writes a whole
 * profile in one commit, and clearUserData resets those keys to empty or zero values instead of
 * removing them. Reads fall back to empty strings or zero when a key was never written.
 */
package cn.raltedor.baopincheowner.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import cn.raltedor.baopincheowner.core.security.PwdCipher;
import cn.raltedor.baopincheowner.modul.CarOwnerModel;

import java.io.File;
import java.io.Serializable;

/**
 * 用户属性类
 */
public class Cookies implements Serializable {

    /**
     * Serves as the SharedPreferences name and, with .xml appended, as the file name the
     * constructor builds. It is public and non-final, so changing it redirects every later read
     * and write.
     */
    public static String infoName = "INFO_COOKIES";// 用户信息
    File file;

    public Cookies() {
        // Builds the path of the preferences XML from the package name, so constructing a Cookies
        // requires the application instance to exist.
        file = new File("/data/data/" + BaoPinCheOwnerApplication.getInstance().getPackageName() + "/shared_prefs",
                infoName + ".xml");
    }

    /**
     * 判断是否第一次使用
     */
    public static int getIsFirst() {
        // Returns 0 when the flag was never stored, and any exception during the lookup is
        // swallowed so the default 0 comes back.
        int first = 0;
        try {
            first = BaoPinCheOwnerApplication
                    .getInstance()
                    .getSharedPreferences(infoName,
                            Context.MODE_PRIVATE).getInt(
                            "first",
                            0);
        } catch (Exception e) {
        }
        return first;
    }

    /**
     * 判断是否第一次使用
     */
    public static void setFirst(int isfirst) {
        SharedPreferences settings = BaoPinCheOwnerApplication
                .getInstance().getSharedPreferences(
                        infoName, Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putInt("first", isfirst);
        // commit writes before returning, so a getIsFirst call made right after sees the new
        // value.
        editor.commit();
    }

    /**
     * 获取用户Id
     */
    public static String getUid() {
        String uid = "";
        try {
            // Follows the same swallow-and-default pattern as getIsFirst, so a failed lookup
            // yields the empty string; the other getters below let exceptions propagate.
            uid = BaoPinCheOwnerApplication.getInstance().getSharedPreferences(infoName, Context.MODE_PRIVATE).getString("value_a", "");
        } catch (Exception e) {
        }
        return uid;
    }

    /**
     * 获取用户电话
     */
    public static String getUserTel() {
        return BaoPinCheOwnerApplication.getInstance().getSharedPreferences(
                infoName, Context.MODE_PRIVATE).getString(
                "value_b",
                "");
    }

    /**
     * 获取用户姓名
     */
    public static String getUserName() {
        return BaoPinCheOwnerApplication.getInstance().getSharedPreferences(
                infoName, Context.MODE_PRIVATE).getString(
                "value_c",
                "");
    }

    /**
     * 获取密码
     */
    public static String getPwd() {
        // Reads the value under value_h and passes it through PwdCipher.decrypt with the same key
        // string that saveUerInfo used for encrypt.
        return PwdCipher.decrypt("baopinche",
                BaoPinCheOwnerApplication.getInstance().getSharedPreferences(
                        infoName,
                        Context.MODE_PRIVATE).getString("value_h", ""));
    }

    /**
     * 获取顺风车主线路数目
     */
    public static int getRouteNum() {
        return BaoPinCheOwnerApplication
                .getInstance()
                .getSharedPreferences(infoName, Context.MODE_PRIVATE)
                .getInt("value_d", 0);
    }

    /**
     * 获取顺风车主可接订单数
     */
    public static int getOrder() {
        return BaoPinCheOwnerApplication
                .getInstance()
                .getSharedPreferences(infoName, Context.MODE_PRIVATE)
                .getInt("value_f", 0);
    }

    /**
     * 获取顺风车主账户收入
     */
    public static float getIncome() {
        // Income is stored as a float, so this returns single precision; saveUerInfo shows how the
        // balance is narrowed.
        return BaoPinCheOwnerApplication
                .getInstance()
                .getSharedPreferences(infoName, Context.MODE_PRIVATE)
                .getFloat("value_e", 0);
    }

    /**
     * 获取用户昵称
     */
    public static String getUserNick() {
        return BaoPinCheOwnerApplication
                .getInstance()
                .getSharedPreferences(infoName, Context.MODE_PRIVATE)
                .getString("value_g", "");
    }

    /**
     * 获取用户头像路径
     */
    public static String getUerIconUrl() {
        return BaoPinCheOwnerApplication
                .getInstance()
                .getSharedPreferences(infoName, Context.MODE_PRIVATE)
                .getString("value_i", "");
    }

    /**
     * 设置用户ID
     */
    public static void setUid(String uid) {
        SharedPreferences settings = BaoPinCheOwnerApplication
                .getInstance().getSharedPreferences(
                        infoName, Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putString("value_a", uid);
        editor.commit();
    }

    /**
     * 设置用户姓名
     */
    public static void setUserName(String name) {
        SharedPreferences settings = BaoPinCheOwnerApplication
                .getInstance().getSharedPreferences(
                        infoName, Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putString("value_c", name);
        editor.commit();
    }

    /**
     * 设置用户电话
     */
    public static void setUserTel(String tel) {
        SharedPreferences settings = BaoPinCheOwnerApplication
                .getInstance().getSharedPreferences(
                        infoName, Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putString("value_b", tel);
        editor.commit();
    }

    /**
     * 设置路线数目
     */
    public static void setOwnerRouteNum(int num) {
        SharedPreferences settings = BaoPinCheOwnerApplication.getInstance().getSharedPreferences(
                infoName, Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putInt("value_d", num);
        editor.commit();
    }

    /**
     * 设置主页账户收入
     */
    public static void setOwnerIncome(float income) {
        SharedPreferences settings = BaoPinCheOwnerApplication.getInstance().getSharedPreferences(
                infoName, Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putFloat("value_e", income);
        editor.commit();
    }

    /**
     * 设置主页可接订单数
     */
    public static void setOwnerOrder(int order) {
        SharedPreferences settings = BaoPinCheOwnerApplication.getInstance().getSharedPreferences(
                infoName, Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putInt("value_f", order);
        editor.commit();
    }

    /**
     * 保存用户数据
     */
    public static void saveUerInfo(String uid, String name, String mobile) {
        SharedPreferences settings = BaoPinCheOwnerApplication.getInstance().getSharedPreferences(
                infoName, Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        // All three fields go through one editor and one commit, so they change together; the
        // other profile keys keep their previous values.
        editor.putString("value_a", uid);
        editor.putString("value_c", name);
        editor.putString("value_b", mobile);
        editor.commit();
    }

    /**
     * 保存用户数据
     */
    public static void saveUerInfo(CarOwnerModel carOwner) {
        SharedPreferences settings = BaoPinCheOwnerApplication.getInstance().getSharedPreferences(
                infoName, Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        // Overwrites every profile key in one commit. A null string from the model acts as a
        // removal in SharedPreferences, so its getter later returns the empty default.
        editor.putString("value_a", carOwner.getOwnerId());
        editor.putString("value_c", carOwner.getName());
        editor.putString("value_g", carOwner.getNickName());
        editor.putString("value_b", carOwner.getMobile());
        editor.putString("value_i", carOwner.getFaviconUrl());
        // The double balance goes through its decimal string into Float.valueOf. For example, 12.5
        // becomes "12.5" and then 12.5f, while values with more digits than a float holds are
        // rounded to the nearest float.
        editor.putFloat("value_e", Float.valueOf(Double.toString(carOwner.getBalance())));
        editor.putInt("value_f", carOwner.getOrderNum());
        editor.putInt("value_d", carOwner.getLineNum());
        // If encryption throws, an empty password entry is stored instead, so the rest of the
        // profile is still committed.
        try {
            editor.putString("value_h", PwdCipher.encrypt("baopinche", carOwner.getPwd()));
        } catch (Exception e) {
            editor.putString("value_h", "");
        }
        editor.commit();
    }

    /**
     * 清除用户个人信息
     */
    public static void clearUserData() {
        SharedPreferences settings = BaoPinCheOwnerApplication.getInstance().getSharedPreferences(
                infoName, Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        // Resets the profile keys to empty or zero rather than removing them. The first flag is
        // not touched, so first-use state survives clearing.
        editor.putString("value_a", "");// uid
        editor.putString("value_b", "");// tel
        editor.putString("value_c", "");// userName
        editor.putString("value_g", "");// nickname
        editor.putFloat("value_e", 0F);// INCOME
        editor.putInt("value_f", 0);// ORDER
        editor.putInt("value_d", 0);//ROUTE NUM

        editor.putString("value_i", "");//icon Url
        editor.putString("value_h", "");// pwd（加密）
        editor.commit();
    }

}
