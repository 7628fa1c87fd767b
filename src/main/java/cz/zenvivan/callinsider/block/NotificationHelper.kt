/*
 * Builds notifications on two channels. One is a silent, ongoing notification that is returned to
 * the caller; the other is a block alert that this class posts itself. CallBlocker calls
 * showBlockNotification after ending a call. That method registers its channel, wraps the given
 * intent in a PendingIntent and posts the result.
 */
package cz.zenvivan.callinsider.block

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import cz.zenvivan.callinsider.R
import org.jetbrains.anko.notificationManager

class NotificationHelper {

    companion object {

        /**
         * IMPORTANCE_NONE and minimum priority keep this notification silent; the caller decides
         * how to use the returned Notification.
         */
        fun createServiceNotification(context: Context): Notification {
            val chan = NotificationChannel("niw_service", "Number Info Window Service", NotificationManager.IMPORTANCE_NONE)
            chan.setLightColor(Color.BLUE)
            chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(chan)
            val notificationBuilder = NotificationCompat.Builder(context, "niw_service")
            return notificationBuilder.setOngoing(true).setSmallIcon(R.mipmap.ic_launcher)
                .setPriority(Notification.PRIORITY_MIN).setCategory("service").build()
        }

        fun showBlockNotification(context: Context?, title: String, text: String, intent: Intent?) {
            // Registering a channel that already exists leaves it unchanged, so this runs on every
            // call without side effects.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                (context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(NotificationChannel("com.callinsider.blockcall", "Call Insider Block Call", NotificationManager.IMPORTANCE_DEFAULT))
            }
            // Request code 0 with FLAG_UPDATE_CURRENT makes each new block replace the extras of
            // the previous PendingIntent, and FLAG_ONE_SHOT lets it fire only once.
            val pendingIntent = PendingIntent.getActivity(context, 0,
                intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)
            val notification = context?.let {
                NotificationCompat.Builder(it, title)
                    .setSmallIcon(R.drawable.notification_transparent)
                    .setColor(ContextCompat.getColor(it, R.color.colorPrimaryDark))
                    .setContentTitle(title)
                    .setContentText(text)
                    .setContentIntent(pendingIntent)
                    .setChannelId("com.callinsider.blockcall")
                    .build()
            }
            //Cancel notification after click on it
            notification?.flags = Notification.FLAG_AUTO_CANCEL
            val notificationManager = context?.notificationManager
            // The fixed id 0 makes each new block notification replace the previous one instead of
            // stacking.
            notificationManager?.notify(0, notification)
        }
    }
}
