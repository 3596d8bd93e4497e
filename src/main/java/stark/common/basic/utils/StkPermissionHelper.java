package stark.common.basic.utils;

import android.Manifest;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * permission(...).reqPermissionDesc(...).callback(...).request(): granted permissions call onGranted
 * at once; otherwise the description is shown and the system is asked.
 */
public class StkPermissionHelper {

    /**
     * The framework's name for reading the user's pictures and videos.
     */
    private static final String ACCESS_IMAGE_VIDEO = "stark.permission.ACCESS_IMAGE_VIDEO";

    private final String[] permissions;
    private String reqDesc;
    private ACallback callback;

    private StkPermissionHelper(String... permissions) {
        List<String> list = new ArrayList<>();
        for (String p : permissions) {
            if (!ACCESS_IMAGE_VIDEO.equals(p)) {
                list.add(p);
            } else if (Build.VERSION.SDK_INT >= 33) {
                list.add(Manifest.permission.READ_MEDIA_IMAGES);
                list.add(Manifest.permission.READ_MEDIA_VIDEO);
            } else {
                list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
        }
        this.permissions = list.toArray(new String[0]);
    }

    public static StkPermissionHelper permission(String... permissions) {
        return new StkPermissionHelper(permissions);
    }

    public StkPermissionHelper reqPermissionDesc(String desc) {
        this.reqDesc = desc;
        return this;
    }

    public StkPermissionHelper callback(ACallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        if (PermissionUtils.isGranted(permissions)) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        if (!TextUtils.isEmpty(reqDesc)) {
            ToastUtils.showLong(reqDesc);
        }
        PermissionUtils.permission(permissions).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(@NonNull List<String> granted) {
                if (callback != null) {
                    callback.onGranted();
                }
            }

            @Override
            public void onDenied(@NonNull List<String> deniedForever, @NonNull List<String> denied) {
                if (callback != null) {
                    callback.onDenied(!deniedForever.isEmpty());
                }
            }
        }).request();
    }

    public abstract static class ACallback {

        public void onGranted() {
        }

        /**
         * A permanent denial leads the user to the app's settings page, where it can be granted.
         */
        public void onDenied(boolean isAlwaysDenied) {
            if (isAlwaysDenied) {
                PermissionUtils.launchAppDetailsSettings();
            }
        }
    }
}
