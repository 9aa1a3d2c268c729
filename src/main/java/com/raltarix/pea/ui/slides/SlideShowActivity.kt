/*
 * Introduction slide show that can open on a page chosen from the quiz answers. onCreate puts five
 * slide fragments into a ViewPager linked to a TabLayout. If any quiz row exists, it reads row 1,
 * and checkAnswers moves the pager to index 1 to 4. Leaving by back or by the toolbar arrow
 * deletes row 1, adds an IsFirstStart row when that table is empty, and opens MainActivity. The
 * database and DAO fetched in onCreate are reused by onBackPressed.
 */
package com.raltarix.pea.ui.slides

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.raltarix.pea.CustomFontApplication
import com.raltarix.pea.R
import com.raltarix.pea.database.AppDatabase
import com.raltarix.pea.database.dao.QuestionDao
import com.raltarix.pea.database.entities.IsFirstStart
import com.raltarix.pea.database.entities.Question
import com.raltarix.pea.ui.main.MainActivity
import com.raltarix.pea.ui.training.recycler.SectionsPagerAdapter
import com.raltarix.pea.utils.ActionBarHelper
import com.google.android.material.tabs.TabLayout

/**
 * Shows the introduction slides.
 */
class SlideShowActivity  : AppCompatActivity(), View.OnClickListener {

    private var questionDao: QuestionDao? = null
    private var question: Question? = null
    private var db: AppDatabase? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_slide_show)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val tabLayout = findViewById<TabLayout>(R.id.slideShowTabs)
        ActionBarHelper.builder()
            .setTitle(getString(R.string.slide_one_header))
            .setNavigationIcon(R.drawable.ic_arrow_back_white)
            .setNavigationClickListener(this)
            .build().configureActionBar(this, toolbar)

        // A limit of 3 keeps up to three pages on each side alive, so from the middle slide all
        // five stay created. The margin is in pixels, and a negative value makes neighbouring
        // pages overlap by 65.
        findViewById<ViewPager>(R.id.slidePager).offscreenPageLimit = 3
        findViewById<ViewPager>(R.id.slidePager).pageMargin = -65

        db = CustomFontApplication.instance?.database
        questionDao = db?.questionDao()

        // The tabs are linked before any adapter exists. TabLayout follows adapter changes and
        // fills the tabs once pager.adapter is set below.
        tabLayout.setupWithViewPager(findViewById(R.id.slidePager))

        // Pages are added in order, first through fifth, and checkAnswers chooses among them by
        // pager index.
        val adapter = SectionsPagerAdapter(supportFragmentManager)

        adapter.addFragment(FirstSlideFragment.newInstance())
        adapter.addFragment(SecondSlideFragment.newInstance())
        adapter.addFragment(ThirdSlideFragment.newInstance())
        adapter.addFragment(FourthSlideFragment.newInstance())
        adapter.addFragment(FifthSlideFragment.newInstance())

        val pager = findViewById<ViewPager>(R.id.slidePager)
        pager.adapter = adapter

        // The !! throws if the DAO returns null for all. With no saved quiz row, checkAnswers is
        // skipped and the pager stays on its first page.
        if (questionDao!!.all!!.isNotEmpty()) {
            question = questionDao!!.getById(1)
            checkAnswers()
        }

    }

    override fun onClick(v: View) {
        onBackPressed()
    }

    /**
     * Leaving the slides deletes quiz row 1 so a later quiz starts fresh. It inserts an
     * IsFirstStart row (id 0, isFirst false) only when the table is empty, then opens
     * MainActivity and closes the slides.
     */
    override fun onBackPressed() {

        val intent = Intent(this, MainActivity::class.java)

        val isFirstStartDao = db!!.isFirstStartDao()
        val questions = questionDao!!.all

        if (questions?.isNotEmpty()!!) {
            val byId = questionDao!!.getById(1)
            questionDao?.delete(byId)
        }

        if (isFirstStartDao.getAll()?.isEmpty()!!) {
            val isFirst = IsFirstStart()
            isFirst.id = 0
            isFirst.isFirst = false

            isFirstStartDao.insert(isFirst)
        }
        startActivity(intent)
        // Calling finish removes the slides, so pressing back from MainActivity does not return to
        // them.
        finish()
    }

    /**
     * Maps the stored answers to a pager index. The branches are tested in order, and the first
     * match wins. For example, first 1, second 2, third 3 fails the first three branches and
     * matches the fourth, giving index 4. First 2 with fourth 2 gives 3. First 1, second 1, third
     * 1 gives 1.
     */
    private fun checkAnswers() {
        var index: Int = 1
        val first = question!!.firstAnswer
        val second = question!!.secondAnswer
        val third = question!!.thirdAnswer
        val fourth = question!!.fourthAnswer

        if (first == 1 && second == 1 && third == 1) {
            index = 1
        } else if (first == 2 && fourth == 1 || first == 2 && fourth == 3) {
            index = 2
        } else if (first == 1 && second == 1 && third == 2 ||
            first == 1 && second == 2 && third == 1 ||
            first == 1 && second == 2 && third == 2 ||
            first == 1 && second == 3 && third == 1 ||
            first == 1 && second == 3 && third == 2 ||
            first == 1 && second == 3 && third == 3 ||
            first == 2 && fourth == 2) {
            index = 3
        } else if (first == 1 && second == 1 && third == 3 ||
            first == 1 && second == 2 && third == 3) {
            index = 4
        } else {
            // Any combination not listed above lands on index 1, the same as the all-ones case.
            // Index 0, the first slide, is never chosen here.
            index = 1
        }

        // This runs after pager.adapter is assigned in onCreate. Before that the pager has no
        // pages, so there would be nothing to move to.
        findViewById<ViewPager>(R.id.slidePager).currentItem = index
    }
}
