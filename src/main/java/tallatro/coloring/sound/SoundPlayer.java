package tallatro.coloring.sound;

import android.content.Context;
import android.media.AudioManager;
import android.widget.Toast;

import com.fghdfgsfgdh.ydfghdtrjyj.R;

public class SoundPlayer {

    Context context;

    public SoundPlayer(Context context) {
        this.context = context;
    }

    /**
     * Warns with a toast when the music stream volume is below 4.
     */
    private void showVolumeWarning() {
        AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (volume < 4) {
            Toast.makeText(context, R.string.sound_level_message, Toast.LENGTH_SHORT).show();
        }
    }

    public void playSelect() {
        play("audio/select.ogg");
    }

    public void play(String audio) {
        // The select sound skips the volume warning.
        if (!audio.equals("audio/select.ogg")) {
            showVolumeWarning();
        }

        // Each call starts a new thread, so sounds may overlap.
        SoundThread audioThread = new SoundThread(this, audio);
        audioThread.start();
    }

}
