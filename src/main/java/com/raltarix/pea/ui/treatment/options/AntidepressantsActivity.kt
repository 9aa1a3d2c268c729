/*
 * Shows static text about antidepressants with a back toolbar and a close button. A phrase inside
 * the body text links to SpraysActivity. The toolbar navigation icon (through onClick) and the
 * close button both call onBackPressed.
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

class AntidepressantsActivity : AppCompatActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_antidepressants)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val helper = ActionBarHelper.builder()
            .setTitle(getString(R.string.options_toolbar_title))
            .setNavigationIcon(R.drawable.ic_arrow_back_white)
            .setNavigationClickListener(this)
            .build()

        helper.configureActionBar(this, toolbar)

        val closeBtn = findViewById<AppCompatButton>(R.id.antidepCloseBtn)
        closeBtn.setOnClickListener {
            onBackPressed()
        }

        val bodyText = findViewById<FontTextView>(R.id.antidepBodyText)
        // FontUtils makes the part of the body string named by antidep_click_part clickable and
        // attaches the SpraysActivity intent to it, so tapping that phrase opens the sprays
        // screen.
        val link = SpannableString(getString(R.string.antidep_body))
        val intent = Intent(this, SpraysActivity::class.java)
        bodyText.text = FontUtils.addClickableSpan(link, getString(R.string.antidep_click_part), this, intent, true)
        // The TextView needs LinkMovementMethod to pass taps on to the clickable span; without it
        // the phrase would show but not react.
        bodyText.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * This is reached only through the toolbar navigation listener set in onCreate.
     */
    override fun onClick(view: View) {
        onBackPressed()
    }
}
