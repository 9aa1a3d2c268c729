/*
 * Shows information about sprays and offers two ways to open the same external web page: a
 * clickable phrase in the second body paragraph and a separate button. Both use one ACTION_VIEW
 * intent built in onCreate from a fixed URL. Back navigation comes from the toolbar icon through
 * onClick and from the close button.
 */
package com.raltarix.pea.ui.treatment.options

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import com.raltarix.pea.R
import com.raltarix.pea.ui.widgets.FontTextView
import com.raltarix.pea.utils.ActionBarHelper
import com.raltarix.pea.utils.font.FontUtils

class SpraysActivity : AppCompatActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sprays)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val helper = ActionBarHelper.builder()
            .setTitle(getString(R.string.options_toolbar_title))
            .setNavigationIcon(R.drawable.ic_arrow_back_white)
            .setNavigationClickListener(this)
            .build()

        helper.configureActionBar(this, toolbar)

        val closeBtn = findViewById<AppCompatButton>(R.id.sprayCloseBtn)
        closeBtn.setOnClickListener {
            onBackPressed()
        }

        val secondBodyText = findViewById<FontTextView>(R.id.spraySecondBodyText)
        val secondPara = SpannableString(getString(R.string.sprays_second_body))
        // An ACTION_VIEW intent lets the system pick an app that can show the URL, usually a
        // browser. The clickable span and the web button below share this same intent instance.
        val promescentLink = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.promescent.com/?utm_source=app&utm_medium=pea"))

        // The phrase given by sprays_first_click_part inside the second paragraph becomes the
        // link.
        secondBodyText.text = FontUtils.addClickableSpan(secondPara, getString(R.string.sprays_first_click_part), this, promescentLink, false)
        // LinkMovementMethod is needed so that taps on the span reach its click handler.
        secondBodyText.movementMethod = LinkMovementMethod.getInstance()

        val promescentBtn = findViewById<AppCompatButton>(R.id.sprayWebBtn)
        promescentBtn.setOnClickListener {
            startActivity(promescentLink)
        }
    }

    /**
     * This is called for the toolbar navigation icon registered in onCreate.
     */
    override fun onClick(view: View) {
        onBackPressed()
    }

}
