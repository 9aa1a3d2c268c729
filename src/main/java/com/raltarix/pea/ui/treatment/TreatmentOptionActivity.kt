/*
 * Shows the list of treatment options and opens a detail screen for the one the user picks.
 * onCreate sets up the toolbar, creates a TreatmentOptionPresenter with this activity as its view,
 * and gives that presenter to the adapter behind the RecyclerView. A selection travels from the
 * list through the presenter's listener. The listener then calls one of the start*Screen methods
 * here, and each of those launches its own activity. The toolbar's navigation icon reports to
 * onClick, which goes back.
 */
package com.raltarix.pea.ui.treatment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raltarix.pea.R
import com.raltarix.pea.listeners.TreatmentOptionView
import com.raltarix.pea.ui.treatment.options.AntidepressantsActivity
import com.raltarix.pea.ui.treatment.options.KegelActivity
import com.raltarix.pea.ui.treatment.options.MeditationActivity
import com.raltarix.pea.ui.treatment.options.SpraysActivity
import com.raltarix.pea.ui.treatment.options.StartAndStopActivity
import com.raltarix.pea.ui.treatment.recycler.TreatmentOptionAdapter
import com.raltarix.pea.utils.ActionBarHelper

class TreatmentOptionActivity : AppCompatActivity(), TreatmentOptionView,
    View.OnClickListener {
    private var optionsList: RecyclerView? = null
    private var presenter: TreatmentOptionPresenter? = null
    private lateinit var adapter: TreatmentOptionAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_treatment_option)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val helper = ActionBarHelper.builder()
            .setTitle(getString(R.string.options_toolbar_title))
            .setNavigationIcon(R.drawable.ic_arrow_back_white)
            .setNavigationClickListener(this)
            .build()

        helper.configureActionBar(this, toolbar)

        // The presenter has to exist before the adapter is built, because the adapter receives it.
        // The !! below cannot throw, since the presenter is assigned on this line.
        presenter = TreatmentOptionPresenter(this)
        adapter = TreatmentOptionAdapter(this, this.supportFragmentManager, presenter!!)

        optionsList = findViewById<View>(R.id.optionsList) as RecyclerView
        // Without a layout manager, RecyclerView lays out no items, so the list would stay empty.
        optionsList?.layoutManager = LinearLayoutManager(this)
        optionsList?.itemAnimator = DefaultItemAnimator()
        optionsList?.adapter = adapter
    }

    /**
     * This activity is registered only as the toolbar navigation listener, so every click that
     * arrives here means going back.
     */
    override fun onClick(view: View) {
        onBackPressed()
    }

    /**
     * The start*Screen methods are the view callbacks that TreatmentOptionPresenter calls for
     * option ids 0 to 4. Each one starts a new activity on top of this one.
     */
    override fun startKegelsScreen() {
        startActivity(Intent(this, KegelActivity::class.java))
    }

    override fun startSpraysScreen() {
        startActivity(Intent(this, SpraysActivity::class.java))
    }

    override fun startMethodScreen() {
        startActivity(Intent(this, StartAndStopActivity::class.java))
    }

    override fun startMeditationScreen() {
        startActivity(Intent(this, MeditationActivity::class.java))
    }

    override fun startAntiDepressantsScreen() {
        startActivity(Intent(this, AntidepressantsActivity::class.java))
    }

}
