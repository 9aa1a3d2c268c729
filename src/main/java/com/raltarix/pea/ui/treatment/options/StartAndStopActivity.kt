/*
 * Shows the start-and-stop method screen with a close button and an info button. The info button
 * opens an external web page in whichever app handles ACTION_VIEW for its URL. Back navigation
 * works through the toolbar icon, via onClick, and the close button.
 */
package com.raltarix.pea.ui.treatment.options

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import com.raltarix.pea.R
import com.raltarix.pea.utils.ActionBarHelper

class StartAndStopActivity : AppCompatActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start_and_stop)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val helper = ActionBarHelper.builder()
            .setTitle(getString(R.string.options_toolbar_title))
            .setNavigationIcon(R.drawable.ic_arrow_back_white)
            .setNavigationClickListener(this)
            .build()

        helper.configureActionBar(this, toolbar)

        val closeBtn = findViewById<AppCompatButton>(R.id.startCloseBtn)
        closeBtn.setOnClickListener {
            onBackPressed()
        }

        val infoBtn = findViewById<AppCompatButton>(R.id.startInfoBtn)
        infoBtn.setOnClickListener {
            // The intent is built on each tap rather than once in onCreate. Its URL is the same
            // one the sprays screen opens.
            val promescentLink = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.promescent.com/?utm_source=app&utm_medium=pea"))
            startActivity(promescentLink)
        }

    }

    /**
     * This is reached only through the toolbar navigation listener set in onCreate.
     */
    override fun onClick(view: View) {
        onBackPressed()
    }
}
