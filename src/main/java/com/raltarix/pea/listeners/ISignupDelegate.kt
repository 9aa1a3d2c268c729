/*
 * Signup screen callbacks; email and password may arrive null when a new user is created.
 */
package com.raltarix.pea.listeners

interface ISignupDelegate {
    fun userDidSignup()
    fun createNewUserWithEmailAndPassword(email: String?, password: String?)
    fun userDidSelectHaveAccount()
    fun userDidSelectPrivacyPolicy()
}
