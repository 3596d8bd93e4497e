package stark.common.basic.media.audio;

import android.media.MediaPlayer;

/**
 * Audio player of the framework: a source loader sets the player's data source before it prepares.
 */
public class AudioPlayerImpl {

    public static void setDataSource(String path, MediaPlayer mediaPlayer) {
        try {
            mediaPlayer.setDataSource(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ISourceLoader {
        void onLoadSource(MediaPlayer mediaPlayer);
    }
}
