/*
 * Runs on its own thread, so opening, preparing and starting the named asset does not block the
 * caller. Any failure is printed, and that sound is skipped.
 */
package tallatro.coloring.sound;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

/**
 * Plays one asset once; PlayerReleaseListener releases the player when it ends.
 */
class SoundThread extends Thread {
    final SoundPlayer player;
    private final String audio;

    SoundThread(SoundPlayer player, String audio) {
        this.player = player;
        this.audio = audio;
    }

    @Override
    public void run() {
        try {
            AssetFileDescriptor descriptor = player.context.getAssets().openFd(audio);
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            // Closed right after setDataSource, since the player has been handed the file
            // descriptor by then.
            descriptor.close();
            mediaPlayer.setOnCompletionListener(new PlayerReleaseListener(this));
            // A synchronous prepare, which blocks only this thread.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
