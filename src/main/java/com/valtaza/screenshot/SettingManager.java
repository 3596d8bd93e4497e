package com.valtaza.screenshot;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.blankj.utilcode.util.x;

/**
 * Keeps capture settings in the "screenshot" preferences. Each getter returns a fixed default
 * while its key is unset.
 */
@Keep
public class SettingManager {

    private static final String SP_NAME = "screenshot";

    private static x sSpUtils = x.a(SP_NAME);

    public static void setPqMode(@NonNull PqMode pq) {
        sSpUtils.a.edit().putString("pq_mode", pq.name()).apply();
    }

    @NonNull
    public static PqMode getPqMode() {
        // valueOf throws IllegalArgumentException if the stored name matches no PqMode constant.
        return PqMode.valueOf(sSpUtils.a.getString("pq_mode", PqMode.HD.name()));
    }

    public static void setResolutionMode(@NonNull ResolutionMode resolution) {
        sSpUtils.a.edit().putString("resolution_mode", resolution.name()).apply();
    }

    @NonNull
    public static ResolutionMode getResolutionMode() {
        // Same rule: an unknown stored name makes valueOf throw.
        return ResolutionMode.valueOf(sSpUtils.a.getString("resolution_mode", ResolutionMode.RES_720P.name()));
    }

    public static void setRecMute(boolean isMute) {
        sSpUtils.b("rec_mute", isMute);
    }

    public static boolean getRecMute() {
        return sSpUtils.a.getBoolean("rec_mute", false);
    }

    public static void setIsLandscape(boolean isLandscape) {
        sSpUtils.b("is_landscape", isLandscape);
    }

    public static boolean getIsLandscape() {
        return sSpUtils.a.getBoolean("is_landscape", false);
    }

    public static void setBitrate(int bitrate) {
        sSpUtils.a.edit().putInt("v_bitrate", bitrate).apply();
    }

    public static int getBitrate() {
        // The default is 2 * 1024 * 1024 = 2097152.
        return sSpUtils.a.getInt("v_bitrate", 2 * 1024 * 1024);
    }

    public static void setFrameRate(int frameRate) {
        sSpUtils.a.edit().putInt("v_frame_rate", frameRate).apply();
    }

    public static int getFrameRate() {
        return sSpUtils.a.getInt("v_frame_rate", 30);
    }
}
