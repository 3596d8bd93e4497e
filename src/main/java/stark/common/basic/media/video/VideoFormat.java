package stark.common.basic.media.video;

/**
 * A video format offered by the format conversion screen's format list.
 */
public enum VideoFormat {
    MP4, AVI, MOV, MKV, FLV
}
