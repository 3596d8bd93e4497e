package com.valtaza.screenshot;

/**
 * Recording quality preset: HD 1280x720, FHD 1920x1080, SD 720x480, or CUSTOM (size from
 * ResolutionMode, bitrate and frame rate from the settings).
 */
public enum PqMode {
    HD,
    FHD,
    SD,
    CUSTOM
}
