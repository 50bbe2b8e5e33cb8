package lanrilor.soundbooster.louder.speaker.booster.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import lanrilor.soundbooster.louder.speaker.booster.services.VBForegroundService;

/**
 * Starts VBForegroundService after the device finishes booting, asking it to move to the
 * foreground.
 */
public final class BootReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            Intent serviceIntent = new Intent(context, VBForegroundService.class);
            // This action must match the start action checked in onStartCommand, or the service
            // starts without posting its notification.
            serviceIntent.setAction("lanrilor.sound.louder.speaker.booster.action.startforeground");
            // From Android 8 a receiver may not start a background service; a foreground start is
            // allowed, and the start action calls startForeground.
            ContextCompat.startForegroundService(context, serviceIntent);
        }
    }
}
