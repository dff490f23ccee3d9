/*
 * Encrypts and decrypts stored passwords with a key that is rebuilt from a passphrase on every
 * call. Both directions derive the key the same way, so only the same passphrase reverses what
 * encrypt produced.
 */
package cn.raltedor.baopincheowner.core.security;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import android.util.Base64;

/**
 * 本地密码加解密：AES，密钥取口令的 SHA-256 前 16 字节，密文 Base64
 */
public class PwdCipher {

    private static Cipher cipher(String key, int mode) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(Charset.forName("UTF-8")));
        // Only bytes 0 to 15 of the 32-byte SHA-256 digest are used, which gives a 128-bit AES
        // key.
        SecretKeySpec spec = new SecretKeySpec(hash, 0, 16, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, spec);
        return cipher;
    }

    /**
     * Unlike decrypt, failures propagate as exceptions here, and a null text throws
     * NullPointerException.
     */
    public static String encrypt(String key, String text) throws Exception {
        byte[] data = cipher(key, Cipher.ENCRYPT_MODE).doFinal(text.getBytes(Charset.forName("UTF-8")));
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** 解密；空串或无法解密时返回空串 */
    public static String decrypt(String key, String text) {
        if (text == null || text.length() == 0) {
            return "";
        }
        try {
            byte[] data = cipher(key, Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP));
            return new String(data, Charset.forName("UTF-8"));
        } catch (Exception e) {
            return "";
        }
    }
}
