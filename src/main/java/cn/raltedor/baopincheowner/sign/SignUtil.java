/*
 * Produces request signatures. formatParams turns the parameter map into key=value pairs joined by
 * &, and signRequest passes that string with the URL and the Android secret key to Signer.sign.
 */
package cn.raltedor.baopincheowner.sign;

import android.util.Log;

import cn.raltedor.baopincheowner.core.ServerUrl.ServerUrlcConstants;
import cn.raltedor.baopincheowner.core.security.Signer;

import java.util.HashMap;
import java.util.Map;

public class SignUtil {

    public static String signRequest(String serverUrl, HashMap params) {
        String s = "";
        try {
            String paramsString = formatParams(params);
            s = Signer.sign(serverUrl, paramsString, ServerUrlcConstants.getAndroidSecretKey());
            Log.d("signRequestString", "生成地址签名成功：" + s);
        } catch (Exception e) {
            Log.d("signRequestString", "签名失败");
        }
        return s;
    }

    public static String formatParams(HashMap params) {
        String s = "";
        if (params != null) {
            if (!params.isEmpty()) {
                for (Object o : params.entrySet()) {
                    Map.Entry entry = (Map.Entry) o;
                    // Pairs follow HashMap iteration order; a null or empty map gives the empty
                    // string.
                    s += entry.getKey().toString() + "=" + entry.getValue().toString() + "&";
                }
                if (s.endsWith("&")) {
                    s = s.substring(0, s.length() - 1);
                }
            }
        }
        return s;
    }

}
