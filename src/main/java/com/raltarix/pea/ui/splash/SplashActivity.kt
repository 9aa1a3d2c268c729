/*
 * Shows the splash layout in forced light mode. A background thread then waits SPLASH_TIME_OUT
 * milliseconds and opens StartActivity, unless back was pressed meanwhile. Extra launches that are
 * not the task root close at once.
 */
package com.raltarix.pea.ui.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import com.raltarix.pea.R
import com.raltarix.pea.ui.start.StartActivity

class SplashActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        setContentView(R.layout.activity_splash)
        // The flag lives in the companion object and outlives this activity, so it is reset here;
        // otherwise one back press would keep blocking every later splash.
        mIsBackPressed = false

        if (!isTaskRoot) {
            finish()
            return
        }

        val data = intent.data
        if (data != null) {
            val host = data.host
            Log.e("ReceiveData", host + "")
        } else {
            Log.e("ReceiveData", "No data ")
        }
        object : Thread() {
            override fun run() {
                try {
                    sleep(SPLASH_TIME_OUT.toLong())
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                } finally {
                    // Placed in finally, so StartActivity is still opened when the sleep is
                    // interrupted.
                    if (!mIsBackPressed) this@SplashActivity.startActivity(StartActivity::class.java)
                }

            }
        }.start()
    }

    override fun onBackPressed() {
        mIsBackPressed = true
        finish()
        super.onBackPressed()
    }

    private fun startActivity(cls: Class<*>) {
        startActivity(Intent(this, cls))
    }

    companion object {
        private val SPLASH_TIME_OUT = 2000
        private var mIsBackPressed: Boolean = false
    }
}
