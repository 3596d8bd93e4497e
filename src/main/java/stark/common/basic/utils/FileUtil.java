package stark.common.basic.utils;

import com.blankj.utilcode.util.PathUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Paths under the app's files root (PathUtils.getInternalAppFilesPath()), the root the lists read.
 */
public class FileUtil {

    /**
     * A path not yet taken: root + dir + "/" + yyyyMMdd_HHmmssSSS + ext, its folder created.
     */
    public static String generateFilePath(String dir, String ext) {
        String name = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date());
        File file = new File(generateFilePathByName(dir, name + ext));
        for (int i = 1; file.exists(); i++) {
            file = new File(file.getParentFile(), name + "_" + i + ext);
        }
        return file.getPath();
    }

    /**
     * root + dir + "/" + name, its folder created.
     */
    public static String generateFilePathByName(String dir, String name) {
        File folder = new File(PathUtils.getInternalAppFilesPath() + dir);
        folder.mkdirs();
        return new File(folder, name).getPath();
    }
}
