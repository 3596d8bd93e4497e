package stark.common.basic.utils;

public class WorkPathUtil {

    /**
     * A new .png path in the work folder under the files root.
     */
    public static String generatePngFilePath() {
        return FileUtil.generateFilePath("/work", ".png");
    }
}
