/*
 * Formats epoch milliseconds as minute-precision text in the default time zone; for example, 0
 * gives 1970-01-01 00:00 when that zone is UTC. Each call builds its own formatter, so no
 * formatter instance is shared between calls.
 */
package cn.raltedor.baopincheowner.core.security;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 通用工具
 */
public class AppHelper {

    /** 毫秒时间转为“yyyy-MM-dd HH:mm”文字 */
    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
