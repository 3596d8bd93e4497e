package stark.common.basic.media.audio;

/**
 * An audio format offered by the audio extraction screen's format list.
 */
public enum AudioFormat {
    MP3, AAC, WAV, M4A
}
