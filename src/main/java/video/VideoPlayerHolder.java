package video;

import cn.jzvd.Jzvd;

/**
 * Holds a screen's jzvd player; DispatchRunnable op 8 refreshes its progress from it.
 */
public class VideoPlayerHolder {
    public Jzvd player;
}
