/*
 * Start screen that sends the user on to the next activity when the get-started button is pressed.
 * The press fires a request that sends the stored Firebase token, and then onTransition picks the
 * next screen. With no signed-in Firebase user, onUserPreferencesDataGet signs in with the saved
 * email and password or opens LoginActivity. With a user, an empty first-start table opens
 * FirstQuestionActivity, and any other case opens MainActivity. The request's subscription is held
 * in compositeDisposable and cleared in onDestroy.
 */
package com.raltarix.pea.ui.start

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import com.raltarix.pea.CustomFontApplication
import com.raltarix.pea.R
import com.raltarix.pea.utils.Memory
import com.google.firebase.auth.FirebaseAuth
import com.raltarix.pea.network.ApiUtils
import com.raltarix.pea.ui.login.LoginActivity
import com.raltarix.pea.ui.main.MainActivity
import com.raltarix.pea.ui.questions.FirstQuestionActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class StartActivity : AppCompatActivity() {
    /**
     * Preference key under which the Firebase token is read before it is sent.
     */
    private var PREF_FIREBASE_TOKEN: String = "firebase_token"
    private var compositeDisposable: CompositeDisposable = CompositeDisposable()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)

        findViewById<ImageButton>(R.id.getStartedBtn).setOnClickListener { openFirstQuestionScreen() }

    }

    private fun openFirstQuestionScreen() {
        // The response is ignored and errors are only printed; onTransition runs at once without
        // waiting for the request.
        compositeDisposable.add(
            ApiUtils.getAPIService()
                .sendToken(Memory.remindString(PREF_FIREBASE_TOKEN, ""))
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                    {},
                    { it.printStackTrace() })!!
        )
        onTransition()
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
    }

    private fun startActivity(cls: Class<*>) {
        val intent = Intent(this, cls)
        startActivity(intent)
    }

    private fun onUserPreferencesDataGet() {
        val username = onUserCredentialsGet("email")
        val password = onUserCredentialsGet("password")
        // Both saved values must be present; if either is missing, or sign-in fails, the user goes
        // to LoginActivity. A successful sign-in re-enters onTransition, which then sees a current
        // user.
        if (username != null && password != null) {
            FirebaseAuth.getInstance()
                .signInWithEmailAndPassword(username, password)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        onTransition()
                    } else {
                        startActivity(LoginActivity::class.java)
                    }
                }
        } else {
            startActivity(LoginActivity::class.java)
        }
    }

    private fun onUserCredentialsGet(keyword: String): String? {
        return getSharedPreferences("userCredentialsInfo", Context.MODE_PRIVATE).getString(keyword, null)
    }
    private fun onTransition() {
        val firstStartDao = CustomFontApplication.getInstance()?.database?.isFirstStartDao()
        if (FirebaseAuth.getInstance().currentUser == null) {
            onUserPreferencesDataGet()
        } else {
            // An empty first-start table marks a first run, which begins the questionnaire.
            if (firstStartDao?.all?.isEmpty()!!) {
                startActivity(FirstQuestionActivity::class.java)
            } else {
                startActivity(MainActivity::class.java)
            }
        }
        // Called right away, even while sign-in is still pending; its listener is not tied to this
        // activity, so it still routes once sign-in completes.
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // finishAffinity also closes the activities below this one in the task that share its
        // affinity, so back leaves the app.
        finishAffinity()
        finish()
    }
}
