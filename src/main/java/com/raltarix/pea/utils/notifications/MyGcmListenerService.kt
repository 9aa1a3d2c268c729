/*
 * Turns each incoming Firebase push into a local notification built from the data payload's title,
 * body, message and url keys. onMessageReceived logs the data and any notification block, then
 * passes only the data map to sendNotification. sendNotification builds the notification,
 * registers the channel on Oreo and later, picks what a tap opens and posts it. A non-empty url
 * opens that address through an ACTION_VIEW intent; otherwise a tap opens StartActivity.
 */
package com.raltarix.pea.utils.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.raltarix.pea.R
import com.raltarix.pea.ui.start.StartActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.util.Random
import timber.log.Timber

class MyGcmListenerService : FirebaseMessagingService() {

    companion object {
        const val MESSAGE_KEY = "message"
        const val TITLE_KEY = "title"
        const val BODY_KEY = "body"
        const val URL_KEY = "url"
        /**
         * Every posted notification joins this one group, so the system can bundle several pushes
         * together.
         */
        const val GROUP_KEY = "Pea"
        const val MAIN = 751
    }

    /**
     * The notification block is only logged and never shown, so a push carrying only that block
     * produces a notification with no title, text or big text.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        val data = remoteMessage.data
        val notification = remoteMessage.notification

        Timber.d("remoteMessage onMessageReceived data %s", remoteMessage.data)
        if (notification != null){
            Timber.d("remoteMessage onMessageReceived notification body %s", notification.body)
            Timber.d("remoteMessage onMessageReceived notification title %s", notification.title)
        }

        sendNotification(data)
    }

    /**
     * A missing key gives null, which the builder takes as an empty field rather than an error.
     */
    private fun sendNotification(data: Map<String, String>) {

        val message = data[MyGcmListenerService.MESSAGE_KEY]
        val notificationBody = data[MyGcmListenerService.BODY_KEY]
        val notificationTitle = data[MyGcmListenerService.TITLE_KEY]
        val url = data[MyGcmListenerService.URL_KEY]

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // "message" is the expanded big text; a push without it shows no big text.
        val notificationBuilder = NotificationCompat.Builder(this, "PeaChannel_01")
                .setSmallIcon(R.drawable.ic_face)
                .setContentTitle(notificationTitle)
                .setContentText(notificationBody)
                .setAutoCancel(true)
                .setGroup(GROUP_KEY)
                .setCategory(NotificationCompat.CATEGORY_EVENT)
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                .setSound(defaultSoundUri)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        //Android OREO
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists leaves its importance unchanged, so a new
            // importance here only affects devices that don't have the channel yet.
            val channel = NotificationChannel("PeaChannel_01", "PeaChannel", NotificationManager.IMPORTANCE_HIGH)

            notificationBuilder.setChannelId("PeaChannel_01")
            notificationManager.createNotificationChannel(channel)
        }

        // An empty url string counts as absent, so a tap falls back to StartActivity.
        if (url != null && url != ""){
            notificationBuilder.setContentIntent(createWebIntent(url))
        }else{
            notificationBuilder.setContentIntent(createStartIntent())
        }


        // Each post gets a random id, so a new push adds a notification instead of replacing the
        // last one; only an id collision would overwrite an earlier notification.
        notificationManager.notify(Random().nextInt(), notificationBuilder.build())
    }

    /**
     *
     * Create [android.app.PendingIntent] to open Start Activity
     *
     * @return PendingIntent
     */
    private fun createStartIntent(): PendingIntent {

        val intent = Intent(this, StartActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Both intents share this request code; FLAG_UPDATE_CURRENT keeps an earlier
        // notification's equal pending intent working.
        return PendingIntent.getActivity(this, MyGcmListenerService.MAIN, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     *
     * Create [android.app.PendingIntent] to open defined url
     *
     * @return PendingIntent
     */
    private fun createWebIntent(url: String): PendingIntent {
        // The url is parsed as given, with no scheme check, so whichever app handles that URI
        // opens on tap.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Intents with different urls differ in their data, so each web notification keeps its own
        // pending intent and opens its own address.
        return PendingIntent.getActivity(this, MyGcmListenerService.MAIN, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

}
