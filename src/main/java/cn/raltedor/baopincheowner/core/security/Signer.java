/*
 * Builds a new Mac on every call, so the signature depends only on url, params and key, and calls
 * share no state.
 */
package cn.raltedor.baopincheowner.core.security;

import java.nio.charset.Charset;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求签名：以密钥对“地址?参数”做 HmacSHA1，输出十六进制小写
 */
public class Signer {

    public static String sign(String url, String params, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(Charset.forName("UTF-8")), "HmacSHA1"));
        byte[] digest = mac.doFinal((url + "?" + params).getBytes(Charset.forName("UTF-8")));
        StringBuilder s = new StringBuilder();
        for (byte b : digest) {
            // b & 0xff turns the signed byte into a value from 0 to 255, so %02x prints two
            // digits; for example, byte -1 gives ff. The 20 digest bytes give 40 characters.
            s.append(String.format("%02x", b & 0xff));
        }
        return s.toString();
    }
}
