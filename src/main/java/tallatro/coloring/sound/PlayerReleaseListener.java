package tallatro.coloring.sound;

import android.media.MediaPlayer;

class PlayerReleaseListener implements MediaPlayer.OnCompletionListener {
    final SoundThread thread;

    PlayerReleaseListener(SoundThread thread) {
        this.thread = thread;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Releases the player when playback ends, so it cannot be restarted afterwards.
        mediaPlayer.release();
    }
}
