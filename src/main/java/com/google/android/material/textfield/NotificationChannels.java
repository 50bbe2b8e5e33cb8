/*
 * Collects the static steps a caller needs to set up its notification channels and to start the
 * service in the foreground. No state is kept, and the private constructor prevents instances.
 * Each channel is created in one call and described in another, so callers must describe a channel
 * before passing it to NotificationManager; later changes to the object are not sent on their own.
 */
package com.google.android.material.textfield;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * The app's notification-channel helpers for VBForegroundService ("myChannel") and VBWorker
 * ("session_id_notification"), and the foreground-service start.
 */
public final class NotificationChannels {
    private NotificationChannels() {
    }

    /** Marks in the log that a notification channel is being made. */
    public static void logChannelCreation() {
        Log.d("VBNotification", "creating notification channel");
    }

    public static NotificationChannel createServiceChannel(String channelId) {
        // The service channel gets IMPORTANCE_HIGH and the session channel IMPORTANCE_LOW, which
        // shows without sound. Both constructors need API 26.
        return new NotificationChannel(channelId, "VB - Sound Booster", NotificationManager.IMPORTANCE_HIGH);
    }

    public static void describeServiceChannel(NotificationChannel channel) {
        channel.setDescription("Keeps the sound booster running");
        channel.setShowBadge(false);
    }

    public static NotificationChannel createSessionChannel() {
        return new NotificationChannel("session_id_notification", "Music sessions", NotificationManager.IMPORTANCE_LOW);
    }

    public static void describeSessionChannel(NotificationChannel channel) {
        channel.setDescription("Music sessions that the booster follows");
        channel.setShowBadge(false);
    }

    public static void startForegroundService(Context context, Intent intent) {
        // Context.startForegroundService needs API 26. The started service must then call
        // startForeground within the system's time limit, or the system stops it.
        context.startForegroundService(intent);
    }
}
