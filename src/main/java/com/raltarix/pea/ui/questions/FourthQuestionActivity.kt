/*
 * Asks the fourth quiz question and saves the choice on the question row with id 1, which the
 * first-question screens created. Each of the three answers writes 1, 2 or 3 into fourthAnswer and
 * then updates the row. The next screen depends on the quiz_key extra. True opens MainActivity and
 * passes the flag on. False, or no extra, opens SlideShowActivity. The toolbar back arrow goes
 * back through onClick.
 */
package com.raltarix.pea.ui.questions

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.raltarix.pea.CustomFontApplication
import com.raltarix.pea.R
import com.raltarix.pea.database.dao.QuestionDao
import com.raltarix.pea.database.entities.Question
import com.raltarix.pea.ui.main.MainActivity
import com.raltarix.pea.ui.slides.SlideShowActivity
import com.raltarix.pea.ui.widgets.FontTextView
import com.raltarix.pea.utils.ActionBarHelper

class FourthQuestionActivity : AppCompatActivity(), View.OnClickListener {
    private var questionDao: QuestionDao? = null
    private var question: Question? = null
    private var isDisplayBurgerMenu: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fourth_question)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val actionBarHelper = ActionBarHelper.builder()
                .setTitle(getString(R.string.question_four_toolbar_header))
                .setNavigationIcon(R.drawable.ic_arrow_back_white)
                .setNavigationClickListener(this)
                .build()
        actionBarHelper.configureActionBar(this, toolbar)
        questionDao = CustomFontApplication.getInstance()?.database?.questionDao()
        // Reads the row saved by the first question. If row 1 is absent, question is null and the
        // answer taps set nothing. The !! throws if no database is available.
        question = questionDao!!.getById(1L)
        // Defaults to false when the extra is missing. For example, FirstQuestionActivity sends no
        // extra, so that path ends at SlideShowActivity.
        isDisplayBurgerMenu = intent.getBooleanExtra(QUIZ_KEY, false)
        findViewById<FontTextView>(R.id.questionFourFirstAnswer).setOnClickListener {
            question?.fourthAnswer = 1
            answerClick()
        }
        findViewById<FontTextView>(R.id.questionFourSecondAnswer).setOnClickListener {
            question?.fourthAnswer = 2
            answerClick()
        }
        findViewById<FontTextView>(R.id.questionFourThirdAnswer).setOnClickListener {
            question?.fourthAnswer = 3
            answerClick()
        }
    }

    override fun onClick(view: View) {
        onBackPressed()
    }

    private fun answerClick() {
        // Set the question's answer in database
        questionDao?.update(question)
        if (isDisplayBurgerMenu!!) {
            val intent = Intent(this@FourthQuestionActivity, MainActivity::class.java)
            // Passes the flag on to MainActivity under the same key.
            intent.putExtra(QUIZ_KEY, isDisplayBurgerMenu)
            startActivity(intent)
        } else {
            startActivity(Intent(this@FourthQuestionActivity, SlideShowActivity::class.java))
        }

    }

    companion object {
        /**
         * Must equal the key that FirstQuestionFragment writes, or the flag always reads as false.
         */
        private const val QUIZ_KEY = "quiz_key"
    }
}
