/*
 * Shows a static meditation screen whose only actions lead back. The toolbar navigation icon
 * reports to onClick, and the close button calls onBackPressed directly; both return to the
 * previous screen.
 */
package com.raltarix.pea.ui.treatment.options

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import com.raltarix.pea.R
import com.raltarix.pea.utils.ActionBarHelper

class MeditationActivity : AppCompatActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_meditation)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val helper = ActionBarHelper.builder()
            .setTitle(getString(R.string.options_toolbar_title))
            .setNavigationIcon(R.drawable.ic_arrow_back_white)
            .setNavigationClickListener(this)
            .build()

        helper.configureActionBar(this, toolbar)

        // The close button uses its own lambda rather than this activity's onClick, but it has the
        // same effect.
        val closeBtn = findViewById<AppCompatButton>(R.id.meditationCloseBtn)
        closeBtn.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * This is reached only through the toolbar navigation listener set in onCreate.
     */
    override fun onClick(view: View) {
        onBackPressed()
    }
}
