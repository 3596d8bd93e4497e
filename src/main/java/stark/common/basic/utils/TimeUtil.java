package stark.common.basic.utils;

import java.util.Locale;

public class TimeUtil {

    /**
     * "mm:ss" of a time in ms (minutes not wrapped at an hour).
     */
    public static String getMmss(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String getMmss(int ms) {
        return getMmss((long) ms);
    }

    /**
     * "HH:mm:ss" of a time in ms.
     */
    public static String getHHmmss(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

}
