/*
 * Hosts the training dashboard as an activity and acts as its own BaseView, so the presenter's
 * callbacks arrive here. onCreate sets up the toolbar, builds the presenter and adapter, and
 * attaches the list. The toolbar's back icon calls onClick, which goes back. onResume rebuilds the
 * rows, which registers the remote unlock listener again, and onPause detaches it. Tapping an open
 * level starts that level's activity, and tapping a locked one shows a short snackbar.
 */
package com.raltarix.pea.ui.training

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raltarix.pea.R
import com.raltarix.pea.listeners.BaseView
import com.raltarix.pea.ui.levels.LevelOneActivity
import com.raltarix.pea.ui.levels.LevelThreeActivity
import com.raltarix.pea.ui.levels.LevelTwoActivity
import com.raltarix.pea.ui.training.recycler.DashboardAdapter
import com.raltarix.pea.utils.ActionBarHelper
import com.google.android.material.snackbar.Snackbar

class TrainingActivity : AppCompatActivity(), View.OnClickListener, BaseView {

    private var navigationListener: BaseView? = null
    private var dashboardList: RecyclerView? = null
    private var presenter: DashboardPresenter? = null
    private var adapter: DashboardAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_training)

        val toolbar: Toolbar = findViewById(R.id.toolbar)

        val actionBarHelper = ActionBarHelper.builder()
                .setTitle(getString(R.string.training_title))
                .setNavigationIcon(R.drawable.ic_arrow_back_white)
                .setNavigationClickListener(this)
                .build()

        // The navigation click listener given to the builder is this activity, so the toolbar's
        // back icon calls onClick.
        actionBarHelper.configureActionBar(this, toolbar)

        navigationListener = this

        // Building the presenter seeds the local level table if it is empty. The adapter's
        // constructor on the next line reads that table to build its rows.
        presenter = DashboardPresenter(navigationListener!!)
        adapter = DashboardAdapter(this, supportFragmentManager, presenter!!)

        dashboardList = findViewById(R.id.dashboardListView)
        dashboardList?.layoutManager = LinearLayoutManager(this)
        dashboardList?.itemAnimator = DefaultItemAnimator()
        dashboardList?.adapter = adapter

    }

    override fun onResume() {
        super.onResume()
        if (adapter != null) {
            // Rebuilding reads the lock and play flags again, so a level unlocked inside a level
            // screen shows as open when the user returns.
            adapter!!.reloadData(this)
        }
    }

    override fun onPause() {
        super.onPause()
        // onResume attaches the remote listener again.
        adapter?.removeUnlockLevelListener()
    }

    override fun onClick(view: View) {
        onBackPressed()
    }

    override fun showErrorMessage() {
        // The snackbar is anchored on the view with id levelItemContainer, which must be in the
        // current view hierarchy.
        val root: ConstraintLayout = findViewById(R.id.levelItemContainer)
        Snackbar.make(root, getString(R.string.error_complete_previous_level), Snackbar.LENGTH_SHORT).show()
    }

    override fun openLevelOne() {
        startActivity(Intent(this, LevelOneActivity::class.java))
    }

    override fun openLevelTwo() {
        startActivity(Intent(this,LevelTwoActivity::class.java))
    }

    override fun openLevelThree() {
        startActivity(Intent(this, LevelThreeActivity::class.java))
    }
}
