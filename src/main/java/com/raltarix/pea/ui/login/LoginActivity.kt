/*
 * Hosts the login and sign-up fragments and carries out their requests through Firebase
 * Authentication. On a fresh start it shows the sign-up fragment the first time the app runs and
 * the login fragment after that, and the fragments call back through the delegate methods. A
 * successful sign-in or sign-up saves the credentials, opens the next screen, reseeds the local
 * unlocked-level table and finishes this activity. Sign-up also writes the initial unlocked-level
 * record to the realtime database. Failures hide the current fragment's progress bar and show a
 * toast.
 */
package com.raltarix.pea.ui.login

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import com.raltarix.pea.CustomFontApplication
import com.raltarix.pea.R
import com.raltarix.pea.database.entities.UnlockedLevel
import com.raltarix.pea.enums.UnlockedModel
import com.raltarix.pea.listeners.ILoginDelegate
import com.raltarix.pea.listeners.ISignupDelegate
import com.raltarix.pea.ui.base.BaseActivity
import com.raltarix.pea.ui.main.MainActivity
import com.raltarix.pea.ui.questions.FirstQuestionActivity
import com.raltarix.pea.ui.start.StartActivity
import com.raltarix.pea.ui.web.WebViewActivity
import com.raltarix.pea.utils.Utils
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import android.os.Bundle

class LoginActivity : BaseActivity(), ILoginDelegate, ISignupDelegate {
	
	// firebase auth references
	private var mAuth: FirebaseAuth = FirebaseAuth.getInstance()
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		
		// finish() only marks the activity to close, so the rest of onCreate still runs.
		if (mAuth.currentUser != null) {
			finish()
		}
		
		setContentView(R.layout.activity_login)
		
		supportActionBar?.hide()
		
		if (findViewById<View?>(R.id.fragment_container) != null) {
			// if we are being restored from a previous state, then we don't need to do anything
			if (savedInstanceState != null) {
				return
			}
			
			// THEN check if it is first time run or not
			val prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE)
			
