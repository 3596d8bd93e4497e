package track;

/**
 * Slider callbacks of the bottom track view (clip, crop and split handles); each reports the handle's id,
 * the chosen range and the limits.
 */
public interface ClipSliderListener {
    void clipLeftSliderChange(long id, long startTime, long endTime, long maxRight, long maxTime);

    void clipRightSliderChange(long id, long startTime, long endTime, long maxRight, long maxTime);

    void cropFirstLeftSliderChange(long id, long startTime, long endTime, long maxRight, long maxTime);

    void cropFirstRightSliderChange(long id, long startTime, long endTime, long maxRight, long maxTime);

    void cropSecondLeftSliderChange(long id, long startTime, long endTime, long maxRight, long maxTime);

    void cropSecondRightSliderChange(long id, long startTime, long endTime, long maxRight, long maxTime);

    void splitFirstSliderChange(long id, long startTime, long endTime, long maxRight, long maxTime);

    void splitSecondSliderChange(long id, long startTime, long endTime, long maxRight, long maxTime);
}
