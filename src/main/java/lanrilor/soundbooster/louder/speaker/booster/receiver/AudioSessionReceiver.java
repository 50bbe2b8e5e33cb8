/*
 * Turns each broadcast it receives into a one-time WorkManager job for VBWorker. The action, the
 * session id and the package name are copied into the job's input Data, and the effect work then
 * runs in the worker rather than inside onReceive.
 */
package lanrilor.soundbooster.louder.speaker.booster.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.audiofx.AudioEffect;
import android.util.Log;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import lanrilor.soundbooster.louder.speaker.booster.worker.VBWorker;

/**
 * Hands the audio-effect control session broadcasts of music players (open and close) to VBWorker,
 * with the session id and the player's package.
 */
public final class AudioSessionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("VBReceiver", "received " + intent.getAction());
        Data input = new Data.Builder()
                .putString("vb_worker_action", intent.getAction())
                .putInt("vb_session_id", intent.getIntExtra(AudioEffect.EXTRA_AUDIO_SESSION, 0))
                .putString("vb_package_name", intent.getStringExtra(AudioEffect.EXTRA_PACKAGE_NAME))
                .build();
        WorkManager.getInstance(context).enqueue(new OneTimeWorkRequest.Builder(VBWorker.class).setInputData(input).build());
    }
}
