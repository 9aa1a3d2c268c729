/*
 * Second quiz step. It loads quiz row 1, stores the tapped answer (1, 2 or 3) as secondAnswer,
 * saves the row and opens ThirdQuestionActivity. The boolean extra under QUIZ_KEY is read in
 * onCreate and passed forward unchanged, so a later screen can decide where the quiz ends. The
 * toolbar's back arrow calls onBackPressed.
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
import com.raltarix.pea.ui.widgets.FontTextView
import com.raltarix.pea.utils.ActionBarHelper

class SecondQuestionActivity  : AppCompatActivity(), View.OnClickListener {
    private var question: Question? = null
    private var isDisplayBurgerMenu: Boolean? = null
    companion object {
        private const val QUIZ_KEY = "quiz_key"
    }

    private var questionDao: QuestionDao? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_second_question)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        ActionBarHelper.builder()
            .setTitle(getString(R.string.question_two_toolbar_header))
            .setNavigationIcon(R.drawable.ic_arrow_back_white)
            .setNavigationClickListener(this)
            .build().configureActionBar(this, toolbar)

        // getBooleanExtra returns false when the extra is absent, so the value forwarded in
        // answerClick is never null.
        isDisplayBurgerMenu = intent.getBooleanExtra(QUIZ_KEY, false)

        questionDao = CustomFontApplication.instance?.database?.questionDao()
        // The !! throws if the application instance, database or DAO is null. Row 1 holds every
        // answer of the current quiz, and later screens reload this same row.
        question = questionDao!!.getById(1)

        findViewById<FontTextView>(R.id.questionTwoFirstAnswer).setOnClickListener {
            // If row 1 was not found, question is null, this assignment is skipped, and
            // answerClick still runs.
            question?.secondAnswer = 1
            answerClick()
        }

        findViewById<FontTextView>(R.id.questionTwoSecondAnswer).setOnClickListener {
            question?.secondAnswer = 2
            answerClick()
        }

        findViewById<FontTextView>(R.id.questionTwoThirdAnswer).setOnClickListener {
            question?.secondAnswer = 3
            answerClick()
        }
    }

    override fun onClick(v: View) {
        onBackPressed()
    }

    private fun answerClick() {
        // The row is saved before the next screen starts, so ThirdQuestionActivity, which reloads
        // row 1, sees this answer.
        questionDao?.update(question)

        val intent = Intent(this, ThirdQuestionActivity::class.java)
        intent.putExtra(QUIZ_KEY, isDisplayBurgerMenu)
        startActivity(intent)
    }
}
