/*
 * Sign-up screen that checks the email, password and confirmation fields and, once they pass,
 * shows a progress bar and hands the credentials to the host activity through ISignupDelegate. The
 * host is read once in onCreateView and is then used by the click listeners set in onViewCreated.
 * progressBarHide is public so the spinner shown on submit can be hidden from outside this
 * fragment.
 */
package com.raltarix.pea.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.raltarix.pea.R
import com.raltarix.pea.listeners.ISignupDelegate
import com.raltarix.pea.utils.Utils

class SignInFragment : Fragment() {
    private var delegate: ISignupDelegate? = null
    private var rootView: View? = null

    companion object {
        fun newInstance(): SignInFragment {
            return SignInFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = layoutInflater.inflate(R.layout.fragment_sign_in, container, false)
        // The cast requires the host activity to implement ISignupDelegate; the login-label and
        // privacy-label listeners below rely on it being non-null.
        delegate = activity as ISignupDelegate?
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping blank space dismisses the keyboard; this cast assumes the host is a
        // LoginActivity.
        rootView?.setOnClickListener { (activity as LoginActivity).onHideKeyboard() }
        // The image button and its text label both submit the form, so either tap runs the same
        // validation.
        requireView().findViewById<ImageButton>(R.id.signup_btn)
            .setOnClickListener { verifySignUpForm() }
        requireView().findViewById<TextView>(R.id.signup_btn_text)
            .setOnClickListener { verifySignUpForm() }
        requireView().findViewById<TextView>(R.id.signup_btn_text)
            .setOnClickListener { verifySignUpForm() }
        requireView().findViewById<TextView>(R.id.signup_login_lbl)
            .setOnClickListener { delegate!!.userDidSelectHaveAccount() }
        requireView().findViewById<TextView>(R.id.signup_privacy_lbl)
            .setOnClickListener { delegate!!.userDidSelectPrivacyPolicy() }
    }

    private fun displayToast(message: String?) {
        requireActivity().runOnUiThread {
            Toast.makeText(
                context,
                message,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing one toast: any empty
     * field, then email format via Utils.isEmailValid, then password and confirmation equality.
     * For example, an empty confirmation field reports missing fields even if the email is
     * malformed. Text is compared exactly, so a trailing space makes the passwords differ.
     */
    private fun verifySignUpForm() {
        if (requireView().findViewById<EditText>(R.id.signup_email).text.toString()
                .isEmpty() || requireView().findViewById<EditText>(R.id.signup_pw).text.toString()
                .isEmpty() ||
            requireView().findViewById<EditText>(R.id.signup_conf_password).text.toString()
                .isEmpty()
        ) {
            displayToast(getString(R.string.error_missing_fields))
        } else if (!Utils.isEmailValid(requireView().findViewById<EditText>(R.id.signup_email).text.toString())) {
            displayToast(getString(R.string.error_email_not_valid))
        } else if (requireView().findViewById<EditText>(R.id.signup_pw).text.toString() != requireView().findViewById<EditText>(
                R.id.signup_conf_password
            ).text.toString()
        ) {
            displayToast(getString(R.string.error_not_matching_pw))
        } else {
            // The spinner stays visible until progressBarHide runs.
            requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            delegate?.createNewUserWithEmailAndPassword(
                requireView().findViewById<EditText>(R.id.signup_email).text.toString(),
                requireView().findViewById<EditText>(R.id.signup_pw).text.toString()
            )
        }
    }

    fun progressBarHide() {
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
    }
}
