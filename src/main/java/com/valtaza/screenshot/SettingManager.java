/*
 * Stores the recording settings in the "screenshot" preferences file through SPUtils, with one
 * static getter and setter per key. Enums are saved by name() and read back with valueOf, which
 * throws for a name that is no longer in the enum. Unset keys read as HD quality, RES_720P, not
 * muted, portrait, 30 fps and a bitrate of 2 * 1024 * 1024 = 2097152.
 */
package com.valtaza.screenshot;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;

@Keep
public class SettingManager {

    private static final String SP_NAME = "screenshot";

    /**
     * Loaded once with the class and shared by every accessor.
     */
    private static SPUtils sSpUtils = SPUtils.getInstance(SP_NAME);

    public static void setPqMode(@NonNull PqMode pq) {
        sSpUtils.put("pq_mode", pq.name());
    }

    @NonNull
    public static PqMode getPqMode() {
        return PqMode.valueOf(sSpUtils.getString("pq_mode", PqMode.HD.name()));
    }

    public static void setResolutionMode(@NonNull ResolutionMode resolution) {
        sSpUtils.put("resolution_mode", resolution.name());
    }

    @NonNull
    public static ResolutionMode getResolutionMode() {
        return ResolutionMode.valueOf(sSpUtils.getString("resolution_mode", ResolutionMode.RES_720P.name()));
    }

    public static void setRecMute(boolean isMute) {
        sSpUtils.put("rec_mute", isMute);
    }

    public static boolean getRecMute() {
        return sSpUtils.getBoolean("rec_mute", false);
    }

    public static void setIsLandscape(boolean isLandscape) {
        sSpUtils.put("is_landscape", isLandscape);
    }

    public static boolean getIsLandscape() {
        return sSpUtils.getBoolean("is_landscape", false);
    }

    public static void setBitrate(int bitrate) {
        sSpUtils.put("v_bitrate", bitrate);
    }

    public static int getBitrate() {
        return sSpUtils.getInt("v_bitrate", 2 * 1024 * 1024);
    }

    public static void setFrameRate(int frameRate) {
        sSpUtils.put("v_frame_rate", frameRate);
    }

    public static int getFrameRate() {
        return sSpUtils.getInt("v_frame_rate", 30);
    }
}
