package com.valtaza.picselect.entity;

/**
 * One photo or video of the device, as the picker lists it.
 */
public class SelectMediaEntity {
    public String path;
    public String mimeType;
    public boolean isVideo;
    /**
     * Milliseconds, as MediaStore reports DURATION. It is 0 for photos.
     */
    public long duration;
    /**
     * Seconds since the epoch, as MediaStore stores DATE_ADDED.
     */
    public long dateAdded;
    /** 1-based order among the selected items, 0 when not selected. */
    public int selectPosition;
}
