/*
 * Main screen that hosts a navigation drawer and swaps fragments as drawer items are chosen. A
 * chosen item is stored in selectedNavigationItem and only acted on in onDrawerClosed, so the
 * fragment swap happens after the drawer has closed; checkSelectedItem maps each menu id to a
 * title and fragment, or to sign-out. onCreate wires the toolbar and drawer, shows HomeFragment,
 * then may jump straight to the slideshow when launched with QUIZ_KEY. It also implements BaseView
 * so fragments can open the level activities or report a locked level.
 */
package com.raltarix.pea.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import com.raltarix.pea.R
import com.raltarix.pea.listeners.BaseView
import com.raltarix.pea.ui.home.HomeFragment
import com.raltarix.pea.ui.levels.LevelOneActivity
import com.raltarix.pea.ui.levels.LevelThreeActivity
import com.raltarix.pea.ui.levels.LevelTwoActivity
import com.raltarix.pea.ui.progress.ProgressFragment
import com.raltarix.pea.ui.questions.FirstQuestionFragment
import com.raltarix.pea.ui.slides.SlideShowFragment
import com.raltarix.pea.ui.start.StartActivity
import com.raltarix.pea.ui.training.DashboardFragment
import com.raltarix.pea.utils.ActionBarHelper
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth

class MainActivity : AppCompatActivity(), BaseView {
    private var drawerLayout: DrawerLayout? = null
    private var navigationView: NavigationView? = null
    private var drawerToggle: ActionBarDrawerToggle? = null
    private var toolbar: Toolbar? = null
    /**
     * Menu id picked while the drawer was open; 0 means nothing is pending.
     */
    private var selectedNavigationItem = 0

    companion object {
        // indicates if user wants to go to quiz
        private const val QUIZ_KEY = "quiz_key"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        toolbar = findViewById(R.id.toolbar)
        navigationView = findViewById(R.id.navigationView)
        drawerLayout = findViewById(R.id.drawerLayout)
        val actionBarHelper = ActionBarHelper.builder()
            .setTitle(getString(R.string.app_name))
            .setNavigationIcon(R.drawable.ic_menu)
            .build()
        // The toolbar must be configured before setDrawerLayoutSettings, since the drawer toggle
        // is built on it.
        actionBarHelper.configureActionBar(this, toolbar!!)
        setDrawerLayoutSettings()

        // when coming from the quiz, open the slideshow screen
        if (intent.getBooleanExtra(QUIZ_KEY, false)) {
            // Runs after setDrawerLayoutSettings has already shown HomeFragment, so the slideshow
            // transaction is applied after that one; setCheckedItem also marks the item checked,
            // so tapping it again in the drawer records nothing.
            setSelectedDrawerItem(R.id.navigation_premature)
        }
    }

    private fun setSelectedDrawerItem(itemId: Int) {
        navigationView?.setCheckedItem(itemId)
        checkSelectedItem(itemId)
    }

    private fun setDrawerLayoutSettings() {
        drawerToggle =
            ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open, R.string.close)
        drawerLayout?.addDrawerListener(drawerToggle!!)
        // syncState aligns the menu icon with the drawer's current open or closed state.
        drawerToggle?.syncState()
        // A null tint list keeps the menu icons in their own colours instead of the default tint.
        navigationView?.itemIconTintList = null
        navigationView?.setNavigationItemSelectedListener { menuItem: MenuItem ->
            // Keep track of the last selected item so we can take action when drawer is closed.
            if (!menuItem.isChecked) {
                // Only unchecked items are recorded, so picking the screen already shown leaves
                // the value at 0 and onDrawerClosed swaps nothing.
                selectedNavigationItem = menuItem.itemId
            }

            // close drawer
            drawerLayout?.closeDrawers()
            true
        }
        drawerLayout?.addDrawerListener(object :
            DrawerLayout.DrawerListener {
            override fun onDrawerOpened(drawerView: View) {
                toolbar?.elevation = 10f
            }

            override fun onDrawerClosed(drawerView: View) {
                toolbar?.elevation = 0f
                // Check if there's a selected item after the drawer closed (if a user
                // selected one)
                if (selectedNavigationItem != 0) {
                    // Take action after the drawer is closed.
                    checkSelectedItem(selectedNavigationItem)
                }
                // Reset after every close so a later close without a new pick does not reload the
                // same screen.
                selectedNavigationItem = 0
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
            override fun onDrawerStateChanged(newState: Int) {}
        })

        // Home is the start screen; unlike the drawer swaps, this one does not call
        // setAnimation(0).
        HomeFragment().route().applyTransaction(supportFragmentManager)
    }

    /**
     * Each branch sets the toolbar title, then swaps in a new fragment with animation set to 0;
     * ids not listed are ignored.
     */
    private fun checkSelectedItem(selectedNavigationId: Int) {
        when (selectedNavigationId) {
            R.id.navigation_home -> {
                supportActionBar?.setTitle(R.string.app_name)
                HomeFragment().route().setAnimation(0).applyTransaction(supportFragmentManager)
            }
            R.id.navigation_progress -> {
                supportActionBar?.setTitle(R.string.app_name)
                ProgressFragment().route().setAnimation(0).applyTransaction(supportFragmentManager)
            }
            R.id.navigation_quiz -> {
                supportActionBar?.setTitle(R.string.question_one_toolbar_header)
                FirstQuestionFragment().route().setAnimation(0).applyTransaction(supportFragmentManager)
            }
            R.id.navigation_premature -> {
                supportActionBar?.setTitle(R.string.slide_one_header)
                SlideShowFragment().route().setAnimation(0).applyTransaction(supportFragmentManager)
            }
            R.id.navigation_training -> {
                supportActionBar?.setTitle(R.string.training_title)
                DashboardFragment().route().setAnimation(0).applyTransaction(supportFragmentManager)
            }
            // Sign-out runs only when an action bar is present: it signs out of FirebaseAuth,
            // clears the userCredentialsInfo preferences, finishes this activity and opens
            // StartActivity.
            R.id.navigation_logout -> if (supportActionBar != null) {
                FirebaseAuth.getInstance().signOut()
                Toast.makeText(applicationContext, "Successfully Signed Out", Toast.LENGTH_SHORT)
                    .show()
                getSharedPreferences("userCredentialsInfo", Context.MODE_PRIVATE)
                    .edit()
                    .clear()
                    .apply()
                finish()
                startActivity(Intent(applicationContext, StartActivity::class.java))
            }
        }
    }

    /**
     * The level openers start their activity with no extras and do not finish this one, so it
     * stays in the task underneath.
     */
    override fun openLevelOne() {
        val levelOneIntent = Intent(this, LevelOneActivity::class.java)
        startActivity(levelOneIntent)
    }

    override fun openLevelTwo() {
        val levelTwoIntent = Intent(this, LevelTwoActivity::class.java)
        startActivity(levelTwoIntent)
    }

    override fun openLevelThree() {
        val levelThreeIntent = Intent(this, LevelThreeActivity::class.java)
        startActivity(levelThreeIntent)
    }

    /**
     * Needs the currently shown fragment to contain a levelItemContainer ConstraintLayout to
     * anchor the Snackbar.
     */
    override fun showErrorMessage() {
        Snackbar.make(
            findViewById<View>(R.id.levelItemContainer) as ConstraintLayout,
            getString(R.string.error_complete_previous_level), Snackbar.LENGTH_SHORT
        ).show()
    }

    /**
     * Leaving out the super call is what keeps the system back action from finishing the activity.
     */
    override fun onBackPressed() {
        // back navigation is disabled on this screen
    }
}
