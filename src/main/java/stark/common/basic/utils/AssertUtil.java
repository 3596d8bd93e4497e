package stark.common.basic.utils;

public class AssertUtil {

    /**
     * Throws with the message when obj is null.
     */
    public static void assertForNull(Object obj, String msg) {
        if (obj == null) {
            throw new IllegalStateException(msg);
        }
    }
}
