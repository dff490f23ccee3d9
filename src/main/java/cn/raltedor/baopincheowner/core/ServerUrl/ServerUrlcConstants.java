/*
 * Derives every server address the app uses from one root that is read again on each call, so
 * setting the system property at runtime, as the tests do, changes what all later getter calls
 * return. Endpoint getters append /api/ and a fixed name through api, and the two page getters
 * append a path under /page/ instead. The id and key getters return fixed strings.
 */
package cn.raltedor.baopincheowner.core.ServerUrl;

/**
 * 服务器地址常量
 * 服务器根地址取自设置 baopinche.server（系统属性或同名环境变量），如 http://127.0.0.1:8080
 */
public class ServerUrlcConstants {

    /** 服务器根地址的设置名 */
    public static final String SERVER_SETTING = "baopinche.server";

    /** 获取服务器根地址 */
    public static String getServerRoot() {
        // The system property wins, and the environment variable is read only when the property is
        // absent or empty.
        String root = System.getProperty(SERVER_SETTING);
        if (root == null || root.length() == 0) {
            root = System.getenv("BAOPINCHE_SERVER");
        }
        // With neither value set the root is empty, so every URL becomes a relative path such as
        // /api/login.
        if (root == null) {
            root = "";
        }
        // Only one trailing slash is removed. A root ending in one slash gives root/api/login,
        // while a root ending in two slashes still leaves a doubled slash before api.
        return root.endsWith("/") ? root.substring(0, root.length() - 1) : root;
    }

    /**
     * Every endpoint passes through here, so each getter call re-reads the setting instead of
     * using a cached root.
     */
    private static String api(String name) {
        return getServerRoot() + "/api/" + name;
    }

    /** 安卓端标识 */
    public static String getAndroidSecretId() {
        return "android_owner";
    }

    /** 安卓端签名密钥 */
    public static String getAndroidSecretKey() {
        return "baopinche_owner_android_key";
    }

    /**
     * Each getter maps to one fixed path name, which does not always match the getter's name. For
     * example, getFTReserveLine ends in /api/reserveLine and getTOrderByOwnerId ends in
     * /api/orderByOwnerId.
     */
    public static String getUserLoginUrl() { return api("login"); }
    public static String getRegisterUrl() { return api("register"); }
    public static String getSendVerifyCodeUrl() { return api("sendVerifyCode"); }
    public static String getMessageUrl() { return api("message"); }
    public static String getReadMessageUrl() { return api("readMessage"); }
    public static String getDeleteMessageUrl() { return api("deleteMessage"); }
    public static String getCanWithdrawBalance() { return api("canWithdrawBalance"); }
    public static String getTradeflow() { return api("tradeflow"); }
    public static String getBalanceWithdrawUrl() { return api("balanceWithdraw"); }
    public static String getCarInfoUrl() { return api("carInfo"); }
    public static String getUpdateCarInfoUrl() { return api("updateCarInfo"); }
    public static String getUploadCarImageUrl() { return api("uploadCarImage"); }
    public static String getUploadCarLicenseUrl() { return api("uploadCarLicense"); }
    public static String getAllBrandUrl() { return api("allBrand"); }
    public static String getAllSeriesByBrandId() { return api("allSeriesByBrandId"); }
    public static String getUpdateUser() { return api("updateUser"); }
    public static String getUpdateUserHeader() { return api("updateUserHeader"); }
    public static String getUploadIdCardPhoto() { return api("uploadIdCardPhoto"); }
    public static String getUserAuthUrl() { return api("userAuth"); }
    public static String getResetMobileVerifyCode() { return api("resetMobileVerifyCode"); }
    public static String getResetMobile() { return api("resetMobile"); }
    public static String getNewLineUrl() { return api("newLine"); }
    public static String getNearAppointment() { return api("nearAppointment"); }
    public static String getFTReserveLine() { return api("reserveLine"); }
    public static String getGrabLineUrl() { return api("grabLine"); }
    public static String getCarOwnerAppointUrl() { return api("carOwnerAppoint"); }
    public static String getTOrderByOwnerId() { return api("orderByOwnerId"); }
    public static String getMyLineUrl() { return api("myLine"); }
    public static String getAppraiseUrl() { return api("appraise"); }
    public static String getPushSwitchUrl() { return api("pushSwitch"); }

    /** 申请成为车主页面 */
    public static String getShareApplyUrl() { return getServerRoot() + "/page/shareApply.html"; }

    /** 新浪微博页面 */
    public static String getSinaWeiboUrl() { return getServerRoot() + "/page/weibo.html"; }
}
