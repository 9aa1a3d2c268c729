/*
 * Saves each newly issued Firebase messaging token through Memory.rememberString under the
 * "firebase_token" key, logging only that a refresh happened.
 */
package com.raltarix.pea.utils.notifications

import com.raltarix.pea.utils.Memory
import com.google.firebase.messaging.FirebaseMessagingService
import timber.log.Timber

class MyInstanceIDListenerService : FirebaseMessagingService() {

    private var PREF_FIREBASE_TOKEN = "firebase_token"

    override fun onNewToken(token : String) {
        super.onNewToken(token)

        Timber.d("token refreshed")

        Memory.rememberString(PREF_FIREBASE_TOKEN, token)
    }
}
