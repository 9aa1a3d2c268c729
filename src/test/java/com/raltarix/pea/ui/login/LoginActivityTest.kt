/*
 * Exercises the login screen's sign-up, log-in and forgot-password forms against Firebase auth,
 * Room and the remote database, all supplied by AppTest. Each test fixes the first-run flag and
 * the stored tables, then starts the activity and types into fields. It taps views and reads back
 * the last toast, the saved credential preferences, the level rows and the next started intent.
 * Form checks run in one activity with text left over between steps, so each step's message comes
 * from the fields set so far.
 */
package com.raltarix.pea.ui.login

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import com.google.firebase.auth.FirebaseAuth
import com.raltarix.pea.AppTest
import com.raltarix.pea.R
import com.raltarix.pea.database.entities.IsFirstStart
import com.raltarix.pea.database.entities.UnlockedLevel
import com.raltarix.pea.ui.main.MainActivity
import com.raltarix.pea.ui.questions.FirstQuestionActivity
import com.raltarix.pea.ui.web.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class LoginActivityTest : AppTest() {

    private lateinit var activity: LoginActivity

    private fun start(firstRun: Boolean) {
        // commit writes at once, before the activity is created, so the flag picks the starting
        // form. True gives the sign-up fields and false the log-in fields.
        app.getSharedPreferences("MyPrefsFile", 0).edit().putBoolean("my_first_time", firstRun).commit()
        activity = Robolectric.setupActivity(LoginActivity::class.java)
    }

    /**
     * Only the named fields change; the others keep their earlier text, which the form-check tests
     * rely on.
     */
    private fun type(vararg pairs: Pair<Int, String>) = pairs.forEach { activity.findViewById<EditText>(it.first).setText(it.second) }

    /**
     * Idles the main looper after the click so auth callbacks and toasts finish, then returns what
     * lastToast reports.
     */
    private fun tap(id: Int): String? {
        activity.findViewById<View>(id).performClick()
        idle()
        return lastToast()
    }

    private fun fragment() = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)
    private fun spinner() = activity.findViewById<View>(R.id.progressBar).visibility
    /**
     * All entries of the preferences file where a successful sign-up or log-in stores email and
     * password.
     */
    private fun saved() = app.getSharedPreferences("userCredentialsInfo", 0).all

    @Test
    fun signUpCreatesAccountAndOpensFirstQuestion() {
        start(true)
        type(R.id.signup_email to "new@example.com", R.id.signup_pw to "pw1", R.id.signup_conf_password to "pw1")
        tap(R.id.signup_btn)
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        assertEquals(mapOf("email" to "new@example.com", "password" to "pw1"), saved())
        // Rows as id to locked pairs: after sign-up only level 1 is open.
        assertEquals(listOf(1L to false, 2L to true, 3L to true), database.unlockedLevelDao().getAll().map { it.id to it.isLocked })
        // The remote copy of the unlocked levels holds just level_1 with "0".
        assertEquals(mapOf("level_1" to "0"), remote("users/$uid/unlockedLevels"))
        assertEquals(FirstQuestionActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun signUpFormChecksEachFieldAndTakenEmail() {
        // Registers an address first so the last step can hit a taken email; signing out keeps the
        // new screen from starting signed in.
        signUp("taken@example.com", "pw1")
        FirebaseAuth.getInstance().signOut()
        start(true)
        // The confirmation field is still empty, so the missing-fields message comes first.
        type(R.id.signup_email to "a@example.com", R.id.signup_pw to "pw1")
        assertEquals(activity.getString(R.string.error_missing_fields), tap(R.id.signup_btn))
        // All three fields are filled but the email has no dotted domain; tapping the button's
        // text label submits like the button.
        type(R.id.signup_email to "a@example", R.id.signup_conf_password to "pw1")
        assertEquals(activity.getString(R.string.error_email_not_valid), tap(R.id.signup_btn_text))
        type(R.id.signup_email to "a@example.com", R.id.signup_conf_password to "pw2")
        assertEquals(activity.getString(R.string.error_not_matching_pw), tap(R.id.signup_btn))
        // Valid input whose email is already registered fails in Firebase, hides the spinner again
        // and starts nothing.
        type(R.id.signup_email to "taken@example.com", R.id.signup_conf_password to "pw1")
        assertEquals(activity.getString(R.string.signup_failure), tap(R.id.signup_btn))
        assertEquals(View.GONE, spinner())
        assertEquals(null, nextStarted())
        tap(R.id.signup_login_lbl)
        assertTrue(fragment() is LoginFragment)
    }

    @Test
    fun logInSignsInResetsLevelsAndOpensFirstQuestion() {
        signUp("user@example.com", "pw1")
        FirebaseAuth.getInstance().signOut()
        // A row with id 2 exists before log-in; the check below shows the table ends as the same
        // three rows sign-up creates.
        database.unlockedLevelDao().insert(UnlockedLevel().apply { id = 2L })
        start(false)
        type(R.id.email_edt_text to "user@example.com", R.id.password_edt_text to "pw1")
        tap(R.id.login_lbl)
        assertTrue(FirebaseAuth.getInstance().currentUser != null)
        assertEquals(mapOf("email" to "user@example.com", "password" to "pw1"), saved())
        assertEquals(listOf(1L to false, 2L to true, 3L to true), database.unlockedLevelDao().getAll().map { it.id to it.isLocked })
        // With no IsFirstStart row a log-in opens the quiz even though the first-run flag is
        // false.
        assertEquals(FirstQuestionActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun logInFormChecksWrongPasswordAndLaterStart() {
        signUp("user@example.com", "pw1")
        FirebaseAuth.getInstance().signOut()
        // An IsFirstStart row makes the final successful log-in open MainActivity instead of the
        // quiz.
        database.isFirstStartDao().insert(IsFirstStart())
        start(false)
        type(R.id.email_edt_text to "user@example.com")
        assertEquals(activity.getString(R.string.error_missing_fields), tap(R.id.login_lbl))
        // Tapping the container around the log-in label also submits.
        type(R.id.email_edt_text to "", R.id.password_edt_text to "pw1")
        assertEquals(activity.getString(R.string.error_missing_fields), tap(R.id.button_container))
        // Unlike sign-up, a malformed email here gives the missing-fields message.
        type(R.id.email_edt_text to "user@example")
        assertEquals(activity.getString(R.string.error_missing_fields), tap(R.id.login_lbl))
        type(R.id.email_edt_text to "user@example.com", R.id.password_edt_text to "pw2")
        assertEquals(activity.getString(R.string.login_failure), tap(R.id.login_lbl))
        assertEquals(View.GONE, spinner())
        assertEquals(null, FirebaseAuth.getInstance().currentUser)
        // The email is still set from the previous step, so only the password changes.
        type(R.id.password_edt_text to "pw1")
        tap(R.id.login_lbl)
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun forgotPasswordAsksForResetOfTypedEmail() {
        signUp("user@example.com", "pw1")
        FirebaseAuth.getInstance().signOut()
        start(false)
        // The reset link needs a typed email. A malformed one gets the missing-fields message, and
        // an unregistered one gets the failure message.
        assertEquals(activity.getString(R.string.error_missing_fields), tap(R.id.login_forgot_pw_lbl))
        type(R.id.email_edt_text to "user@example")
        assertEquals(activity.getString(R.string.error_missing_fields), tap(R.id.login_forgot_pw_lbl))
        type(R.id.email_edt_text to "other@example.com")
        assertEquals(activity.getString(R.string.reset_password_failure), tap(R.id.login_forgot_pw_lbl))
        type(R.id.email_edt_text to "user@example.com")
        assertEquals(activity.getString(R.string.reset_password_sent), tap(R.id.login_forgot_pw_lbl))
        // Only the registered address was recorded as sent a reset.
        assertEquals(listOf("user@example.com"), FirebaseAuth.getInstance().passwordResetEmails)
    }

    @Test
    fun signUpLabelSwitchesAndPrivacyLabelOpensPolicy() {
        start(false)
        tap(R.id.login_signup_lbl)
        assertTrue(fragment() is SignInFragment)
        tap(R.id.signup_privacy_lbl)
        val intent = nextStarted()!!
        // The started intent alone, given to a fresh WebViewActivity, is enough for its web view
        // to load the policy page.
        val web = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertEquals("https://app.example/privacy.html", shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }
}
