/*
 * Shows the login form and forwards its actions to the hosting activity through ILoginDelegate.
 * Tapping the background hides the keyboard, and the two labels ask for sign-up or a password
 * reset. The button container and its label both run the same credential check, which shows the
 * progress bar and passes the email and password to the delegate. The activity calls
 * progressBarHide when sign-in fails.
 */
package com.raltarix.pea.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.raltarix.pea.R
import com.raltarix.pea.listeners.ILoginDelegate
import com.raltarix.pea.utils.Utils

class LoginFragment : Fragment() {

	private var delegate: ILoginDelegate? = null
	private var rootView: View? = null

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		rootView = layoutInflater.inflate(R.layout.fragment_login, container, false)
		// The cast throws if the host does not implement ILoginDelegate.
		delegate = activity as ILoginDelegate?
		return rootView
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// This requires the host to be a LoginActivity, or the cast throws.
		rootView?.setOnClickListener { (activity as LoginActivity).onHideKeyboard() }

		requireView().findViewById<TextView>(R.id.login_signup_lbl).setOnClickListener {
			delegate?.userDidSelectSignup()
		}

		requireView().findViewById<TextView>(R.id.login_forgot_pw_lbl).setOnClickListener {
			delegate?.userDidSelectForgotPassword()
		}

		requireView().findViewById<FrameLayout>(R.id.button_container).setOnClickListener {
			onUserCredentialsCheck()
		}

		requireView().findViewById<TextView>(R.id.login_lbl).setOnClickListener {
			onUserCredentialsCheck()
		}
	}

	fun progressBarHide() {
		val progressBar: ProgressBar = requireView().findViewById(R.id.progressBar)
		progressBar.visibility = View.GONE
	}

	private fun onUserCredentialsCheck() {
		// Both fields must be non-empty and the email must pass Utils.isEmailValid. Otherwise only
		// a toast is shown and the delegate is not called.
		if (requireView().findViewById<EditText>(R.id.email_edt_text).text.toString().isNotEmpty() &&
			requireView().findViewById<EditText>(R.id.password_edt_text).text.toString().isNotEmpty() &&
			Utils.isEmailValid(requireView().findViewById<EditText>(R.id.email_edt_text).text.toString())
		) {

			val progressBar: ProgressBar = requireView().findViewById(R.id.progressBar)
			// The bar stays visible until the activity hides it on a failed sign-in; on success
			// the activity finishes.
			progressBar.visibility = View.VISIBLE

			delegate?.signInWithEmailAndPassword(
				requireView().findViewById<EditText>(R.id.email_edt_text).text.toString(),
				requireView().findViewById<EditText>(R.id.password_edt_text).text.toString()
			)
		} else {
			Toast.makeText(context, getString(R.string.error_missing_fields), Toast.LENGTH_SHORT).show()
		}
	}

	companion object {
		fun newInstance(): LoginFragment = LoginFragment()
	}
}
