/*
 * Runs as a background work job that turns an action string from its input data into a start of
 * the foreground audio service. When the action opens or closes an audio effect control session
 * and a non-zero session id is given, it passes that id and a package name to the service with the
 * start_with_audio_session action. Any other action, or a missing one, does nothing, and every
 * path reports success. getForegroundInfo builds the channel and notification that the work
 * manager needs to run the job in the foreground.
 */
package lanrilor.soundbooster.louder.speaker.booster.worker;

import kotlin.coroutines.Continuation;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.work.CoroutineWorker;
import androidx.work.ForegroundInfo;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.android.material.textfield.NotificationChannels;

import lanrilor.soundbooster.louder.speaker.booster.R;
import lanrilor.soundbooster.louder.speaker.booster.services.VBForegroundService;

import app.support.SupportHolder;

public final class VBWorker extends CoroutineWorker {
   static {
      // Runs once when the class loads, and the created object is not stored.
      new SupportHolder(null);
   }

   public VBWorker(Context context, WorkerParameters params) {
      super(context, params);
   }

   /**
    * From Android O on, a background app must start the service with startForegroundService, after
    * which the service has to call startForeground; older versions use a plain startService.
    */
   public final void startAudioSessionService(int sessionId, String packageName) {
      Intent intent = new Intent(getApplicationContext(), VBForegroundService.class);
      intent.putExtra("session_id", sessionId);
      intent.putExtra("package_name", packageName);
      intent.setAction("start_with_audio_session");
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
         NotificationChannels.startForegroundService(getApplicationContext(), intent);
      } else {
         getApplicationContext().startService(intent);
      }
   }

   @Override
   public final Object doWork(Continuation continuation) {
      String action = getInputData().getString("vb_worker_action");
      if (action == null) {
         return ListenableWorker.Result.success();
      }
      // The hash picks a branch and equals then confirms the string, so a different action that
      // shares a hash falls through to success.
      int hashCode = action.hashCode();
      // Used when no package name was passed in.
      String defaultPackageName = "Gloabl Mix";
      if (hashCode != -1941334603) {
         if (hashCode != -638113243) {
            if (hashCode == 798292259) {
               action.equals("android.intent.action.BOOT_COMPLETED");
            }
         } else if (action.equals("android.media.action.CLOSE_AUDIO_EFFECT_CONTROL_SESSION")) {
            Log.d("VBReceiver", "worker closed");
            // getInt defaults to 0, so a missing id and a zero id are both ignored.
            int sessionId = getInputData().getInt("vb_session_id", 0);
            if (sessionId != 0) {
               Log.d("VBReceiver", String.valueOf(sessionId));
               String packageName = getInputData().getString("vb_package_name");
               // A null package name is replaced by the default above, so the service always
               // receives a non-null package_name extra.
               startAudioSessionService(sessionId, packageName != null ? packageName : defaultPackageName);
            }
         }
      } else if (action.equals("android.media.action.OPEN_AUDIO_EFFECT_CONTROL_SESSION")) {
         // This branch handles the id exactly as the close branch does, with the same extras and
         // the same service action.
         int sessionId = getInputData().getInt("vb_session_id", 0);
         if (sessionId != 0) {
            Log.d("VBReceiver", String.valueOf(sessionId));
            String packageName = getInputData().getString("vb_package_name");
            startAudioSessionService(sessionId, packageName != null ? packageName : defaultPackageName);
         }
      }
      // Success is returned even when nothing ran, so the work manager never retries this job.
      return ListenableWorker.Result.success();
   }

   @Override
   public final Object getForegroundInfo(Continuation continuation) {
      // Notification channels exist only from Android O; below it, NotificationCompat ignores the
      // channel id given to the builder.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
         NotificationChannels.logChannelCreation();
         NotificationChannel channel = NotificationChannels.createSessionChannel();
         NotificationChannels.describeSessionChannel(channel);
         NotificationManager notificationManager = getApplicationContext().getSystemService(NotificationManager.class);
         // A null manager skips channel creation, but the notification is still built and
         // returned.
         if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
         }
      }
      Notification notification = new NotificationCompat.Builder(getApplicationContext(), "session_id_notification")
              .setContentTitle("Session Active").setContentText("Processing your music session.")
              .setSmallIcon(R.drawable.ic_notification).build();
      return new ForegroundInfo(102, notification);
   }
}
