package stark.common.basic.device;

import android.os.Build;

public class DeviceCheckUtil {

    /**
     * False on an emulator (generic builds, goldfish/ranchu hardware, SDK models).
     */
    public static boolean isRealUserDevice() {
        String fp = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        String hw = Build.HARDWARE == null ? "" : Build.HARDWARE;
        return !(fp.startsWith("generic") || fp.contains("emulator") || model.contains("Emulator")
                || model.contains("sdk") || hw.contains("goldfish") || hw.contains("ranchu"));
    }
}
