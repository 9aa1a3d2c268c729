/*
 * Shows the progress screen and sets up its toolbar through ActionBarHelper with a back arrow. The
 * activity registers itself as the arrow's click listener, so a tap runs the normal back
 * behaviour.
 */
package com.raltarix.pea.ui.progress

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.raltarix.pea.R
import com.raltarix.pea.utils.ActionBarHelper

class ProgressActivity : AppCompatActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_progress)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val actionBarHelper = ActionBarHelper.builder()
                .setTitle("Progress")
                .setNavigationIcon(R.drawable.ic_arrow_back_white)
                .setNavigationClickListener(this)
                .build()
        actionBarHelper.configureActionBar(this, toolbar)
    }

    /**
     * Gets only the toolbar navigation clicks, because this activity is registered as their
     * listener.
     */
    override fun onClick(v: View) {
        onBackPressed()
    }
}
