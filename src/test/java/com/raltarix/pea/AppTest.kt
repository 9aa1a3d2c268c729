package com.raltarix.pea

import android.content.Intent
import android.os.Looper
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Base of the app's tests: fresh stand-ins for each test, and the few steps every job test takes. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    val app get() = RuntimeEnvironment.getApplication()
    val database get() = CustomFontApplication.getInstance().database

    @Before
    fun resetStandIns() {
        FirebaseAuth.reset()
        FirebaseDatabase.reset()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs what the main looper holds; screens with timers may need more (LevelFlowTest). */
    open fun settle() = idle()

    /** The value at a path of the database stand-in. */
    fun remote(path: String): Any? {
        var value: Any? = null
        FirebaseDatabase.getInstance().reference.child(path).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { value = snapshot.value }
            override fun onCancelled(error: DatabaseError) {}
        })
        settle()
        return value
    }

    /** The next activity the app started, or null. */
    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()

    /** Creates an account in the sign-in stand-in; it is then the signed-in user. */
    fun signUp(email: String = "user@example.com", password: String = "secret1"): String {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password)
        return FirebaseAuth.getInstance().currentUser!!.uid
    }
}
