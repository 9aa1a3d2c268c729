/*
 * Tests the push services under Robolectric, reading what they post from the shadow of the system
 * NotificationManager. The data-message tests build a MyGcmListenerService, hand it RemoteMessages
 * and check the notification's title and text and the Intent its tap would send. The token test
 * starts an in-process TokenServer on the port of api_base_url and hands
 * MyInstanceIDListenerService a new token. It then clicks Get Started on StartActivity, expects
 * LoginActivity to be started next, and waits for the server to have received exactly that token.
 */
package com.raltarix.pea.utils.notifications

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.google.firebase.messaging.RemoteMessage
import com.raltarix.pea.AppTest
import com.raltarix.pea.R
import com.raltarix.pea.ui.login.LoginActivity
import com.raltarix.pea.ui.start.StartActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import tokenserver.TokenServer

class NotificationsTest : AppTest() {

    @Test
    fun dataMessageNotifiesAndItsTapOpensUrlOrStart() {
        val service = Robolectric.buildService(MyGcmListenerService::class.java).create().get()
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Cancelling all notifications first leaves only the one from this message, so single()
        // holds for both calls; the result is the Intent saved in the notification's content
        // PendingIntent.
        fun tapOf(url: String?): Intent {
            manager.cancelAll()
            // The url field is added only for a non-null argument, so tapOf(null) sends a message
            // without it.
            service.onMessageReceived(RemoteMessage.Builder("to").addData("message", "m").addData("title", "T")
                .addData("body", "B").apply { url?.let { addData("url", it) } }.build())
            val n = shadowOf(manager).allNotifications.single()
            assertEquals("T", n.extras.getString("android.title"))
            assertEquals("B", n.extras.getString("android.text"))
            return shadowOf(n.contentIntent).savedIntent
        }
        val web = tapOf("https://example.com/x")
        assertEquals(Intent.ACTION_VIEW, web.action)
        assertEquals(Uri.parse("https://example.com/x"), web.data)
        // With no url in the data, the tap opens StartActivity instead of a web view.
        assertEquals(StartActivity::class.java.name, tapOf(null).component!!.className)
    }

    @Test
    fun pushWithoutMessageKeyStillNotifies() {
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        Robolectric.buildService(MyGcmListenerService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("to").addData("title", "T").build())
        assertEquals("T", shadowOf(manager).allNotifications.single().extras.getString("android.title"))
    }

    @Test
    fun newTokenIsSentOnGetStarted() {
        // The server takes the port parsed from api_base_url, so the app's token post reaches it.
        val server = TokenServer.start(Uri.parse(app.getString(R.string.api_base_url)).port)
        try {
            Robolectric.buildService(MyInstanceIDListenerService::class.java).create().get().onNewToken("tok-1")
            Robolectric.setupActivity(StartActivity::class.java).findViewById<View>(R.id.getStartedBtn).performClick()
            idle()
            assertEquals(LoginActivity::class.java.name, nextStarted()!!.component!!.className)
            // The token may arrive only after idle() returns, so this polls up to 50 times with
            // 100 ms sleeps, about 5 s, before asserting.
            for (i in 1..50) if (server.tokens().isEmpty()) Thread.sleep(100)
            assertEquals(listOf("tok-1"), server.tokens())
        } finally {
            // Stopping in finally frees the port even when an assertion fails, so a later test can
            // bind it again.
            server.stop()
        }
    }
}