			// The flag defaults to true, so the first fresh launch shows SignInFragment and then
			// stores false; every later fresh start shows LoginFragment.
			if (prefs.getBoolean("my_first_time", true)) {
				val fragment = SignInFragment.newInstance()
				fragment.arguments = intent.extras
				supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment)
					.commit()
				prefs.edit().putBoolean("my_first_time", false).apply()
			} else {
				val fragment = LoginFragment.newInstance()
				fragment.arguments = intent.extras
				supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment)
					.commit()
			}
		}
	}
	
	override fun userDidSelectSignup() {
		val fragment = SignInFragment.newInstance()
		
		val fragmentManager = supportFragmentManager
		val fragmentTransaction = fragmentManager.beginTransaction()
		fragmentTransaction.replace(R.id.fragment_container, fragment)
		fragmentTransaction.commit()
	}
	
	override fun userDidSelectForgotPassword() {
		// The email field is looked up in the activity's current views, so it must exist there,
		// which holds while LoginFragment is displayed.
		val email = findViewById<EditText>(R.id.email_edt_text).text.toString()
		if (email.isEmpty() || !Utils.isEmailValid(email)) {
			Toast.makeText(this, getString(R.string.error_missing_fields), Toast.LENGTH_SHORT).show()
			return
		}
		// The listener is tied to this activity and is dropped if the activity stops before the
		// task completes.
		mAuth.sendPasswordResetEmail(email).addOnCompleteListener(this) { task ->
			val message = if (task.isSuccessful) R.string.reset_password_sent else R.string.reset_password_failure
			Toast.makeText(this, getString(message), Toast.LENGTH_SHORT).show()
		}
	}
	
	override fun signInWithEmailAndPassword(email: String, password: String) {
		FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password)
			.addOnCompleteListener(this) { task: Task<AuthResult?> ->
				if (task.isSuccessful) {
					// The credentials are saved and the next screen started before the local level
					// table is reseeded and this activity closes.
					onUserSignedInAction(email, password)
					onSettingDatabase()
					userDidLogin()
				} else {
					(supportFragmentManager.findFragmentById(R.id.fragment_container) as LoginFragment?)!!.progressBarHide()
					Toast.makeText(this, getString(R.string.login_failure), Toast.LENGTH_SHORT)
						.show()
				}
			}
	}
	
	override fun createNewUserWithEmailAndPassword(email: String?, password: String?) {
		// Both arguments must be non-null, or !! throws.
		mAuth.createUserWithEmailAndPassword(email!!, password!!)
			.addOnCompleteListener(this) { task ->
				if (task.isSuccessful) {
					onUserSignedInAction(email, password)
					userDidSignup()
					// Only sign-up writes the remote unlocked-level record; sign-in leaves it as
					// it is.
					setupUnlockedModel()
					onSettingDatabase()
				} else {
					(supportFragmentManager.findFragmentById(R.id.fragment_container) as SignInFragment).progressBarHide()
					Toast.makeText(this, getString(R.string.signup_failure), Toast.LENGTH_SHORT).show()
				}
			}
	}
	
	override fun userDidLogin() {
		finish()
	}
	
	override fun userDidSignup() {
		finish()
	}
	
	override fun userDidSelectPrivacyPolicy() {
		 startActivity(WebViewActivity::class.java)
	}
	
	override fun userDidSelectHaveAccount() {
		val fragment = LoginFragment.newInstance()
		
		val fragmentManager = supportFragmentManager
		val fragmentTransaction = fragmentManager.beginTransaction()
		fragmentTransaction.replace(R.id.fragment_container, fragment)
		fragmentTransaction.commit()
	}
	
	override fun onBackPressed() {
		// After the default back handling, StartActivity is opened and this activity finished, so
		// back from here leads to the start screen.
		super.onBackPressed()
		
		val i = Intent(this, StartActivity::class.java)
		startActivity(i)
		finish()
	}
	
	fun onHideKeyboard() {
		val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
		
		inputManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
	}
	
	/**
	 * Writes an UnlockedModel with level_1 set to "0" under users/<uid>/unlockedLevels, replacing
	 * what was stored there; nothing is written when no user is signed in.
	 */
	private fun setupUnlockedModel() {
		// set level 1 model
		val lvlModel = UnlockedModel()

		lvlModel.level_1 = "0"
		
		// setup the values in firebase database
		if (FirebaseAuth.getInstance().currentUser != null) {
			
			val uid = FirebaseAuth.getInstance().currentUser!!.uid
			val mDatabase = FirebaseDatabase.getInstance()
				.reference
				.child("users")
				.child(uid)
				.child("unlockedLevels")
			
			mDatabase.setValue(lvlModel)
		}
	}
	
	private fun onSettingDatabase() {
		// Insert LEVELS into database
		val dao = CustomFontApplication.instance?.database?.unlockedLevelDao()

		// The table is cleared before the check, then seeded with three rows if the dao reports
		// none: level 1 unlocked and playable, levels 2 and 3 locked and not playable.
		dao?.deleteAll()
		
		// If the application instance, its database or the dao is null, the chain yields null and
		// !! throws.
		if (dao?.getAll()?.isEmpty()!!) {
			// Create new UnlockedLevel
			// First level unlocked by default
			// level_1 //
			val levelOne = UnlockedLevel()
			val levelTwo = UnlockedLevel()
			val levelThree = UnlockedLevel()
			
			levelOne.id = 1L
			levelOne.isLocked = false
			levelOne.isPlay = true

			levelTwo.id = 2L
			levelTwo.isLocked = true
			levelTwo.isPlay = false
			
			// level_3 //
			levelThree.id = 3L
			levelThree.isLocked = true
			levelThree.isPlay = false
			
			// insert into database
			dao!!.insert(levelOne)
			dao.insert(levelTwo)
			dao.insert(levelThree)
		}
	}

	/**
	 * Stores the email and password in the userCredentialsInfo preferences, then opens
	 * FirstQuestionActivity when the first-start table has no rows and MainActivity otherwise.
	 */
	private fun onUserSignedInAction(email: String, password: String) {
		val preferencesEditor =
			getSharedPreferences("userCredentialsInfo", MODE_PRIVATE).edit()

		preferencesEditor.putString("email", email)
		preferencesEditor.putString("password", password)
		preferencesEditor.apply()

		val dao = CustomFontApplication.instance?.database?.isFirstStartDao()

		// As with the level dao, a null dao makes this !! throw.
		if (dao?.getAll()?.isEmpty()!!) {
			startActivity(FirstQuestionActivity::class.java)
		} else {
			startActivity(MainActivity::class.java)
		}
	}
}
