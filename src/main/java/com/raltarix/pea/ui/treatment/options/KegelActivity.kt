/*
 * Shows static text about Kegel exercises with a back toolbar and a close button. Its body text
 * carries a clickable phrase that opens SpraysActivity. Back navigation comes from both the
 * toolbar icon, through onClick, and the close button.
 */
package com.raltarix.pea.ui.treatment.options

import android.content.Intent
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

class KegelActivity : AppCompatActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kegel)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val helper = ActionBarHelper.builder()
            .setTitle(getString(R.string.options_toolbar_title))
            .setNavigationIcon(R.drawable.ic_arrow_back_white)
            .setNavigationClickListener(this)
            .build()

        helper.configureActionBar(this, toolbar)

        val closeBtn = findViewById<AppCompatButton>(R.id.kegelCloseBtn)
        closeBtn.setOnClickListener {
            onBackPressed()
        }

        val bodyText = findViewById<FontTextView>(R.id.kegelsBodyText)
        // The full body string is wrapped so that FontUtils can attach a span to the substring
        // given by kegels_click_part. That span carries the intent for SpraysActivity.
        val link = SpannableString(getString(R.string.kegels_body))
        val intent = Intent(this, SpraysActivity::class.java)
        bodyText.text = FontUtils.addClickableSpan(link, getString(R.string.kegels_click_part), this, intent, true)
        // Without LinkMovementMethod, taps on the span inside this TextView would not be
        // delivered, and the link would do nothing.
        bodyText.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * This is called for the toolbar navigation icon, because this activity was passed as its
     * click listener.
     */
    override fun onClick(view: View) {
        onBackPressed()
    }
}
