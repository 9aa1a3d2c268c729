/*
 * Checks where StartActivity's get-started button leads, from Firebase sign-in state, saved
 * credentials and the first-start table. Each press uses a fresh activity, destroyed before the
 * looper is idled.
 */
package com.raltarix.pea.ui.start

import android.view.View
import com.google.firebase.auth.FirebaseAuth
import com.raltarix.pea.AppTest
import com.raltarix.pea.R
import com.raltarix.pea.database.entities.IsFirstStart
import com.raltarix.pea.ui.login.LoginActivity
import com.raltarix.pea.ui.main.MainActivity
import com.raltarix.pea.ui.questions.FirstQuestionActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class StartActivityTest : AppTest() {

    /** Taps get started; the screen finishes at once and is destroyed before sign-in answers. */
    private fun getStarted(): String? {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup()
        start.get().findViewById<View>(R.id.getStartedBtn).performClick()
        // Destroying before idle shows the sign-in result still opens the next screen after the
        // activity is gone.
        start.pause().stop().destroy()
        idle()
        // Null when nothing was started.
        return nextStarted()?.component?.className
    }

    private fun saveCredentials(password: String) =
        app.getSharedPreferences("userCredentialsInfo", 0).edit()
            .putString("email", "user@example.com").putString("password", password).commit()

    @Test
    fun signedOutSignsInWithSavedCredentials() {
        signUp()
        FirebaseAuth.getInstance().signOut()
        // Saved credentials that fail to sign in send the user to the login screen.
        saveCredentials("wrong")
        assertEquals(LoginActivity::class.java.name, getStarted())
        saveCredentials("secret1")
        // Matching saved credentials sign in and, with no first-start row, open the quiz.
        assertEquals(FirstQuestionActivity::class.java.name, getStarted())
    }

    @Test
    fun signedInRoutesByFirstStartTable() {
        signUp()
        assertEquals(FirstQuestionActivity::class.java.name, getStarted())
        database.isFirstStartDao().insert(IsFirstStart())
        // Once a first-start row exists, a signed-in user goes to MainActivity.
        assertEquals(MainActivity::class.java.name, getStarted())
    }
}
