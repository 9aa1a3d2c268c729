/*
 * Login screen callbacks for a finished login, submitted credentials, or a choice of signup or
 * forgotten password.
 */
package com.raltarix.pea.listeners

interface ILoginDelegate {
    fun userDidLogin()
    fun signInWithEmailAndPassword(email: String, password: String)
    fun userDidSelectSignup()
    fun userDidSelectForgotPassword()
}
