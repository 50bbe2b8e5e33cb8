/*
 * Runs the app as a started foreground service that keeps an ongoing notification visible. On
 * Android 8 and later, onCreate registers the notification channel. onStartCommand then acts on
 * the intent action: the start action builds a notification that opens MainActivity and calls
 * startForeground, the stop action removes it and stops the service, and the audio-session action
 * does nothing. The channel exists before the start action posts to it because onCreate runs
 * before the first onStartCommand.
 */
package lanrilor.soundbooster.louder.speaker.booster.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.android.material.textfield.NotificationChannels;

import companions.VBForegroundServiceCompanion;

import lanrilor.soundbooster.louder.speaker.booster.MainActivity;
import lanrilor.soundbooster.louder.speaker.booster.R;

public final class VBForegroundService extends Service {
    public static final String TAG;
    public final String channelId;

    static {
        new VBForegroundServiceCompanion(null);
        TAG = "ForegroundService";
    }

    public VBForegroundService() {
        channelId = "myChannel";
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started and stopped
        // through intents.
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Log.d("VBForeground", "onCreate");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channel creation goes through outlined platform helpers
            NotificationChannels.logChannelCreation();
            NotificationChannel channel = NotificationChannels.createServiceChannel(channelId);
            NotificationChannels.describeServiceChannel(channel);
            // Registers the channel under channelId, the same id the notification builder uses
            // below; on these versions a notification posted to an unregistered channel is not
            // shown.
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if ("lanrilor.sound.louder.speaker.booster.action.startforeground".equals(intent.getAction())) {

            Log.i(TAG, "Received Start Foreground Intent ");

            Intent toMain = new Intent(this, MainActivity.class);
            toMain.setAction("lanrilor.sound.louder.speaker.booster.action.main");
            // Tapping the notification clears any existing task of the activity and starts
            // MainActivity as its new root.
            toMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Uses request code 0 with FLAG_IMMUTABLE, because newer Android versions require an
            // explicit mutability flag on a PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    this, 0,
                    toMain, PendingIntent.FLAG_IMMUTABLE
            );

            Notification notification = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.ic_notification) // Set app icon
                    .setContentTitle("VB - Sound Booster") // Set notification title
                    .setContentText("VB-Sound Booster is Running") // Set notification text
                    .setContentIntent(pendingIntent) // Set notification on click
                    .setPriority(NotificationCompat.PRIORITY_HIGH) // Set notification priority
                    .setOngoing(true) // Set notification as ongoing
                    .build();

            // Start foreground service
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 101 is the notification id; startForeground rejects an id of zero.
                startForeground(101, notification);
            } else {
                // Older versions need no channel; the same call makes the service foreground.
                startForeground(101, notification);
            }
            Log.i("WOW", "BUILDED NOTIFICATION ");
        } else if ("lanrilor.sound.louder.speaker.booster.action.stopforeground".equals(intent.getAction())) {
            Log.i(TAG, "Received Stop Foreground Intent");
            // Removes the notification before stopSelf ends the service.
            stopForeground(Service.STOP_FOREGROUND_REMOVE);
            stopSelf();
        } else if ("start_with_audio_session".equals(intent.getAction())) {
            // Audio session starts need no extra handling here
        }
        // If the process is killed, the system restarts the service and redelivers the last
        // intent, so a start action runs again and re-posts the notification.
        return START_REDELIVER_INTENT;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "In onDestroy");
    }
}
